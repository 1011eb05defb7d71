/*
 * Bundles one LoadingConfig and one ListPosition, and gives each this container as its
 * back-reference.
 */
package com.brivonex.mobile.ui.view;

/**
 * 视图配置
 *
 */
public final class ViewConfigs {

    public LoadingConfig loadingConfig = new LoadingConfig(this);
    public ListPosition listPosition = new ListPosition(this);

}
