/*
 * Routes each message on BaseActivity's handler either to the inherited ResponseHandler processing
 * or to the activity's appendHandleMessage.
 */
package com.brivonex.mobile.base.activity;

import android.content.Context;
import android.os.Message;

import com.brivonex.mobile.base.task.ResponseHandler;

/**
 * BaseActivity的Handler：请求线程返回的结果(arg1为99999)交给ResponseHandler处理，
 * 其余消息交给activity的appendHandleMessage
 */
final class ActivityHandler extends ResponseHandler {
	final BaseActivity activity;

	ActivityHandler(BaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only arg1 99999 takes the inherited path; a message whose arg1 stays at its default 0
		// goes to the activity.
		if (msg.arg1 == 99999) {
			super.handleMessage(msg);
		} else {
			activity.appendHandleMessage(msg);
		}
	}
}
