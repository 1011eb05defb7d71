/*
 * Abstract serializable event: subclasses implement execute(Context), and addToIntent stores the
 * event itself as a Serializable Intent extra.
 */
package com.brisaria.mobile.common.download.event;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 基本事件定义
 */

public abstract class BaseEvent implements Serializable {
	public abstract void execute(Context context);

	/**
	 * 将该事件加入到[Intent]
	 */
	public void addToIntent(Intent intent) {
		// Failures are swallowed, so the intent can end up without the extra.
		try {
			intent.putExtra("uMJpK6hDkTmz", this);
		} catch (Throwable e) {
		}

	}

}
