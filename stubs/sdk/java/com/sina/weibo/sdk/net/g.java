package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Weibo SDK's request listener (the SDK cannot be had): a text answer, a binary
 * answer, a network failure or a Weibo error.
 */
public interface g {
    void a(String response);

    void a(ByteArrayOutputStream response);

    void a(IOException e);

    void a(WeiboException e);
}
