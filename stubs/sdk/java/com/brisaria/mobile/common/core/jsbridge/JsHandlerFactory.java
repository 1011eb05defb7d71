package com.brisaria.mobile.common.core.jsbridge;

import com.brisaria.mobile.common.jsbridge.handler.JsHandler;

import java.io.Serializable;

/**
 * Stand-in for the offers/points SDK: makes the handler of a page command, by topic and task.
 */
public abstract class JsHandlerFactory implements Serializable {

	public abstract JsHandler createTask(int topic, int task);

	public abstract boolean supportsType(int topic);
}
