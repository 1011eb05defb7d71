package com.brisaria.mobile.common.util.base;

/**
 * Stand-in for the offers/points SDK: the same JSON helper as util.json.JsonUtil, under the name
 * the install-tracking files import.
 */
public class JsonUtil extends com.brisaria.mobile.common.util.json.JsonUtil {
}
