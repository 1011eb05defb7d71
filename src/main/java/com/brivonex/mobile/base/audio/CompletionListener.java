package com.brivonex.mobile.base.audio;

import android.media.MediaPlayer;

/**
 * A {@link MediaPlayer.OnCompletionListener} which notifies the player's listener of completion.
 *
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer player;

    /**
     * Constructor
     * @param player AudioPlayer
     */
    CompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        // MediaPlayer calls this when playback reaches the end. Nothing is sent when no listener
        // is set.
        if(player.listener != null) {
            player.listener.onComplete(player.sourcePath);
        }
    }
}
