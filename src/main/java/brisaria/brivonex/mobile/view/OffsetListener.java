package brisaria.brivonex.mobile.view;

/**
 * MoveLinearLayout 的位移监听
 */
public interface OffsetListener {
    /** 滑动层左边位置改变 */
    void onOffsetChanged(int left);
}
