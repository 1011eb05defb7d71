/*
 * Holds one SoundPool and a map from small sound keys to pool ids, shared with PlaySoundThread
 * through package access. Each play call starts a new thread that loads the pool if needed and
 * plays its key, 1 for enter and 2 for coin. release frees the pool and clears both fields, so the
 * next play loads everything again.
 */
package brisaria.brivonex.mobile.game.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.GameBaseActivity;

public final class SoundManager {

    private static SoundManager instance = null;
    SoundPool soundPool = null;
    HashMap<Integer, Integer> soundIds = null;
    int priority = 1;
    /**
     * At most three sounds play at once; priority goes to both load and play.
     */
    private int maxStreams = 3;

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public SoundManager() {
    }

    /**
     * Static entry that PlaySoundThread calls while already holding the manager's lock.
     */
    static void initSounds(final SoundManager instance, final Context ctx) {
        instance.loadSounds(ctx);
    }

    private void loadSounds(final Context ctx) {

        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

        soundIds = new HashMap<Integer, Integer>();

        soundIds.put(1, soundPool.load(ctx, R.raw.enter, priority));
        soundIds.put(2, soundPool.load(ctx, R.raw.coin, priority));
    }

    public final synchronized void ensureSoundsLoaded(final Context ctx) {
        if (soundPool == null) {
            loadSounds(ctx);
        }
    }

    public final void playCoinSound(final GameBaseActivity ctx) {
        new PlaySoundThread(this, ctx, 2).start(); // Coin
    }

    public final void playEnterSound(final GameBaseActivity ctx) {
        new PlaySoundThread(this, ctx, 1).start(); // Enter
    }

    public final synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundIds = null;
            soundPool = null;
        }
    }
}
