/*
 * Builds the HTTP requests for divination data. Each public method starts from buildRequest, which
 * points the request at the shared actions URL, sets aid to the action's code and adds the device
 * location. The method then adds its own parameters, such as pageNumber, type, masterId or
 * orderId. The requests are only built here; the caller sends them.
 */
package brisaria.brivonex.mobile.divination.api;

import android.content.Context;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

/**
 * 功能描述：占卜类请求
 */
public final class RequestFactory {

    /**
     * 功能描述：生成订单
     *
     * @return HttpRequest
     */
    public static HttpRequest generateNameOrder() {
        return buildRequest(RequestAction.GENERATENAMEORDER);
    }

    /**
     * 功能描述：算命订单（列表）
     *
     * @param pageNo 页面号
     * @return HttpRequest
     */
    public static HttpRequest resultList(int pageNo) {
        HttpRequest request = buildRequest(RequestAction.RESULTLIST);
        request.putParam("pageNumber", pageNo);
        return request;
    }

    /**
     * 功能描述：获取大师数据
     *
     * @param id 大师id
     * @return HttpRequest
     */
    public static HttpRequest getMasterData(String id) {
        HttpRequest request = buildRequest(RequestAction.GETMASTERDATA);
        request.putParam("masterId", (Object) id);
        return request;
    }

    /**
     * 功能描述：大师请求列表
     *
     * @param type   类型
     * @param pageNo   页面号
     * @return HttpRequest
     */
    public static HttpRequest askNameList(String type, int pageNo) {
        HttpRequest request = buildRequest(RequestAction.ASKNAMELIST);
        request.putParam("type", (Object) type);
        request.putParam("pageNumber", pageNo);
        return request;
    }

    /**
     * Common base for every request: responses are read as strings and caching is enabled.
     */
    private static HttpRequest buildRequest(RequestAction action) {
        HttpRequest request = new HttpRequest();
        Context context = CacheManager.getAppContext();
        request.setUrl(context.getString(R.string.system_actions_url));
        request.putParam("aid", action.code);

        // -1 marks an unknown coordinate, so lat and lon are left out in that case, while city and
        // location are always added.
        if (AppState.latitude != -1)
            request.putParam("lat", AppState.latitude);
        if (AppState.longitude != -1)
            request.putParam("lon", AppState.longitude);
        request.putParam("city", (Object) AppState.city);
        request.putParam("location", (Object) AppState.address);

        request.setReadAsString(true);
        request.setCacheEnabled(true);
        return request;
    }

    /**
     * 功能描述：读取订单
     *
     * @param orderId 订单号
     * @return HttpRequest
     */
    public static HttpRequest readNameOrder(String orderId) {
        HttpRequest request = buildRequest(RequestAction.READNAMEORDER);
        request.putParam("orderId", (Object) orderId);
        return request;
    }

}
