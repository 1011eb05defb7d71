/*
 * Applies the good-at-area activity's API responses. Event 4569 reports the result of a change,
 * and event 4988 loads the current help group choices. Both check an uppercase RET key for ok and
 * show an alert on failure.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

final class GoodatareaResponseHandler extends BaseController{
	final GoodatareaActivity activity;
	
	GoodatareaResponseHandler(GoodatareaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {
		DataMap dataMap;
		switch (eventId) {
		case 4569:
			if (apiResponse.getData().valueEquals("RET", "ok")) {
				activity.lineView.setVisibility(View.VISIBLE);
				activity.bangbangtuanLayout.setVisibility(View.GONE);
				activity.showMessageAlert("您的修改成功！");
			} else {
				activity.showMessageAlert("服务超时，请稍后操作。");
			}
			break;
		case 4988:
			dataMap = apiResponse.getData();
			if (dataMap.valueEquals("RET", "ok")) {
				// pendingExit takes ISHELPGROUP. When true, the saved cities, knowledge tags and
				// day limits are loaded and shown; when false, the help group layout is shown
				// instead.
				activity.pendingExit = dataMap.getChildMap("data").getBoolean("ISHELPGROUP");					
				if (activity.pendingExit) {
					activity.lineView.setVisibility(View.VISIBLE);
					activity.bangbangtuanLayout.setVisibility(View.GONE);						
					Object object = dataMap.getChildMap("data").getChildMap("helpGroupUI").getValue("city");						
					if (!CommonUtils.isEmpty(object)) {
						activity.knowledgeItems = (List<DataMap>) object;							
						// With more than three cities, the first three are appended to the
						// existing cities list. With three or fewer, cities becomes the very list
						// from the response.
						if (activity.knowledgeItems.size() > 3) {
							for (int i = 0; i < 3; i++) {
								activity.cities.add(activity.knowledgeItems.get(i));
							}
						} else {
							activity.cities = (List<DataMap>) object;
						}
					}						
					String book = dataMap.getChildMap("data").getChildMap("helpGroupUI").getString("know");						
					if (!CommonUtils.isEmpty((Object) book) && book.length() > 2) {							
						// "know" arrives as "{key=value, ...}"; strip the braces and keep at most three entries
						String[] tags = book.substring(1, book.length() - 1).split(",");
						// For example, "{a=1, b=2}" yields "a=1" and " b=2", which are stored
						// after trimming as a to 1 and b to 2.
						if (tags.length > 3) {
							for (int i = 0; i < 3; i++) {
								String[] tagss = tags[i].split("=");
								activity.selectedKnowledge.put(tagss[0].trim(), tagss[1].trim());
							}
						} else {
							for (String category : tags) {
								String[] tagss = category.split("=");
								activity.selectedKnowledge.put(tagss[0].trim(), tagss[1].trim());
							}
						}
					}
					// Both day values are stored before refreshSelectedViews runs, so the refresh
					// can use them.
					activity.cooldownDays = dataMap.getChildMap("data").getInt("modifyDate");
					activity.modifyDays = dataMap.getChildMap("data").getInt("limitDay");
					activity.refreshSelectedViews();
				} else {			
					activity.lineView.setVisibility(View.VISIBLE);
					activity.bangbangtuanLayout.setVisibility(View.VISIBLE);
					activity.showNoHelpGroup();
				}
			} else {
				activity.showMessageAlert("网络连接失败，请稍后操作");
			}
			break;
		default:
			break;
		}
		
	}
}
