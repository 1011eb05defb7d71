/*
 * Wraps MediaPlayer so that playback transitions are reported to an optional PlayerListener along
 * with the current sourcePath. Bundled sounds go through playRawResource, which prepares and
 * starts at once. Remote sources go through setSourcePath, which hands the path to the cache from
 * BitmapUtils.getImageCache(); PlayerCallback.onResult then calls playUrl with the local path.
 * Failures go through handleError, which notifies onError and resets the player, and natural
 * completion is reported by CompletionListener.
 */
package com.brivonex.mobile.base.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image.ImageCache;
import com.brivonex.mobile.ui.view.image.ImageCacheCallback;

/**
 * Audio player.
 *
 */
public final class AudioPlayer extends MediaPlayer {

    private Context context;

    /**
     * Created once in the constructor and registered with the cache on every setSourcePath call,
     * so that cache results for this player reach it.
     */
    private ImageCacheCallback viewCallback;

    /**
     * Package-private so that CompletionListener and PlayerCallback can read them when they report
     * events.
     */
    PlayerListener listener;
    String sourcePath;

    /**
     * Constructor
     * @param context context
     */
    public AudioPlayer(Context context) {
        this.context = context;
        viewCallback = new PlayerCallback(this);
        setOnCompletionListener(new CompletionListener(this));
    }

    // stop current playback if any, then start playing
    private void startPlayback(){
        try {
            if(isPlaying() && isPlaying()) {
                if(listener != null) {
                    listener.onStop(sourcePath);
                }
                // super.stop is used because the overridden stop() would send a second onStop for
                // the same path.
                super.stop();
            }

            if(listener != null) {
                listener.onStart(sourcePath);
            }
            super.start();
        } catch(Exception ex) {
            // Any exception from start, such as an IllegalStateException when nothing is prepared,
            // ends in handleError.
            handleError(ex);
        }
    }

    // handle playing errors
    private void handleError(Exception ex) {
        if(listener != null) {
            listener.onError(sourcePath);
        }

        ex.printStackTrace();

        try {
            // reset returns the player to the idle state so that a later setDataSource can
            // succeed; if reset itself throws, the listener gets a second onError.
            reset();
        } catch (Exception e) {
            if(listener != null) {
                listener.onError(sourcePath);
            }
        }
    }

    /**
     * Play RawResource
     * @param resid resid
     */
    public final void playRawResource(int resid) {
        if(isPlaying()) {
            if(listener != null) {
                listener.onStop(sourcePath);
            }
            super.stop();
        }
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
        if(afd != null) {
            try {
                reset();
                // The offset and length are passed because a raw resource is a slice of the APK
                // file, not a whole file.
                setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                prepare();
            } catch(Exception ex) {
                handleError(ex);
            }
        }

        startPlayback();
    }

    public final void setListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    /**
     * The previous path, not the new one, is reported in onStop.
     */
    public final void setSourcePath(String sourcePath) {
        if(isPlaying()) {
            if(listener != null) {
                listener.onStop(this.sourcePath);
            }
            super.stop();
        }
        this.sourcePath = sourcePath;

        BitmapUtils.getImageCache().setCallback(viewCallback);
        // Playback does not start here; it starts only when the cache calls
        // PlayerCallback.onResult with a key equal to this path.
        BitmapUtils.getImageCache().loadImage(sourcePath);
    }

    /**
     * Start/Pause
     * @param isPlay isPlay
     */
    public final void setPlaying(boolean isPlay) {
        try {
            if(!isPlay) {
                super.pause();
            } else if(isPlay) {
                super.start();
            }
        } catch(Exception ex) {
            handleError(ex);
        }
    }

    /**
     * Play URL
     * @param url url
     */
    public final void playUrl(String url) {
        // An url that CommonUtils.isEmpty rejects is ignored, and no listener event is sent.
        if(!CommonUtils.isEmpty(url)) {
            try {
                reset();
                setDataSource(url);
                // prepare is synchronous, so it blocks the calling thread until the source is
                // ready.
                prepare();
                startPlayback();
            } catch(Exception ex) {
                handleError(ex);
            }
        }
    }


    /**
     * Stopping a player that is not playing does nothing, and onStop fires only for a real stop.
     */
    @Override
    public final void stop() {
        if(isPlaying()) {
            if(listener != null) {
                listener.onStop(sourcePath);
            }
            super.stop();
        }
    }
}
