/*
 * Holds the texts, text sizes, colors and image resource ids that a list header or footer reads
 * for its pull, release, loading, waiting and no-more states. The constructor gives every text,
 * size and color a default, and these are only read afterwards. The two image ids are the only
 * values that can be changed, through setPlaceholder and setLoadingPlaceholder.
 */
package com.brivonex.mobile.ui.view;

import android.graphics.Color;

/**
 * 列表头部/底部(SimpleHeader、SimpleFooter)的显示配置：文字、字号、颜色、箭头与进度图片
 *
 */
public final class ListPosition {

    private float titleTextSize; // 提示文字字号
    private float timeTextSize; // 时间文字字号
    private int titleTextColor; // 提示文字颜色
    private int timeTextColor; // 时间文字颜色
    /**
     * Read through getArrowResId; only setPlaceholder writes it.
     */
    private int arrowResId; // 箭头图片
    /**
     * Read through getProgressDrawableId; only setLoadingPlaceholder writes it.
     */
    private int progressDrawableId; // 加载进度图片
    private String dateLabel; // 更新时间前缀
    private String loadingText; // 正在加载
    private String headerPullText; // 下拉刷新
    private String headerReleaseText; // 松开刷新
    private String footerPullText; // 上拉加载
    private String footerReleaseText; // 松开加载
    private String noMoreText; // 没有更多
    private String waitingText; // 底部等待提示
    final ViewConfigs viewConfigs;

    /**
     * Images stay 0 (none) until the app sets them.
     */
    public ListPosition(ViewConfigs viewConfig) {
        viewConfigs = viewConfig;
        titleTextSize = 16;
        timeTextSize = 12;
        titleTextColor = Color.DKGRAY;
        timeTextColor = Color.GRAY;
        // Ends in a space so that a time can be appended directly after the label.
        dateLabel = "最后更新: ";
        loadingText = "正在加载...";
        headerPullText = "下拉可以刷新";
        headerReleaseText = "松开即可刷新";
        footerPullText = "上拉加载更多";
        footerReleaseText = "松开即可加载";
        noMoreText = "没有更多数据了";
        waitingText = "正在加载数据,请稍候...";
    }

    /**
     * Despite its name, this sets the arrow image id that getArrowResId returns.
     */
    public final void setPlaceholder(int arrowResId) {
        this.arrowResId = arrowResId;
    }

    /**
     * Sets the id that getProgressDrawableId returns for the loading indicator.
     */
    public final void setLoadingPlaceholder(int progressDrawableId) {
        this.progressDrawableId = progressDrawableId;
    }

    public final float getTitleTextSize() {
        return titleTextSize;
    }

    public final float getTimeTextSize() {
        return timeTextSize;
    }

    public final int getTitleTextColor() {
        return titleTextColor;
    }

    public final int getTimeTextColor() {
        return timeTextColor;
    }

    public final int getArrowResId() {
        return arrowResId;
    }

    public final int getProgressDrawableId() {
        return progressDrawableId;
    }

    public final String getDateLabel() {
        return dateLabel;
    }

    public final String getLoadingText() {
        return loadingText;
    }

    public final String getHeaderPullText() {
        return headerPullText;
    }

    public final String getHeaderReleaseText() {
        return headerReleaseText;
    }

    public final String getFooterPullText() {
        return footerPullText;
    }

    public final String getFooterReleaseText() {
        return footerReleaseText;
    }

    public final String getNoMoreText() {
        return noMoreText;
    }

    public final String getWaitingText() {
        return waitingText;
    }

}
