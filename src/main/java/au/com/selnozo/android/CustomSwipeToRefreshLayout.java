/*
 * Tracks each gesture from its down event and stops the refresh layout from taking it once it is
 * judged sideways, so the horizontal scrollers inside still receive it.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves sideways swipes to the scrolling tile rows inside it.
 */
public class CustomSwipeToRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Set once a gesture goes sideways and kept until the next down event, so a gesture cannot
     * turn back into a pull partway through.
     */
    private boolean sideways;

    public CustomSwipeToRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            sideways = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - startX);
            // Sideways needs horizontal travel past the touch slop that is also greater than the
            // vertical travel; with a slop of 16, moving 20 across and 5 down qualifies.
            if (sideways || (dx > touchSlop && dx > Math.abs(event.getY() - startY))) {
                sideways = true;
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
