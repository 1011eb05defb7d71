/*
 * Turns download lifecycle callbacks into JavaScript calls back into the WebView that started the
 * download. Each callback maps to an event id: 0 for start, 6 for start with too little disk, 1
 * for complete, 2 for progress, 3 for failure and 5 for error. reportState looks up the task's
 * request params and JS callback through the host, and reportEvent formats and evaluates the call.
 */
package com.brisaria.mobile.common.ad.install;

import com.brisaria.mobile.common.core.jsbridge.JsCallback;
import com.brisaria.mobile.common.core.jsbridge.RequestParams;
import com.brisaria.mobile.common.core.jsbridge.web.eval.JsEvaluator;
import com.brisaria.mobile.common.download.DownloadListener2;
import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.util.feature.FeatureUtils;
import com.brisaria.mobile.common.util.system.SystemInfoUtils;

import java.io.File;

import org.json.JSONObject;

class AdStatusReporter implements DownloadListener2 {

    private AdHost host;

    AdStatusReporter(AdHost host) {
        this.host = host;
    }

    /**
     * Builds javascript:fn(callbackId,json); for function cb, callback id 7, target id 12, event
     * 2, errorCode 0 and errorExtra 40 the script is javascript:cb(7,...) with JSON holding a=12,
     * b=2, c=0, d=40. Nothing is sent without request params or a function name.
     */
    private void reportEvent(RequestParams requestParams, JsCallback jsCallDesc, int eventId, int errorCode, long errorExtra) {
        try {
            if (requestParams != null
                    && jsCallDesc != null && jsCallDesc.getFunctionName() != null) {
                JSONObject callArray = new JSONObject();
                callArray.put("a", requestParams.getTarget().getId());
                callArray.put("b", eventId);
                // Negative values mean none, so callers pass -1 to leave c and d out of the JSON.
                if (errorCode >= 0) {
                    callArray.put("c", errorCode);
                }
                if (errorExtra >= 0) {
                    callArray.put("d", errorExtra);
                }
                //构造js方法
                StringBuilder methodName = new StringBuilder();
                methodName.append("javascript:").append(jsCallDesc.getFunctionName()).append("(")
                        .append(jsCallDesc.getCallbackId()).append(",").append(callArray.toString()).append(")");
                JsEvaluator.getInstance().evaluate(jsCallDesc.getWebView(), methodName.toString());
            }
        } catch (Throwable e) {

        }
    }

    private void reportState(DownloadTask task, int eventId, int errorCode, long errorExtra) {
        try {
            // Without a host there is nothing to look up the task's callback in, so nothing is
            // reported.
            if (host != null) {
                RequestParams req = host.getRequestParams(task);
                JsCallback jsCallDesc = host.getJsCallback(task);
                reportEvent(req, jsCallDesc, eventId, errorCode, errorExtra);
            }
        } catch (Throwable e) {
        }
    }

    public void onFailure(RequestParams requestParams, JsCallback jsCallDesc) {
        try {
            reportEvent(requestParams, jsCallDesc, 3, -1, -1);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onStart(DownloadTask task) {
        int status = 0;

        try {
            // 开启检查时对磁盘空间进行检查，大小未知时按 10M 计算
            if (FeatureUtils.isEnabled(host.getContext())) {
                // 10 MB, or 10485760 bytes, is the assumed size when the total is unknown (zero or
                // negative).
                long size = 1024 * 1024 * 10;
                long fsize = task.getTotalBytes();
                if (fsize > 0) {
                    size = fsize;
                }
                // Too little disk space still reports the start, but with event id 6 in place of
                // 0; an exception in this check, such as from a null host, leaves it at 0.
                if (!SystemInfoUtils.hasFreeSpace(host.getContext(), size)) {
                    status = 6; // 磁盘空间不足
                }
            }
        } catch (Throwable t) {
        }
        try {
            reportState(task, status, -1, -1);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onProgress(DownloadTask task, long downloadSoFar, long totalBytes, int errorCode, long errorExtra) {
        try {
            reportState(task, 2, errorCode, errorExtra);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onComplete(DownloadTask task, File file) {
        try {
            reportState(task, 1, -1, -1);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onError(DownloadTask task) {
        try {
            reportState(task, 5, -1, -1);
        } catch (Throwable e) {
        }
    }


}
