/*
 * Validates a target file that already exists on disk. With no checker, the file is accepted at
 * once. With a checker, a cached request first has its local length compared with the remote
 * content length, and then the checker runs. Any failure deletes the file and hands over to the
 * existing-file state.
 */
package com.brisaria.mobile.common.download.state;

import android.content.Context;

import com.brisaria.mobile.common.util.http.FileSizes;
import com.brisaria.mobile.common.download.DownloadTask;
import com.brisaria.mobile.common.download.FileChecker;
import com.brisaria.mobile.common.download.cache.DownloadAsyncTask;

import java.io.File;

public class SizeVerifyState extends TaskState {

    public SizeVerifyState(DownloadAsyncTask task) {
        super(task);
    }

    @Override
    public void enter(Context context) {
        super.enter(context);
        try {
            File file = task.getTargetFile();
            DownloadTask request = task.getRequest();
            FileChecker verifier = task.getVerifier();
            boolean qualified = true;
            if(verifier == null) {
                qualified = true;//无Checker需要检查时，直接判断成功
                task.publishSizeCheck();
            } else {
                // Without a cached entry the size comparison is skipped and qualified stays true,
                // so only the checker decides.
                if (verifier.isCached(request)) {//根据是否有本地缓存而决定判断逻辑
                    long actualSize = file.length();
                    long totalSize = FileSizes.getContentLength(context, request.getUrl());
                    if (request.getTotalBytes() <= 0) {//request中没有大小时保存远程文件大小
                        request.setTotalBytes(totalSize);
                    }
                    // The lengths must match exactly; for example, 999 local bytes against a
                    // remote length of 1,000 fail.
                    qualified = (actualSize == totalSize);
                }
                // The checker runs only after the size check passes, so a size mismatch never
                // reaches it.
                if(qualified) qualified = verifier.verify(request, file);//根据custom checker校验文件
                if(qualified) task.publishSizeCheck();
                else {
                    file.delete();
                    task.setState(task.getExistingFileState());
                }
            }
        }catch(Throwable e){
            //抗异常
        }
    }

    @Override
    public void exit(Context context) {

    }
}
