/*
 * Forwards a completed file load to SpotManager.onResourceReady with the stored listener. The File
 * argument is ignored, so only the fact that the load finished matters.
 */
package com.brisaria.mobile.common.spot;

import java.io.File;

import com.brisaria.mobile.common.support.loader.FileLoadListener;

class SpotFileCallback implements FileLoadListener {

    final SpotManager manager;

    final SpotDialogLinstener listener;

    SpotFileCallback(SpotManager manager, SpotDialogLinstener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFileLoaded(File file) {
        this.manager.onResourceReady(this.listener);
    }

}
