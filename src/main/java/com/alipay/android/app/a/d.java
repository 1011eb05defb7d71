package com.alipay.android.app.a;

public final class d {

    public static final int a = 0x7f030000;
    public static final int b = 0x7f03000f;
}
