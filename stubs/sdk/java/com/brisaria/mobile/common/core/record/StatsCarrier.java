package com.brisaria.mobile.common.core.record;

import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: the figures kept with an ad record, as JSON.
 */
public interface StatsCarrier {

	JSONObject toJson();

	boolean fromJson(JSONObject json);
}
