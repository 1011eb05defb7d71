package com.brisaria.mobile.common.util.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offers/points SDK's listener list (the SDK's own cannot be had): each listener
 * is held once; getListeners hands out a copy, so a listener may register while others are told.
 */
public class ListenerRegistry {
	private final List<Object> listeners = new ArrayList<Object>();

	public synchronized void register(Object listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized List getListeners() {
		return new ArrayList<Object>(listeners);
	}
}
