package com.alipay.android.app.a;

public final class f {

    public static final int a = 0x7f080002;
}
