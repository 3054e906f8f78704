// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core.CenterPopupView): centred in the
// window. The two helpers build the content of the popups that have no layout of their own.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context, Gravity.CENTER);
    }

    /** A white vertical box filling this popup. */
    protected LinearLayout addBox() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        addView(box);
        return box;
    }

    /** Adds a text (or button) with the given id; an empty text is hidden. */
    protected <V extends TextView> V addText(ViewGroup parent, V view, CharSequence text, int id) {
        view.setId(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        parent.addView(view);
        return view;
    }
}
