/*
 * Prepares the answer screen in a fixed order: it loads the question state, the question picture
 * and the user avatar, saves a screenshot, and then updates the button states.
 */
package brisaria.brivonex.mobile.game.activity;

import brisaria.brivonex.mobile.game.common.GameUtils;

final class GameAnswerInitTask implements Runnable {

    GameAnswerInitTask(GameAnswerActivity activity) {
        this.activity = activity;
    }

    private final GameAnswerActivity activity;
    
    public void run() {
        activity.loadQuestionState();
        activity.loadQuestionPic();
        activity.loadUserAvatar();
        GameUtils.saveScreenshot(activity);
        activity.updateButtonStates();
    }

}
