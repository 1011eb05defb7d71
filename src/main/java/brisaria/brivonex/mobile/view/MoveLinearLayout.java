/*
 * A LinearLayout that the user drags horizontally between minLeft and maxLeft; each move re-lays
 * it out with a new left edge while its right edge stays fixed. onInterceptTouchEvent decides when
 * to take a gesture from the children, using an optional MoveListener and the shared
 * AppState.menuSwipeBlocked flag that ScrollLayout sets. onTouchEvent moves the layout through
 * moveToX and tracks the direction field. On release, direction and the left edge choose one of
 * two delayed handler messages, and every touch is dropped while the animating flag is set.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class MoveLinearLayout extends LinearLayout {
    private static final int modeIdle = 0;
    private static final int modeLeft = 1;
    private static final int modeRight = 2;
    private final int settleDelay;
    int minLeft, // 左边移动极限
        maxLeft; // 右边移动极限
    private int lastTouchX, // 手指最后触摸的x坐标
        downX,
        downY;
    private MoveListener moveListener;
    OffsetListener offsetListener;
    private boolean touchEnabled;
    boolean animating;
    /**
     * Holds -1 while no direction is decided; the schedule methods only post while it is negative
     * and then store the message code in it, so a second schedule is ignored until something
     * resets it to -1.
     */
    int direction; // 方向: 手指从左向右滑动为0,反之为1
    private LinearLayout sideLayout;
    Handler handler;
    private int screenWidth;
    final int snapDistance;
    private final int flingDistance, // 松手时判断对齐方向的距离
              touchSlop; // 开始滑动的最小距离

    public MoveLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        settleDelay = 10;
        minLeft = 0;
        maxLeft = 0;
        lastTouchX = 0;
        downX = 0;
        downY = 0;
        moveListener = null;
        offsetListener = null;
        touchEnabled = true;
        animating = false;
        direction = -1;
        sideLayout = null;
        handler = new MoveHandler(this);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // All limits come from the screen width; for a 1080 px wide screen maxLeft is 900,
        // snapDistance 135, flingDistance 180 and touchSlop 43 (1080 / 25 = 43.2, rounded).
        maxLeft = screenWidth * 5 / 6;
        snapDistance = Math.round(screenWidth / 8F);
        flingDistance = Math.round(screenWidth / 6F);
        touchSlop = Math.round(screenWidth / 25F);
        // When CommonUtils.isEmpty judges the android:background attribute value empty, the layout
        // falls back to the app's background color resource.
        if(CommonUtils.isEmpty((Object) attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "background"))) {
            setBackgroundColor(context.getResources().getColor(R.color.background_color));
        }
    }

    /**
     * Sets animating, stores message code 0 in direction and posts message 0 to the handler after
     * 10 ms; nothing is posted if a direction is already set.
     */
    private void scheduleScrollLeft() {
        if(direction < 0) {
            animating = true;
            Message message = handler.obtainMessage();
            message.what = 0;
            direction = message.what;
            handler.sendMessageDelayed(message, 10L);
        }
    }

    /**
     * Same as scheduleScrollLeft but with message code 1.
     */
    private void scheduleScrollRight() {
        if(direction < 0) {
            animating = true;
            Message message = handler.obtainMessage();
            message.what = 1;
            direction = message.what;
            handler.sendMessageDelayed(message, 10L);
        }
    }

    /**
     * Clamps x into [minLeft, maxLeft] and moves only the left edge, keeping top, right and
     * bottom; with maxLeft 900, a request for 950 lands at 900 and one for -20 at 0.
     */
    public final void moveToX(int x) {
        if(x > maxLeft) {
            x = maxLeft;
        } else if(x < minLeft) {
            x = minLeft;
        }
        layout(x, getTop(), getRight(), getBottom());
        if(sideLayout != null) {
            // The side layout is placed one screen width to the left of this layout's new left
            // edge, so the two move together.
            sideLayout.layout(x - screenWidth, getTop(), getRight(), getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a settle animation runs, every event is refused so no gesture can interfere with
        // it.
        if(!animating) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false, flagB = false;
        if(!touchEnabled) {
            flag = super.onInterceptTouchEvent(event);
        } else {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int)event.getX();
                downY = (int)event.getY();
                // lastTouchX is kept in parent coordinates (left edge plus local x), so it stays
                // comparable after the layout moves.
                lastTouchX = getLeft() + (int)event.getX();
                // When the layout is fully open, the DOWN is intercepted so touches on the visible
                // strip reach this view's onTouchEvent instead of its children; flagB exempts that
                // DOWN from the refusal at the end.
                if(getLeft() >= maxLeft) {
                    flag = true;
                    flagB = true;
                }
                else {
                    flag = super.onInterceptTouchEvent(event);
                }
                // Each new gesture starts with no direction.
                direction = -1;
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                if(moveListener != null) {
                    int absX = Math.abs((int)event.getX() - downX);
                    int absY = Math.abs((int)event.getY() - downY);
                    // direction changes only once the finger is at least touchSlop from
                    // lastTouchX; smaller moves keep the previous value.
                    int touchX = getLeft() + (int)event.getX();
                    // 判断方向
                    if(Math.abs(lastTouchX - touchX) >= touchSlop) {
                        if(touchX > lastTouchX) {
                            direction = 0;
                        } else {
                            direction = 1;
                        }
                    }
                    boolean canMove = true;
                    if(moveListener != null) {
                        // During MOVE, interception depends on canMove alone; when it is true, the
                        // gesture is taken from the children.
                        canMove = moveListener.canMove();
                    }
                    if(canMove) {
                        lastTouchX = (int)event.getX();
                        flag = true;
                    } else {
                        flag = super.onInterceptTouchEvent(event);
                    }
                } else {
                    flag = super.onInterceptTouchEvent(event);
                }
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                if(moveListener == null) {
                    flag = super.onInterceptTouchEvent(event);
                } else {
                    // On UP the listener's onRelease result decides interception, falling back to
                    // the default when it returns false.
                    flag = moveListener.onRelease();
                    if(!flag) {
                        flag = super.onInterceptTouchEvent(event);
                    }
                }
            } else {
                flag = super.onInterceptTouchEvent(event);
            }
        }
        // Apart from that DOWN, interception is refused while AppState.menuSwipeBlocked is set or
        // the gesture runs right to left. ScrollLayout sets the flag while it tracks a gesture.
        if(!flagB && (AppState.menuSwipeBlocked || direction == 1)) {
            flag = flagB;
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        if(!touchEnabled) {
            flag = super.onTouchEvent(event);
        } else {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                flag = true;
                lastTouchX = getLeft() + (int)event.getX();
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                flag = true;
                int touchX = getLeft() + (int)event.getX();
                // distance is positive when the finger moves left; lastTouchX 500 and touchX 560
                // give -60, so a left edge at 200 moves to 260.
                int distance = lastTouchX - touchX;
                // Moves shorter than touchSlop are ignored and lastTouchX is left alone, so small
                // steps add up until they pass the slop.
                if(Math.abs(distance) < touchSlop) {
                    flag = false;
                }
                if(flag) {
                    // 判断方向, 只判断一次
                    if(direction < 0) {
                        if(touchX > lastTouchX) {
                            direction = 0;
                        } else {
                            direction = 1;
                        }
                   }
                    // Dragging stops at the limit in the current direction, and direction returns
                    // to -1 so a later move past the slop can choose again.
                    if(direction == 0) {
                        if(getLeft() >= maxLeft) {
                            flag = false;
                            direction = -1;
                        }
                    } else if(direction == 1) {
                        if(getLeft() <= minLeft) {
                            flag = false;
                            direction = -1;
                        }
                    } else {
                        flag = false;
                    }
                    if(flag) {
                        moveToX(getLeft() - distance);
                    }
                    lastTouchX = touchX;
                }
                // The method returns the superclass result, whatever flag was computed above.
                flag = super.onTouchEvent(event);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                int left = getLeft();
                // For a rightward gesture, releasing more than flingDistance past minLeft posts
                // message 0 and otherwise message 1; on a 1080 px screen the threshold is a left
                // edge of 180. direction is reset first because the schedule methods only act
                // while it is negative.
                if(direction == 0) { // 滑向右侧的方向
                    direction = -1;
                    if(left > minLeft + flingDistance) {
                        scheduleScrollLeft();
                    } else {
                        scheduleScrollRight();
                    }
                } else if(direction == 1) { // 滑向左侧的方向
                    direction = -1;
                    // For a leftward gesture, a left edge strictly between minLeft and maxLeft -
                    // flingDistance (720 on a 1080 px screen) posts message 1, an edge above it
                    // posts message 0, and an edge of exactly 720, or one at or below minLeft,
                    // posts nothing.
                    if(left > minLeft && left < maxLeft - flingDistance) {
                        scheduleScrollRight();
                    } else if(left > maxLeft - flingDistance) {
                        scheduleScrollLeft();
                    }
                } else { // 只單擊的情況
                    // A tap without a drag while fully open posts message 1.
                    if(left >= maxLeft) {
                        direction = -1;
                        scheduleScrollRight();
                    }
                }
                if(moveListener != null) {
                    MoveListener listener = moveListener;
                }
                flag = super.onTouchEvent(event);
            } else {
                // Other actions, such as CANCEL, are consumed without moving the layout.
                flag = true;
            }
        }
        return flag;
    }
}
