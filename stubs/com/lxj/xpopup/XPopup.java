// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder that hands out the popups. Popups here
// never close on the back key and never move with the keyboard, so those two options hold as set.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return popup;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context).setTitle(title);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean flag) {
            // flag is not used: the confirm popup always shows both buttons
            return new ConfirmPopupView(context, title, content, cancelText, confirmText, confirmListener, cancelListener);
        }
    }
}
