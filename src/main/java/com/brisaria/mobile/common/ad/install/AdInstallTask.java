/*
 * Handles the cleanup and follow-up once an advertised app's package has been installed. execute
 * looks up the stored AdRecord for the normalized package name, then in order deletes the
 * downloaded file, clears its notification, queues a toast, saves the stats random id, reports the
 * install status, optionally launches the app and finally drops the record. Each step sits in its
 * own try block so one failure does not stop the later ones. The toast is shown later by run(),
 * which reads the downloadUrl and context fields that execute sets before posting this task.
 */
package com.brisaria.mobile.common.ad.install;

import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.download.event.BaseEvent;
import com.brisaria.mobile.common.ad.file.DownloadFiles;
import com.brisaria.mobile.common.toast.ToastHelper;
import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.core.record.AdManager;
import com.brisaria.mobile.common.core.record.AdRecord;
import com.brisaria.mobile.common.core.record.StatsCarrier;
import com.brisaria.mobile.common.util.base.PackageInfoHelper;
import com.brisaria.mobile.common.util.system.AppActions;
import com.brisaria.mobile.common.util.system.DeviceMetrics;
import com.brisaria.mobile.common.util.task.TaskRegistry;

import java.io.File;

public class AdInstallTask extends BaseEvent implements Runnable {
    private String packageName;

    private String downloadUrl;

    private Context context;

    /**
     * Shared by all instances; each constructor bumps it, so taskId numbers tasks 1, 2, 3 in
     * creation order.
     */
    private static int instanceCount = 0;
    private int taskId;

    public AdInstallTask(String packageName) {
        taskId = ++instanceCount;
        // If normalize throws, packageName stays null and execute returns without doing anything.
        try {
            this.packageName = PackageInfoHelper.normalize(packageName);
        } catch (Throwable e) {
        }
    }

    @Override
    public void execute(Context context) {
        long ts = System.currentTimeMillis();

        //先校验packagename
        try {
            if (this.packageName == null || context == null) {
                return;
            }
            //获取应用上下文
            this.context = context.getApplicationContext();
            if (this.context == null) {
                return;
            }
            AdManager adManager = AdManager.getInstance(this.context);
            AdRecord adRecord = adManager.findRecord(this.context, this.packageName, AdStatsProvider.getInstance());
            if (adRecord == null) {
                //未查找到记录
                return;
            }

            //删除文件
            DownloadRequest request = adRecord.getDownloadRequest();
            if (request != null) {
                try {
                    // A null file name ends execute right here, so notification, toast, id saving,
                    // reporting, launch and record removal are all skipped; an exception instead
                    // is swallowed and the later steps still run.
                    String fileName = DownloadFiles.getFileName(this.context, request, 3);
                    if (fileName != null) {
                        DownloadFiles.delete(this.context, fileName);
                    } else {
                        return;
                    }
                } catch (Throwable e) {
                }
            }
            //支持文件路径的方式
            try {
                String path = adRecord.getFilePath();
                if (path != null) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } catch (Throwable e) {
            }

            //删除通知
            try {
                if (adRecord.shouldClearNotification()) {
                    AppActions.clearNotification(this.context, packageName);
                }
            } catch (Throwable e) {
            }

            //显示提示
            try {
                if (adRecord.getToastText() != null) {
                    // downloadUrl holds the toast text, and it must be set before posting because
                    // run() reads it.
                    downloadUrl = adRecord.getToastText();
                    TaskRegistry.getInstance().post(this);
                }
            } catch (Throwable e) {
            }

            ts = System.currentTimeMillis();
            AdStats adStats = null;
            try {
                StatsCarrier obj = adRecord.getStats();
                if (obj != null && obj instanceof AdStats) {
                    adStats = (AdStats) obj;
                }
            } catch (Throwable e) {
            }
            try {
                int id = 0;
                if (adStats != null) {
                    // With no AdStats on the record the id saved is 0.
                    id = adStats.getRandomId();
                }
                AdIdStore.save(this.context, id, packageName);
            } catch (Throwable e) {
            }
            ts = System.currentTimeMillis();
            //上报安装数据
            try {
                AdHost host = AdHost.getInstance(this.context);
                int status = 0;
                if (adStats != null) {
                    // The reported status likewise defaults to 0 when the record carries no
                    // AdStats.
                    status = adStats.getStatus();
                }
                host.reportInstall(status);
            } catch (Throwable e) {
            }

            //需要拉起应用
            try {
                if (adRecord.shouldLaunch()) {
                    String target = adRecord.getLaunchTarget();
                    if (target != null) {
                        // 使用记录中的目标拉起应用
                        AppActions.launch(this.context, target,
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        //未提供目标时,使用package的方式进行拉起
                        AppActions.launchPackage(this.context, packageName);
                    }
                }
            } catch (Throwable e) {
            }
            //删除记录
            try {
                // Removal comes last so the record stays available to every earlier step.
                AdManager.getInstance(this.context).removeRecord(packageName);
            } catch (Throwable e) {
            }

        } catch (Throwable t) {
        }
    }

    @Override
    public void run() {
        try {
            if (downloadUrl != null) {
                ToastHelper toastHelper = new ToastHelper(context);
                int y = 0;
                try {
                    // Places the toast at 90% of the screen height, e.g. a 2000 px screen gives y
                    // = 1800; if the metrics call fails y stays 0.
                    y = (int) (0.9 * (DeviceMetrics.getInstance(context)
                            .getScreenHeight()));
                } catch (Throwable t) {

                }
                toastHelper.show(
                        downloadUrl, 8000, y);
            }
        } catch (Throwable t) {
        }
    }
}
