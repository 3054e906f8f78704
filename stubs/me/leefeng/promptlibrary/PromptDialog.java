// Stand-in for PromptDialog (me.leefeng.promptlibrary.PromptDialog): shows a loading text over the
// activity through the XPopup stand-in's LoadingPopupView.
package me.leefeng.promptlibrary;

import android.app.Activity;

import com.lxj.xpopup.impl.LoadingPopupView;

public class PromptDialog {
    private final LoadingPopupView loading;

    public PromptDialog(Activity activity) {
        loading = new LoadingPopupView(activity);
    }

    public void showLoading(String text) {
        loading.setTitle(text).show();
    }

    public void dismiss() {
        loading.dismiss();
    }
}
