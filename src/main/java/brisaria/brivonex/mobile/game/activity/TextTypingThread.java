/*
 * Background thread that holds the activity's monitor, waits up to 400 ms, then posts one
 * TextUpdateTask to the activity's handler. That task writes text into textView and compares the
 * activity's fill count with the length of texts.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.TextView;

final class TextTypingThread extends Thread {
    final GameAnswerActivity activity;
    final TextView textView;
    final String text;
    final String[] texts;

    TextTypingThread(GameAnswerActivity gameAnswerActivity
        , TextView targetView
        , String targetText
        , String[] suggestListArray) {
        activity = gameAnswerActivity;
        textView = targetView;
        text = targetText;
        texts = suggestListArray;
    }

    @Override
    public final void run() {
        synchronized (activity) {
            try {
                // A notify on the activity ends this wait early; an interrupt is printed and the
                // update is still posted.
                activity.wait(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.post(new TextUpdateTask(this));
        }
    }
}
