/*
 * Maps bridge requests to offers handlers: only topic 102 is accepted, and within it task codes 0,
 * 1 and 3 select the cache, status and ad-check tasks.
 */
package com.brisaria.mobile.common.offers.points.bridge;

import com.brisaria.mobile.common.core.jsbridge.JsHandlerFactory;
import com.brisaria.mobile.common.jsbridge.handler.JsHandler;
import com.brisaria.mobile.common.offers.points.bridge.task.CacheOffersTask;
import com.brisaria.mobile.common.offers.points.bridge.task.CanShowAdTask;
import com.brisaria.mobile.common.offers.points.bridge.task.StatusResultTask;

public class OffersTaskFactory extends JsHandlerFactory {

	@Override
	public JsHandler createTask(int topic, int task) {
		// Any other topic or task code, including 2, leaves this null.
		JsHandler rtn = null;
		if(supportsType(topic)){
			switch (task) {
				case 0:
					rtn = new CacheOffersTask();
					break;
				case 1:
					rtn = new StatusResultTask();
					break;
				case 3:
					rtn = new CanShowAdTask();
					break;						
			}
		}
		return rtn;
	}

	@Override
	public boolean supportsType(int topic) {
		return (topic == 102);
	}

}
