/*
 * Base of the download task states. Each state holds its owning task and stamps the entry time
 * when entered, and subclasses call super.enter first and supply exit.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

public abstract class TaskState {

    protected DownloadAsyncTask task;
    /**
     * Wall-clock time in milliseconds at which enter last ran.
     */
    protected long enteredAt;

    public TaskState(DownloadAsyncTask task) {
        this.task = task;
    }

    public void enter(Context context) {
        try {
            enteredAt = System.currentTimeMillis();
        }catch(Throwable e){
            //抗异常
        }
    }

    public abstract void exit(Context context);
}
