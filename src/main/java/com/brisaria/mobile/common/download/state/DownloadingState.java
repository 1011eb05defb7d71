/*
 * Watches a download that is already writing to the temp file, polling every 1.5 s. Once the
 * target file appears the task moves to size verification, and a vanished or stale temp file moves
 * it to the start state. Otherwise progress is computed from the temp file's length and published.
 * enter blocks its thread until one of those exits is found or exit() clears running. An unknown
 * total size is fetched from the network at most three times.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.util.http.FileSizes;
import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

import java.io.File;

public class DownloadingState extends TaskState {

    /**
     * Temp-file length at the previous poll, used to derive speed; it starts at 0, so the first
     * sample counts every byte already on disk.
     */
    private long lastBytes = 0;
    private boolean running = false;

    /**
     * Earliest time a remote size lookup may run. It is set 16 s after entry when the temp file
     * exists, and otherwise stays 0 so a lookup may run at once.
     */
    private long deadline = 0;
    private int retryCount = 0;

    public DownloadingState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            long updateTime = 1500;
            running = true;

            File tempFile = task.getTempFile();
            File targetFile = task.getTargetFile();

            if (tempFile.exists()) {
                deadline = System.currentTimeMillis() + 16 * 1000;
            }

            TaskState nextState = null;
            while (running) {
                try {
                    if (targetFile.exists()) {//success
                        nextState = task.getVerifySizeState();
                        break;
                    } else if (!tempFile.exists()) {//fail
                        nextState = task.getStartState();
                        break;
                    } else if (!task.isTempFileFresh()) {//idle, fail
                        nextState = task.getStartState();
                        break;
                    } else {
                        long totalSize = task.getRequest().getTotalBytes();

                        long now = System.currentTimeMillis();
                        // An unknown size is looked up only after the deadline and at most three
                        // times; a result that is still <= 0 lets a later poll try again.
                        if (totalSize <= 0 && retryCount < 3 && now > deadline) {
                            totalSize = FileSizes.getContentLength(context, task.getRequest().getUrl());
                            task.getRequest().setTotalBytes(totalSize);
                            retryCount++;
                        }

                        long downloadedSize = tempFile.length();
                        int percent = 0;
                        // Example: 2,500,000 of 10,000,000 bytes gives 25. The long product is
                        // formed before dividing so small ratios do not truncate to zero.
                        if(totalSize > 0) percent = (int)(downloadedSize * 100 / totalSize);
                        // Bytes per second from the change over the 1500 ms interval, e.g. 300,000
                        // new bytes give 200,000.
                        long speed = (downloadedSize - lastBytes) * 1000 / updateTime;
                        lastBytes = downloadedSize;
                        task.publishDownloadProgress(percent, speed, totalSize, downloadedSize);//progress update
                    }
                } catch(Throwable e){
                    //抗异常
                }

                try {
                    Thread.sleep(updateTime);//poll test
                } catch(Throwable e) {
                    //抗异常
                }
            }

            if (nextState != null) {
                task.setState(nextState);
            }
        }catch (Throwable e){
            //抗异常
        }
    }

    /**
     * Clearing running ends the enter loop after its current sleep; nextState is still null then,
     * so no transition follows.
     */
    @Override
    public void exit(Context context) {
        //停止任务
        running = false;
    }
}
