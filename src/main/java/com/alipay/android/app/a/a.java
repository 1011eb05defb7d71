package com.alipay.android.app.a;

public final class a {

}
