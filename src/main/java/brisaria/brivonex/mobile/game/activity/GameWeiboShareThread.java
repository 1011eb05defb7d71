/*
 * Runs submitShare with the activity's questionImgId on a separate thread instead of the UI
 * thread.
 */
package brisaria.brivonex.mobile.game.activity;

final class GameWeiboShareThread extends Thread {

    GameWeiboShareThread(GameWeiboShare activity) {
        this.weiboShare = activity;
    }

    private final GameWeiboShare weiboShare;

    @Override
    public final void run() {
        weiboShare.submitShare(weiboShare.questionImgId);
    }
        
}
