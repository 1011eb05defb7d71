package com.brisaria.mobile.common.core.record;

import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: makes the figures of a record, of the kind its subclass
 * chooses, and reads them from the record's JSON.
 */
public abstract class StatsProviderBase {

	protected abstract StatsCarrier createStats();

	StatsCarrier read(JSONObject json) {
		StatsCarrier stats = createStats();
		if (stats != null && json != null) {
			stats.fromJson(json);
		}
		return stats;
	}
}
