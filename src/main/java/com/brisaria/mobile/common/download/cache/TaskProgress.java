package com.brisaria.mobile.common.download.cache;

/**
 * 下载进度
 */
public class TaskProgress {

    int percent = 0;               //进度
    long speed = 0;                //速度
    long total = 0;                 //总字节数
    long downloaded = 0;            //已下载
    /**
     * -1 means not set, and handleProgress ignores it.
     */
    int kind = -1;                  //0:成功 1:开始 2:进度 3:错误 4:取消
}
