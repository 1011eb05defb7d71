/*
 * Runnable run on the handler's thread that fills one slot. It increments the activity's
 * filledCount, sets the text and clears the background while pinning the view to its previous
 * width and height. It calls checkAnswerComplete once the count equals texts.length minus one.
 */
package brisaria.brivonex.mobile.game.activity;

final class TextUpdateTask implements Runnable {
    final TextTypingThread thread;

    TextUpdateTask(TextTypingThread textTypingThread) {
        thread = textTypingThread;
    }

    @Override
    public final void run() {
        thread.activity.filledCount++;
        int height = thread.textView.getHeight();
        int width = thread.textView.getWidth();

        thread.textView.setText(thread.text);
        thread.textView.setBackgroundDrawable(null);

        thread.textView.setWidth(width);
        thread.textView.setHeight(height);

        if (thread.activity.filledCount == thread.texts.length - 1) {
            thread.activity.checkAnswerComplete();
        }
    }
}
