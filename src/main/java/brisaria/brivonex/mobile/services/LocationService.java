/*
 * Adds place lookups to MapLocator and posts the results to the handler as lists of ResultItem.
 * startLocation uses the base fix-and-geocode flow and posts the nearby addresses as 7002.
 * searchPoi geocodes a city plus keyword on a new thread and posts the matches as 7001. Both
 * convert addresses through toItems.
 */
package brisaria.brivonex.mobile.services;

import android.location.Address;

import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.net.response.model.ResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点服务：定位后列出附近的地点（7002），按城市和关键字查找地点（7001）。
 * 每条结果为 ResultItem：name 名称，cityName 城市，location 经度。
 */
public class LocationService extends MapLocator {

	/** 查找地点的结果，obj 为 ResultItem 列表 */
	public static final int MSG_SEARCH_RESULT = 7001;
	/** 附近地点的结果，obj 为 ResultItem 列表 */
	public static final int MSG_NEARBY_RESULT = 7002;

	public LocationService(ResponseHandler handler) {
		super(handler);
	}

	/**
	 * 开始定位，完成后以 7002 发出附近的地点
	 */
	public void startLocation() {
		locate();
	}

	@Override
	protected void onLocated(List<Address> nearby) {
		// Overriding onLocated replaces MapLocator's own notification, so here 7002 always carries
		// the item list, even an empty one.
		handler.obtainMessage(MSG_NEARBY_RESULT, toItems(nearby)).sendToTarget();
	}

	/**
	 * 在城市中按关键字查找地点，结果以 7001 发出
	 */
	public void searchPoi(final String city, final String keyword) {
		new Thread() {
			public void run() {
				// When the keyword is the city itself, only the city is searched. For example,
				// "Beijing" and "Park" become "Beijing Park".
				String name = city.equals(keyword) ? city : city + " " + keyword;
				handler.obtainMessage(MSG_SEARCH_RESULT, toItems(findByName(name))).sendToTarget();
			}
		}.start();
	}

	private static List<ResultItem> toItems(List<Address> addresses) {
		List<ResultItem> items = new ArrayList<ResultItem>();
		for (Address address : addresses) {
			ResultItem item = new ResultItem();
			String name = address.getFeatureName();
			// The feature name is preferred; when it is null, the first address line is used, and
			// if that is missing too, the name is blank.
			if (name == null && address.getMaxAddressLineIndex() >= 0) {
				name = address.getAddressLine(0);
			}
			item.put("name", name == null ? "" : name);
			item.put("cityName", address.getLocality() == null ? "" : address.getLocality());
			// The "location" entry stores only the longitude, as text.
			item.put("location", String.valueOf(address.getLongitude()));
			items.add(item);
		}
		return items;
	}
}
