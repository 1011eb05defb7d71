package brisaria.brivonex.mobile.view;

/**
 * MoveLinearLayout 的滑动监听
 */
public interface MoveListener {
    /** 是否允许开始滑动 */
    boolean canMove();

    /** 松手时调用，返回 true 表示拦截该事件 */
    boolean onRelease();
}
