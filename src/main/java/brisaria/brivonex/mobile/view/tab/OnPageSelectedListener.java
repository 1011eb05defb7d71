/*
 * Receives the page position whenever TabPageIndicator reports a selection.
 */
package brisaria.brivonex.mobile.view.tab;

/**
 * 页签选中监听
 */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
