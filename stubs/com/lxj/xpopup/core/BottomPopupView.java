// Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core.BottomPopupView): full width, at the
// bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
