package com.brivonex.mobile.base.audio;

/**
 *
 * Listener for an audio player
 *
 */
public  interface PlayerListener {

    /**
     * On start
     *
     * @param path Source URL
     */
     void onStart(String path);

    /**
     * On stop
     *
     * @param path Source URL
     */
     void onStop(String path);

    /**
     * On complete
     *
     * @param path Source URL
     */
     void onComplete(String path);

    /**
     * On error
     *
     * @param path Source URL
     */
     void onError(String path);
}
