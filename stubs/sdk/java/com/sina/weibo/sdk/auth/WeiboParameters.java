package com.sina.weibo.sdk.auth;

import java.util.LinkedHashMap;

/**
 * Stand-in for the Weibo SDK's request parameters (the SDK cannot be had): names and values in the
 * order they were added.
 */
public class WeiboParameters extends LinkedHashMap<String, String> {

    public void add(String key, String value) {
        put(key, value);
    }
}
