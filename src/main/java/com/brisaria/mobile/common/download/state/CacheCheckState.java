/*
 * Decides how to continue a task from its temp file. A missing temp-file path goes to the error
 * state, and a fresh existing temp file goes to the downloading state to be watched. A stale or
 * absent temp file goes to the start state.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

import java.io.File;

public class CacheCheckState extends TaskState {

    public CacheCheckState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            File tempFile = task.getTempFile();
            if (tempFile == null) {
                task.setState(task.getErrorState());
            } else if (tempFile.exists()) {
                // Only a temp file the task still considers fresh is worth watching; a stale one
                // is handled exactly like a missing file.
                if (task.isTempFileFresh()) {
                    task.setState(task.getDownloadingState());
                } else {
                    task.setState(task.getStartState());
                }
            } else {
                task.setState(task.getStartState());
            }
        }catch (Throwable e){
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
