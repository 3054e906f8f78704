// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView): a view that show() adds,
// over a dim backdrop, to its activity's decor view (inflating getImplLayoutId() and running
// onCreate() the first time, onShow() every time) and dismiss() takes away again.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private final int gravity;
    private boolean created;

    BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    /** Sizes in px; 0 leaves the size to the layout. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (getParent() == null) {
            FrameLayout backdrop = new FrameLayout(getContext());
            backdrop.setBackgroundColor(0x80000000);
            // In this stub the backdrop only swallows taps, while the library's popup closes on a
            // tap outside it unless told not to.
            backdrop.setClickable(true);
            int width = getPopupWidth() > 0 ? getPopupWidth() : gravity == Gravity.CENTER ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
            backdrop.addView(this, new LayoutParams(width, height, gravity));
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(backdrop);
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            }
            onCreate();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        ViewGroup backdrop = (ViewGroup) getParent();
        if (backdrop != null) {
            backdrop.removeView(this);
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()));
    }

    private static int limit(int spec, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (max <= 0 || mode != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
    }
}
