package brisaria.brivonex.mobile.view.tab;

/**
 * 为每页提供图标的 PagerAdapter
 */
public interface IconPagerAdapter {
    /** 第 position 页的图标资源 */
    int getPageIcon(int position);
}
