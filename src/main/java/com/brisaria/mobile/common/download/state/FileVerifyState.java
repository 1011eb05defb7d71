/*
 * Checks the file a finished download produced. If the target file exists, an unknown total size
 * is filled in from the downloader's byte count, and then the task's checker runs if there is one.
 * Passing the check, or having no checker, publishes the file-check result. A failed check deletes
 * the file and aborts the task, and a missing target file aborts it too.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

import java.io.File;

public class FileVerifyState extends TaskState {

    public FileVerifyState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            File file = task.getTargetFile();
            if(file != null && file.exists()) {
                DownloadTask request = task.getRequest();
                try {
                    // A failure here, such as having no downloader, is swallowed, so verification
                    // still runs with the size left unknown.
                    if(request.getTotalBytes() <= 0) {//totalSize不存在，则用下载实际大小
                        long totalSize = task.getDownloader().getDownloadedBytes();
                        request.setTotalBytes(totalSize);
                    }
                } catch(Throwable e){
                    //抗异常
                }
                FileChecker verifier = task.getVerifier();
                boolean qualified = true;
                // A missing checker counts as a pass, so any existing target file is accepted.
                if(verifier == null) qualified = true;
                else qualified = verifier.verify(request, file);
                //指定checker验证下载下来的文件，没有Checker或者是验证通过的文件都进入成功步骤
                if(qualified) task.publishFileCheck();//如果验证通过，进入成功状态
                else {//Checker验证失败的文件
                    // The rejected file is deleted before aborting so that a later run's existence
                    // check in the prepare state does not take it for a finished download.
                    file.delete();
                    task.setState(task.getAbortState());//把下载下来的文件删除，进入失败状态
                }
            } else {//如果没有有效文件进入失败状态
                task.setState(task.getAbortState());
            }
        } catch(Throwable e){
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
