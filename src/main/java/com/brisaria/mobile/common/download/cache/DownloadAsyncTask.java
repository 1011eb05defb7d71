/*
 * Runs one file download as a chain of TaskState objects driven from an AsyncTask background
 * thread. doInBackground enters the current state, and each state moves on by calling setState
 * with another state from the lazy getters, each built once with this task as its owner. States do
 * the work through the accessors, startDownloader and isTempFileFresh. They report through the
 * publish methods, whose TaskProgress kinds reach handleProgress on the UI thread and are
 * forwarded to DownloadTaskManager. Bytes are written to a temp file beside the target, and a
 * later start resumes from that file's length.
 */
package com.brisaria.mobile.common.download.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.state.AbortState;
import com.brisaria.mobile.common.download.state.CacheCheckState;
import com.brisaria.mobile.common.download.state.DownloadingState;
import com.brisaria.mobile.common.download.state.ErrorState;
import com.brisaria.mobile.common.download.state.FileVerifyState;
import com.brisaria.mobile.common.download.state.NetworkCheckState;
import com.brisaria.mobile.common.download.state.PrepareState;
import com.brisaria.mobile.common.download.state.ProgressPollState;
import com.brisaria.mobile.common.download.state.SizeVerifyState;
import com.brisaria.mobile.common.download.state.TaskState;

import java.io.File;

/**
 * 下载任务
 * 代码加入try catch抗异常
 */
public class DownloadAsyncTask extends AsyncTask<Void, TaskProgress, Void> {

    /**
     * The request whose URL is fetched; every DownloadTaskManager notification carries it.
     */
    private DownloadTask request;

    /**
     * Only one state is current. setState exits the old state and enters the new one in the same
     * call, so a whole run of transitions nests inside the first enter on the background thread.
     */
    private TaskState currentState;
    /**
     * Null until the first startDownloader call; replaced on each later start unless the previous
     * thread is still running.
     */
    private DownloadThread downloader;
    /**
     * Final destination; it is what notifySuccess and notifyCached receive.
     */
    private File tempFile;
    private File targetFile;
    /**
     * Passed to every state's enter and exit and to the download thread.
     */
    private Context context;

    /**
     * One slot per state, filled on first use by that state's synchronized getter.
     */
    private PrepareState prepareState;
    private CacheCheckState existingFileState;
    private NetworkCheckState startState;
    private ProgressPollState pollState;
    private DownloadingState downloadingState;
    private ErrorState errorState;
    private AbortState abortState;
    private SizeVerifyState verifySizeState;
    private FileVerifyState verifyFileState;

    /**
     * Shared object that publishDownloadProgress reuses for kind 2 reports.
     */
    private TaskProgress progress;
    private FileChecker verifier;

    /**
     * Never changed in the code here. While it is false, setState records the new state but does
     * not enter it.
     */
    private boolean attached = true;

    /**
     * Neither context nor file may be null: file.getPath and context.getApplicationContext are
     * called outside any catch.
     */
    public DownloadAsyncTask(Context context, DownloadTask request, File file, FileChecker verifier) {
        super();
        this.targetFile = file;
        // Missing parent directories are created first so that both the target and the temp file
        // can be written.
        ensureDirectory(targetFile);
        // Partial data goes to a sibling file, e.g. "/sd/app.apk" is downloaded into
        // "/sd/app.apk.ymtf".
        this.tempFile = new File(file.getPath() + ".ymtf");
        this.verifier = verifier;
        // Keeps the application context rather than the caller's, so a long download does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.progress = new TaskProgress();
        // Every run starts in PrepareState.
        currentState = getPrepareState();
    }

    /**
     * Runs on the UI thread. Kind 0 is success, 1 start, 2 progress, 3 an existing file accepted
     * and 4 cancel; any other kind, including the initial -1, is ignored.
     */
    private void handleProgress(TaskProgress progress) {
        // A null entry in the varargs array is skipped.
        if(progress == null) return;
        // A failing listener call is swallowed here, so the remaining entries of the same batch
        // are still handled.
        try {
            switch(progress.kind) {
                case 0:
                    DownloadTaskManager.getInstance().notifySuccess(request, targetFile);
                    break;
                case 1: {
                    DownloadTaskManager.getInstance().notifyStart(request);
                    break;
                }
                case 2: {
                    DownloadTaskManager.getInstance().notifyProgress(request,
                            progress.total, progress.downloaded, progress.percent, progress.speed);
                    break;
                }
                case 3: {
                    DownloadTaskManager.getInstance().notifyCached(request, targetFile);
                    break;
                }
                case 4: {
                    DownloadTaskManager.getInstance().notifyCancel(request);
                }
            }
        } catch(Throwable e){
            //抗异常
        }
    }

