package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's exception (the SDK cannot be had).
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
