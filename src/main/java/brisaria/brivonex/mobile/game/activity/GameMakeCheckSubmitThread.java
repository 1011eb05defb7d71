/*
 * Calls submitGamePic with the activity's imageFile on a separate thread. imageFile is read when
 * the thread runs, not when it is constructed.
 */
package brisaria.brivonex.mobile.game.activity;

final class GameMakeCheckSubmitThread extends Thread {
    final GameMakeCheckActivity activity;

    GameMakeCheckSubmitThread(GameMakeCheckActivity gameMakeCheckActivity) {
        this.activity = gameMakeCheckActivity;
    }

    @Override
    public final void run() {
        this.activity.submitGamePic(this.activity.imageFile);
    }
}
