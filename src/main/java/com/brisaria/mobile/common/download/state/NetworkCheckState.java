/*
 * Starts the downloader. If it started, the task publishes a reset and hands over to the progress
 * poll state; if it did not start, the task is aborted.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

public class NetworkCheckState extends TaskState {

    public NetworkCheckState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            if (task.startDownloader()) {
                task.publishReset();
                task.setState(task.getPollState());
            } else {
                task.setState(task.getAbortState());
            }
        } catch(Throwable e) {
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
