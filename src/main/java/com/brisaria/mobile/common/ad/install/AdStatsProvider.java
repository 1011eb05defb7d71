/*
 * Supplies the stats factory that AdManager.findRecord is given in AdInstallTask, producing a
 * fresh AdStats for each call to createStats. getInstance lazily builds one shared provider under
 * the class lock.
 */
package com.brisaria.mobile.common.ad.install;

import com.brisaria.mobile.common.core.record.StatsCarrier;
import com.brisaria.mobile.common.core.record.StatsProviderBase;

public class AdStatsProvider extends StatsProviderBase {
    private static AdStatsProvider instance = null;

    public static synchronized AdStatsProvider getInstance() {
        try {
            if (instance == null) {
                instance = new AdStatsProvider();
            }
        } catch (Throwable e) {

        }
        return instance;
    }

    @Override
    protected StatsCarrier createStats() {
        return new AdStats();
    }
}
