/*
 * Holds an ad type, URL and dialog listener from construction and passes them unchanged to the
 * manager's showSpot on whatever thread runs it.
 */
package com.brisaria.mobile.common.spot;

class SpotShowRunner implements Runnable {

    final SpotManager manager;

    final int adType;

    final String adUrl;

    final SpotDialogLinstener listener;

    SpotShowRunner(SpotManager manager, int adType, String adUrl, SpotDialogLinstener listener) {
        this.manager = manager;
        this.adType = adType;
        this.adUrl = adUrl;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.manager.showSpot(this.adType, this.adUrl, this.listener);
    }

}
