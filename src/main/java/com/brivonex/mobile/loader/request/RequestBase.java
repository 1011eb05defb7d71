/*
 * Base for requests that carries a Context, debug, cacheable and keep-alive flags, a state
 * starting at NONE, and named parameters. Values are held sorted by key in a TreeMap, while
 * paramNames keeps each key once in first-insertion order. release() drops the context and empties
 * both collections.
 */
package com.brivonex.mobile.loader.request;

import android.content.Context;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.loader.state.RequestState;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public abstract class RequestBase extends DataMap implements Request {
    protected Context context = null; 
	protected boolean debug = false;
	protected boolean cacheable = true;
	protected RequestState state = RequestState.NONE;
    protected TreeMap params = new TreeMap();
    protected List paramNames = new ArrayList();
	private boolean keepAlive = true;

	public final boolean isCacheable() {
		return cacheable;
	}

	public final boolean isDebug() {
		return debug;
	}

	public final RequestState getState() {
		return state;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setState(RequestState state) {
		this.state = state;
	}

    public RequestBase putParam(String key, Object paramValue) {
        // Putting an existing key again replaces its value but keeps its original position; for
        // example, putting a, b, then a leaves the names as [a, b].
        if (!paramNames.contains(key)) {
            paramNames.add(key);
        }
        params.put(key, paramValue);
        return this;
    }

    public final boolean hasParams() {
        return params != null && params.size() > 0;
    }
    
    public final TreeMap getParams() {
        return params;
    }
    
    public final List getParamNames() {
        return paramNames;
    }
	
	public final boolean isKeepAlive() {
		return keepAlive;
	}

	public final Context getContext() {
		return context;
	}

	public boolean isRetryable() {
		return false;
	}

	public void release() {
		try {
			context = null;
			params.clear();
			paramNames.clear();

		} catch (Exception ex) {
		}
	}
	
}
