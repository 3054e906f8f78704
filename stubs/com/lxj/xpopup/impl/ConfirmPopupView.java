// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl.ConfirmPopupView): title
// (android.R.id.title), content (android.R.id.message), a cancel (android.R.id.button2) and a
// confirm button (android.R.id.button1); either button dismisses and calls its listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        LinearLayout box = addBox();
        addText(box, new TextView(context), title, android.R.id.title);
        addText(box, new TextView(context), content, android.R.id.message);
        LinearLayout buttons = new LinearLayout(context);
        box.addView(buttons);
        // In this stub a null listener throws when its button is tapped, while the library's popup
        // checks each listener for null and skips it.
        addText(buttons, new Button(context), cancelText, android.R.id.button2).setOnClickListener(v -> {
            dismiss();
            cancelListener.onCancel();
        });
        addText(buttons, new Button(context), confirmText, android.R.id.button1).setOnClickListener(v -> {
            dismiss();
            confirmListener.onConfirm();
        });
    }
}
