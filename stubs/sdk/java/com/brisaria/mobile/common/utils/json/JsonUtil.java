package com.brisaria.mobile.common.utils.json;

/**
 * Stand-in for the offers/points SDK: the same JSON helper as util.json.JsonUtil, under the name
 * the offers bridge tasks import.
 */
public class JsonUtil extends com.brisaria.mobile.common.util.json.JsonUtil {
}
