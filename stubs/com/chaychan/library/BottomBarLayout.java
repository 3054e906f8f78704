// Stand-in for BottomBarLayout (com.chaychan.library.BottomBarLayout): a row of BottomBarItems, one
// per pager page; the current page's item shows as selected and tapping an item turns the pager.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class BottomBarLayout extends LinearLayout {
    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        for (int i = 0; i < getChildCount(); i++) {
            int page = i;
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(page, false));
        }
        ViewPager.OnPageChangeListener follow = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) {
                    ((BottomBarItem) getChildAt(i)).setStatus(i == position);
                }
            }
        };
        viewPager.addOnPageChangeListener(follow);
        follow.onPageSelected(viewPager.getCurrentItem());
    }
}
