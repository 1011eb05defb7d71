/*
 * Worker thread that plays one sound from a SoundManager off the calling thread, loading the pool
 * first if it is null. It locks the manager, the same monitor SoundManager's synchronized methods
 * use, so its load and play never overlap ensureSoundsLoaded or release.
 */
package brisaria.brivonex.mobile.game.common;

import brisaria.brivonex.mobile.game.activity.GameBaseActivity;

final class PlaySoundThread extends Thread {
    
    final GameBaseActivity activity;
    final int soundKey;
    final SoundManager manager;
    
    PlaySoundThread(final SoundManager manager, final GameBaseActivity activity, final int soundKey ) {
        this.manager   = manager;
        this.activity  = activity;
        this.soundKey  = soundKey;
    }
    
    @Override
    public final void run() {                        
        synchronized (manager) {
            if(manager.soundPool == null) {
                SoundManager.initSounds(manager, activity);
            }
            manager.soundPool.play(manager.soundIds.get(soundKey), 1, 1, manager.priority, 0, 1);
        }
    }
}
