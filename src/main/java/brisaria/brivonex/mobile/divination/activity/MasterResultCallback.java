/*
 * Fills the master detail screen from the master info reply, result type 1293: name, price, head
 * photo, the entitles joined into text, the guide text, and the certificates and cases passed on
 * to showCertificates. The start button text, title image and expLayout visibility depend on
 * whether the activity's divinationInfo master id equals statusLookFace. A failed reply only
 * prints a message and leaves the screen as it was.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

final class MasterResultCallback extends BaseController {

    final DivinationMasterActivity activity;

    MasterResultCallback(DivinationMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResult(ApiResponse response, int type) {
        switch (type) {
            case 1293:
                DataMap bookInfo = response.getData();
                if (bookInfo.valueEquals("ret", "ok")) {
                    // 大师名字 两个
                    DataMap data = bookInfo.getChildMap("data");
                    String name = data.getString("name");
                    activity.topTitleText.setText(name);
                    // userName holds the price here; priceText shows it, for example price "88" as
                    // "价格：88元".
                    activity.userName = data.getString("price");
                    activity.priceText.setText("价格："+activity.userName+"元");
                    activity.userNameText.setText(name);
                    
                    // 大师头像
                    DataMap headPhoto = data.getChildMap("headPhoto");
                    // sPicId is passed directly to displayImage as the image source.
                    String headSrc = headPhoto.getString("sPicId");
                    BitmapUtils.displayImage(activity.userImage, headSrc); 
                   
                    List<String> entList = data.getList("entitles"); 
                    
                    StringBuffer ss = new StringBuffer();
                    
                    // Joins entitles with newlines and adds none after the last one, e.g. [a, b,
                    // c] gives "a\nb\nc"; an empty list gives empty text.
                    for (int i=0; i < entList.size(); i++) {
                    	if(i < entList.size() - 1) {
                    	ss.append(entList.get(i) + "\n");
                    	} else {
                    		ss.append(entList.get(i));
                    	}
                    }
                    
                    ss.toString();
                
                    activity.introText.setText(ss);
                   
                    // 看相大师显示【开始看相】，否则显示【开始起名】
                    if (activity.divinationInfo.getMasterId().equals(DivinationKeys.statusLookFace)) {
                        activity.nameButton.setText("开始看相");
                        activity.userTitleImage.setBackgroundResource(R.drawable.divination_askface_title1);
                        activity.expLayout.setVisibility(View.INVISIBLE);
                    } else {
                        activity.nameButton.setText("开始起名");
                        activity.userTitleImage.setBackgroundResource(R.drawable.divinaition_userinfotitle1);
                        activity.expLayout.setVisibility(View.VISIBLE);
                    }

                    // 大师详情
                    String guide = data.getString("guide");
                    activity.detailText.setText(guide);

                    // 证书与案例
                    List<DataMap> papers = data.getList("papers");
                    List<DataMap> cases = data.getList("cases");
                    // Both lists are handed over in one call, papers first.
                    activity.showCertificates(papers, cases);
                } else {
                    System.out.println("请求失败");
                }
                break;
        }
    }
}
