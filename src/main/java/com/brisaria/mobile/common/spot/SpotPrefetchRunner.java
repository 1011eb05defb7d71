/*
 * Runnable that calls the static SpotManager.prefetch with the manager's context.
 */
package com.brisaria.mobile.common.spot;

class SpotPrefetchRunner implements Runnable {
    final SpotManager manager;

    SpotPrefetchRunner(SpotManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SpotManager.prefetch(this.manager.context);
    }
}
