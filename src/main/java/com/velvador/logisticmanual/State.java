/*
 * A screen that shows the state layout under a CommonTitleBar and closes itself when the bar's
 * left button is tapped.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * The user agreement and privacy policy, opened from Splash's agreement popup.
 */
public class State extends Activity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state);
        // The bind must follow setContentView, because ButterKnife looks titlebar up in the
        // inflated layout; without it the listener call below would hit a null field.
        ButterKnife.bind(this);
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every other title bar action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }
}
