// Stand-in for BottomBarItem (com.chaychan.library.BottomBarItem): an icon over a label; android:text
// is the label, android:icon the normal icon and android:logo the selected one.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    private final ImageView icon;
    private final TextView textView;
    private int normalIcon;
    private int selectedIcon;
    private boolean selected;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // obtainStyledAttributes wants the attributes in id order
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.icon, android.R.attr.text, android.R.attr.logo});
        normalIcon = a.getResourceId(0, 0);
        selectedIcon = a.getResourceId(2, 0);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, size, size);
        textView = new TextView(context);
        textView.setText(a.getText(1));
        a.recycle();
        textView.setTextSize(12);
        addView(textView);
        setStatus(false);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setNormalIconResourceId(int resId) {
        normalIcon = resId;
        setStatus(selected);
    }

    public void setSelectedIconResourceId(int resId) {
        selectedIcon = resId;
        setStatus(selected);
    }

    void setStatus(boolean selected) {
        this.selected = selected;
        icon.setImageResource(selected ? selectedIcon : normalIcon);
        // This stub uses fixed colours, while the library's item reads its normal and selected
        // text colours from the textColorNormal and textColorSelected attributes.
        textView.setTextColor(selected ? 0xFF3399FF : 0xFF999999);
    }
}
