/*
 * Shown after a successful number check; it sets its layout and binds the title bar and button,
 * but the shown code attaches no listeners to them.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Identityinfo extends Activity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.btnsure)
    Button btnsure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identityinfo);
        ButterKnife.bind(this);
    }
}
