/*
 * First check of a task. A null or invalid request, or a missing target or temp file path, leads
 * to the error state. With valid paths, an existing target file goes straight to size
 * verification, and otherwise the existing-file state takes over.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

import java.io.File;

public class PrepareState extends TaskState {

    public PrepareState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            DownloadTask request = task.getRequest();
            if (request != null && request.isValid()) {
                File targetFile = task.getTargetFile();
                File tempFile = task.getTempFile();
                if (targetFile != null && tempFile != null) {
                    // A target file left on disk is verified rather than downloaded again; size
                    // verification deletes it if the check fails.
                    if (targetFile.exists()) {
                        task.setState(task.getVerifySizeState());
                    } else {
                        task.setState(task.getExistingFileState());
                    }
                } else {
                    task.setState(task.getErrorState());
                }
            } else {
                task.setState(task.getErrorState());
            }
        } catch(Throwable e) {
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
