/*
 * Contract for a loadable request: cache and debug flags, a settable lifecycle state and Context,
 * and release.
 */
package com.brivonex.mobile.loader.request;

import android.content.Context;

import com.brivonex.mobile.loader.state.RequestState;

public interface Request {
	public boolean isCacheable();
	public boolean isDebug();
	public RequestState getState();
	public void setContext(Context context);
	public void setState(RequestState state);
	public void release();
}
