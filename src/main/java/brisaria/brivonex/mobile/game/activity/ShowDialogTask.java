/*
 * Runnable that shows GameAnswerSucessActivity's initGamePlayerDialog each time it runs, so that
 * dialog must already exist when it runs.
 */
package brisaria.brivonex.mobile.game.activity;

final class ShowDialogTask implements Runnable {
    final GameAnswerSucessActivity activity;

    ShowDialogTask(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void run() {
        activity.initGamePlayerDialog.show();
    }
}
