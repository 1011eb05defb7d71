/*
 * Turns cache outcomes into player actions. A result plays the local path only when its key still
 * equals the player's sourcePath, which ignores stale loads. A failure reports onError for the
 * current path.
 */
package com.brivonex.mobile.base.audio;

import com.brivonex.mobile.ui.view.image.ImageCacheCallback;

/**
 * ImageCacheCallback for playing
 */
final class PlayerCallback implements ImageCacheCallback {

    final AudioPlayer player;

    /**
     * Constructor
     * @param player AudioPlayer
     */
    PlayerCallback(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onFailure() {
        if(player.listener != null) {
            player.listener.onError(player.sourcePath);
        }
    }

    @Override
    public final void onResult(String key, String mediaLocalPath) {
        if(player.sourcePath != null && player.sourcePath.equals(key)) {
            player.playUrl(mediaLocalPath);
        }
    }
}
