/*
 * Turns a finished bitmap load into a call to SpotManager.onResourceReady with the listener
 * captured at construction; the loaded bitmap is not used.
 */
package com.brisaria.mobile.common.spot;

import android.graphics.Bitmap;

import com.brisaria.mobile.common.support.loader.BitmapLoadListener;

class SpotBitmapCallback implements BitmapLoadListener {

    final SpotManager manager;

    final SpotDialogLinstener listener;

    SpotBitmapCallback(SpotManager manager, SpotDialogLinstener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.manager.onResourceReady(this.listener);
    }

}
