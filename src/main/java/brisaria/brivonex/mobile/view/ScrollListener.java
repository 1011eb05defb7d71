package brisaria.brivonex.mobile.view;

/**
 * ScrollLayout 翻页监听
 */
public interface ScrollListener {
    /** 翻到第 page 页 */
    void onPageChanged(int page);
}