    /**
     * Creates parent directories only when the file does not exist yet; the mkdirs result and any
     * exception are ignored.
     */
    private void ensureDirectory(File file) {
        try {
            if(!file.exists()) {
                File dir = file.getParentFile();
                if(dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
            }
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * States are created lazily, once per task, and then reused, so fields kept inside a state
     * survive when it is entered again.
     */
    private synchronized TaskState getPrepareState() {
        if(prepareState == null) {
            prepareState = new PrepareState(this);
        }
        return prepareState;
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * Always returns null; listeners learn the outcome only through published progress.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // Enters the first state. Everything after that happens through nested setState calls on
        // this thread.
        try {
            if(currentState != null) {
                currentState.enter(context);
            }
        } catch(Throwable e) {
            //抗异常
        }
        return null;
    }

    /**
     * The same TaskProgress object is reused for every report, so the UI thread reads whatever
     * values it holds when the update is handled.
     */
    public void publishDownloadProgress(int progress, long speed, long total, long downloaded) {
        try {
            // Recreates the shared object if it is null; the constructor always sets it.
            if(this.progress == null) this.progress = new TaskProgress();
            this.progress.kind = 2;
            this.progress.percent = progress;
            this.progress.speed = speed;
            this.progress.total = total;
            this.progress.downloaded = downloaded;
            // Because the object is shared, two reports published before the UI thread runs can
            // both show the later values.
            publishProgress(this.progress);
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * Runs on whatever thread calls it, which is the background thread when a state calls it from
     * its enter. Passing null exits the current state and leaves no state current.
     */
    public void setState(TaskState newState) {
        try {
            if(currentState != null) {
                currentState.exit(context);
            }
            currentState = newState;
            // The old state has already been exited, so a looping state stops before the next one
            // runs.
            if(currentState != null && attached) {
                // enter may itself call setState, so this call returns only after every later
                // transition in the chain has finished.
                currentState.enter(context);
            }
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * Called on the UI thread with the objects given to publishProgress.
     */
    @Override
    protected void onProgressUpdate(TaskProgress... values) {
        super.onProgressUpdate(values);
        if (values != null) {
            try {
                for (TaskProgress progress : values) {
                    handleProgress(progress);
                }
            } catch(Throwable e) {
                //抗异常
            }
        }
    }

    public File getTargetFile() {
        return targetFile;
    }

    public DownloadTask getRequest() {
        return request;
    }

    public DownloadThread getDownloader() {
        return downloader;
    }

    public FileChecker getVerifier() {
        return verifier;
    }

    /**
     * Returns true without starting anything when an earlier thread is still running. Returns
     * false only when starting throws.
     */
    public boolean startDownloader() {
        // A null request or a failing thread start lands in the catch and gives false.
        try {
            if(downloader != null && downloader.isRunning()) {
                return true;//前一次下载仍在进行中，则本次下载直接返回true.
            } else {
                File tempFile = getTempFile();
                long startPos = 0;
                // Resumes from the bytes already in the temp file; e.g. a 4096-byte temp file
                // makes the new thread start at offset 4096.
                if(tempFile.length() > 0) {
                    // File.length gives 0 for a missing temp file, so that case also starts from
                    // 0.
                    startPos = tempFile.length();//断点续传
                }
                // The new thread writes into the temp file starting at startPos.
                downloader = new DownloadThread(context, request.getUrl(), startPos, tempFile, targetFile, 5);
                downloader.start();
                return true;
            }
        } catch(Throwable e) {
            //抗异常
        }
        return false;
    }

    /**
     * Each getter locks on the task, so two threads asking at once still get a single shared
     * instance.
     */
    public synchronized TaskState getErrorState() {
        if(errorState == null) errorState = new ErrorState(this);
        return errorState;
    }

    public synchronized TaskState getExistingFileState() {
        if(existingFileState == null) existingFileState = new CacheCheckState(this);
        return existingFileState;
    }

    /**
     * Tasks for equal requests get the same hash.
     */
    public int hashCode() {
        // Falls back to the identity hash when no request is set.
        return (request != null) ? request.hashCode() : super.hashCode();
    }

    public synchronized TaskState getVerifySizeState() {
        if(verifySizeState == null) verifySizeState = new SizeVerifyState(this);
        return verifySizeState;
    }

    public synchronized TaskState getPollState() {
        if(pollState == null) pollState = new ProgressPollState(this);
        return pollState;
    }

    public synchronized TaskState getDownloadingState() {
        if(downloadingState == null) downloadingState = new DownloadingState(this);
        return downloadingState;
    }

    public synchronized TaskState getAbortState() {
        if(abortState == null) abortState = new AbortState(this);
        return abortState;
    }

    public synchronized TaskState getVerifyFileState() {
        if(verifyFileState == null) verifyFileState = new FileVerifyState(this);
        return verifyFileState;
    }

    public synchronized TaskState getStartState() {
        if(startState == null) startState = new NetworkCheckState(this);
        return startState;
    }

    /**
     * Fresh means the temp file exists and was modified less than 16 s ago; e.g. 10 s ago is fresh
     * and 20 s is not. A missing file or any error gives false.
     */
    public boolean isTempFileFresh() {
        boolean fresh = false;
        try {
            if (tempFile != null && tempFile.exists() && (System.currentTimeMillis() - tempFile.lastModified()) < 16 * 1000) {
                fresh = true;
            }
        } catch(Throwable e) {
            //抗异常
        }
        return fresh;
    }

    /**
     * Publishes kind 0, which handleProgress passes to notifySuccess.
     */
    public void publishFileCheck() {
        try {
            // A new object per call keeps this kind from being overwritten by a later
            // publishDownloadProgress before the UI thread reads it.
            TaskProgress progress = new TaskProgress();
            progress.kind = 0;
            publishProgress(progress);
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * Publishes kind 1, which handleProgress passes to notifyStart.
     */
    public void publishReset() {
        try {
            // A fresh object, for the same reason as in publishFileCheck.
            TaskProgress progress = new TaskProgress();
            progress.kind = 1;
            publishProgress(progress);
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * Publishes kind 4, which handleProgress passes to notifyCancel.
     */
    public void publishCleanup() {
        try {
            // A fresh object, for the same reason as in publishFileCheck.
            TaskProgress progress = new TaskProgress();
            progress.kind = 4;
            publishProgress(progress);
        } catch(Throwable e) {
            //抗异常
        }
    }

    /**
     * Publishes kind 3, which handleProgress passes to notifyCached.
     */
    public void publishSizeCheck() {
        try {
            // A fresh object, for the same reason as in publishFileCheck.
            TaskProgress progress = new TaskProgress();
            progress.kind = 3;
            publishProgress(progress);
        } catch(Throwable e) {
            //抗异常
        }
    }
}
