package com.alipay.android.app.a;

public final class b {

    public static final int a = 0x7f0202a6;
    public static final int b = 0x7f0202a7;
}
