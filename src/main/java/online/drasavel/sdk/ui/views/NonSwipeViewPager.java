/*
 * A ViewPager that ignores touch entirely, so users cannot swipe between pages. Pages change only
 * through code such as setCurrentItem, as ItemTabBarCustomView.setTabChecked does.
 */
package online.drasavel.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NonSwipeViewPager extends ViewPager {

    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false means touches are never intercepted from child views.
        return false;
    }

    // Override the onTouchEvent to disable swiping between pages
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
