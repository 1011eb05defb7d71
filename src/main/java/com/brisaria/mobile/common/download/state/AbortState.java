/*
 * Terminal state reached when a download fails to start, stops early or fails file verification;
 * after the base class stamps the entry time it asks the task to publish cleanup and ignores any
 * throwable.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

public class AbortState extends TaskState {

    public AbortState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            task.publishCleanup();
        } catch(Throwable e) {
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
