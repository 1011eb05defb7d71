package com.brivonex.mobile.base.audio;

/**
 * PlayerListener that does nothing.
 *
 */
public class NoOpPlayerListener implements PlayerListener {

    /**
     * Subclass this and override only the callbacks you need; the rest stay empty.
     */
    @Override
    public void onStart(String path) {
        // do nothing
    }

    @Override
    public void onStop(String path) {
        // do nothing
    }

    @Override
    public void onComplete(String path) {
        // do nothing
    }

    @Override
    public void onError(String path) {
        // do nothing
    }
}
