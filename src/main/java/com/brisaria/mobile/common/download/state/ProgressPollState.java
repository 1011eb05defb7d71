/*
 * Polls the running downloader every 1.5 s and publishes its progress until it finishes or stops.
 * A completed downloader leads to file verification, and a missing or stopped one leads to abort.
 * enter blocks its thread for the whole loop; exit() ends the loop without a transition unless a
 * next state was already chosen.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.download.cache.DownloadThread;
import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

public class ProgressPollState extends TaskState {

    /**
     * Downloaded bytes at the previous poll; the first sample measures from 0.
     */
    private long lastBytes = 0;
    private boolean running = false;

    public ProgressPollState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            long updateTime = 1500;
            running = true;

            TaskState nextState = null;
            while (running) {
                try {
                    DownloadThread dThread = task.getDownloader();
                    // With no downloader there is nothing to watch, so the loop is stopped and the
                    // task is aborted.
                    if (dThread == null) {
                        this.exit(context);
                        nextState = task.getAbortState();
                        break;
                    } else {
                        if (dThread.isCompleted()) {
                            running = false;
                            nextState = task.getVerifyFileState();
                            break;
                        } else if (!dThread.isRunning()) {
                            running = false;
                            nextState = task.getAbortState();
                            break;
                        } else {
                            long downloadedSize = dThread.getDownloadedBytes();
                            long totalSize = dThread.getTotalBytes();
                            // The downloader's status value is published as the percent,
                            // unchanged.
                            int percent = dThread.getStatus();
                            // Speed in bytes per second over the fixed interval, e.g. 450,000 new
                            // bytes in 1500 ms give 300,000.
                            long speed = (downloadedSize - lastBytes) * 1000 / updateTime;
                            lastBytes = downloadedSize;
                            task.publishDownloadProgress(percent, speed, totalSize, downloadedSize);
                        }
                    }
                } catch (Throwable e){
                    //抗异常
                }

                try {
                    Thread.sleep(updateTime);//poll test
                } catch (Throwable e){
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

    @Override
    public void exit(Context context) {
        //停止任务
        running = false;
    }
}
