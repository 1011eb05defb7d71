/*
 * Defers an ad load. When run, it builds a new SpotAsyncLoader from the manager, the manager's
 * context, the refresh flag and the listener, then starts it with no arguments.
 */
package com.brisaria.mobile.common.spot;

class SpotLoadRunner implements Runnable {

    final SpotManager manager;

    final boolean refresh;

    final SpotDialogLinstener listener;

    SpotLoadRunner(SpotManager manager, boolean refresh, SpotDialogLinstener listener) {
        this.manager = manager;
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        SpotAsyncLoader spotAsyncLoader = new SpotAsyncLoader(this.manager, this.manager.context, this.refresh, this.listener);
        spotAsyncLoader.execute(new Void[]{});
    }
}
