/*
 * Holds loading-view settings: a default loading text, a page size of 25, and two int fields that
 * default to -1. The placeholder setters write drawable ids into the totalCount and pageNumber
 * fields, so the paging getters and the drawable settings share storage.
 */
package com.brivonex.mobile.ui.view;

/**
 * 数据加载配置类
 *
 */
public final class LoadingConfig {

    private String loadingText; // 正在加载
    private String emptyText; // 空数据
    /**
     * Stays -1 until set; setLoadingPlaceholder also writes here, so the value comes from
     * whichever setter ran last.
     */
    private int pageNumber; // 页
    private int totalCount; // 共多少页
    private int pageSize; // 显示多少条数据
    final ViewConfigs viewConfigs;

    public LoadingConfig(ViewConfigs viewConfig) {
        viewConfigs = viewConfig;
        loadingText = "正在加载数据,请稍候...";
        pageNumber = -1;
        totalCount = -1;
        pageSize = 25;
    }

    public final String getLoadingText() {
        return loadingText;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final String getEmptyText() {
        return emptyText;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Logo drawable of the loading view, kept in totalCount.
     */
    public final void setPlaceholder(int drawableId) {
        setTotalCount(drawableId);
    }

    /**
     * Progress drawable of the loading view, kept in pageNumber.
     */
    public final void setLoadingPlaceholder(int drawableId) {
        setPageNumber(drawableId);
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final int getPageSize() {
        return pageSize;
    }

}
