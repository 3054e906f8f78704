// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl.LoadingPopupView): a centred box
// showing its text (id android.R.id.message).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final TextView message;

    public LoadingPopupView(Context context) {
        super(context);
        message = addText(addBox(), new TextView(context), null, android.R.id.message);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        message.setText(title);
        message.setVisibility(VISIBLE);
        return this;
    }
}
