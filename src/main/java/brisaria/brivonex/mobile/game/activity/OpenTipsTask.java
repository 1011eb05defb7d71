/*
 * Runnable that, each time it runs, has GameAnswerSucessActivity open the GameTipsToMakeCheck
 * screen through its simpleStartActivity helper.
 */
package brisaria.brivonex.mobile.game.activity;

final class OpenTipsTask implements Runnable {
    final GameAnswerSucessActivity activity;

    OpenTipsTask(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void run() {
        activity.simpleStartActivity(GameTipsToMakeCheck.class);
    }
}
