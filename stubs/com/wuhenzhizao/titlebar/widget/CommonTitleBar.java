// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar.widget.CommonTitleBar): a bar with a back
// button on the left (child 0) and a centre title taken from the layout's android:text.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Reads the title from android:text and always adds a back button, unlike the library, whose left
 * and centre content come from its own titlebar attributes.
 */
public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        ImageButton left = new ImageButton(context);
        left.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        left.setBackground(null);
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_LEFT_BUTTON, null);
            }
        });
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        centerTextView = new TextView(context);
        centerTextView.setText(a.getText(0));
        a.recycle();
        centerTextView.setTextSize(18);
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
