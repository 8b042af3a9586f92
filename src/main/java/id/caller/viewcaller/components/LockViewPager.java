/*
 * A ViewPager whose swiping is switched on and off by a LockStateProvider that it asks on every
 * touch event. While the provider reports locked, both touch hooks return false, so the pager
 * neither intercepts nor consumes the gesture and stays on its current page.
 */
package id.caller.viewcaller.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockViewPager extends ViewPager {
    /**
     * Must be set through setListConfig before the first touch event arrives, because neither hook
     * checks it for null.
     */
    private LockStateProvider lockState;

    public LockViewPager(Context context) {
        super(context);
    }

    public LockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!lockState.isLocked()){
            // An exception from the base handling is swallowed, and the event is reported as
            // handled.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception ignore){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!lockState.isLocked()){
            try {
                return super.onTouchEvent(ev);
            } catch (Exception ignore){
                return true;
            }
        }
        return false;
    }

    public void setListConfig(LockStateProvider lockState) {
        this.lockState = lockState;
    }

}
