/*
 * Terminal failure state for a null or invalid request or a missing file path; after the base
 * class stamps the entry time it asks the task to publish cleanup and ignores any throwable.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

public class ErrorState extends TaskState {

    public ErrorState(DownloadAsyncTask task) {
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
