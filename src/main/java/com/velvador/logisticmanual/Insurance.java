/*
 * Shows the insurance layout and binds its title bar, two images, two text views and a button.
 * Taps on the title bar and on the button both reach onClick through the generated binding, and
 * onClick dispatches on the view id.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class Insurance extends Activity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.ivinsurance)
    ImageView ivinsurance;
    @BindView(R.id.ivdtinfohead)
    ImageView ivdtinfohead;
    @BindView(R.id.tvdlinfoname)
    TextView tvdlinfoname;
    @BindView(R.id.tvdlinfosee)
    TextView tvdlinfosee;
    @BindView(R.id.btndlinfocall)
    Button btndlinfocall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance);
        ButterKnife.bind(this);
    }


    /**
     * The binding attaches this handler only to these two ids; a new id added here must also be
     * listed in the annotation, or it gets no listener.
     */
    @OnClick({R.id.titlebar, R.id.btndlinfocall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar:
                break;
            case R.id.btndlinfocall:
                break;
        }
    }
}
