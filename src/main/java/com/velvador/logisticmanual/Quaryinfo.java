/*
 * Shows stations found either by keyword or by yard and kind, through a Ranklist on this screen's
 * recycler and refresh layout. The qid extra picks the mode, and each mode sets the Ranklist's
 * api, query and signed before and after text, then calls refresh(). Holding ibtnvoice starts
 * Mainmenu's shared recognizer and lifting the finger stops it. The text comes back as a broadcast
 * that the receiver, registered only between onResume and onPause, hands to search().
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvador.logisticmanual.common.Apiurl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Search results: qid "1" the stations matching the spoken or typed text, qid "2" the stations of
 * one kind in a yard. While open, a new voice result searches again here.
 */
public class Quaryinfo extends Activity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.rcvhotrank)
    RecyclerView rcvhotrank;
    @BindView(R.id.srlhotrank)
    SmartRefreshLayout srlhotrank;
    @BindView(R.id.ivquary1)
    ImageView ivquary1;
    @BindView(R.id.ivquary2)
    ImageView ivquary2;
    @BindView(R.id.ibtnvoice)
    ImageButton ibtnvoice;
    /**
     * Owns the list, paging and request; this screen only fills in its call fields before
     * refresh().
     */
    private Ranklist ranklist;
    private PromptDialog promptDialog;
    //语音识别结果广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the list with a keyword search on its result extra and
            // retitles the screen.
            search(intent.getStringExtra("result"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quaryinfo);
        ButterKnife.bind(this);
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // Must exist before either branch below, since both write its fields and call refresh().
        ranklist = new Ranklist(this, rcvhotrank, srlhotrank);
        Bundle bundle = getIntent().getExtras();
        // qid "1" searches the search extra as a keyword; any other qid is treated as a yard
        // query.
        if (bundle.getString("qid").equals("1")) {
            search(bundle.getString("search"));
        } else {
            //某货场内某类站点
            String yardid = bundle.getString("yardid");
            String authtype = bundle.getString("authtype");
            titlebar.getCenterTextView().setText(bundle.getString("targetname"));
            // In the signed text authType sorts before the shared keys and yardId after topTime,
            // hence before and after. E.g. yard 5 and authtype 2 give before "authType2", after
            // "yardId5" and query "&yardId=5&authType=2".
            ranklist.api = Apiurl.SearchYardStation;
            ranklist.query = "&yardId=" + yardid + "&authType=" + authtype;
            ranklist.before = "authType" + authtype;
            ranklist.after = "yardId" + yardid;
            ranklist.refresh();
        }
        promptDialog = new PromptDialog(this);
        //按住说话,结果由Mainmenu识别后广播回来
        ibtnvoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false in every case lets the button's own touch handling run as well.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        promptDialog.showLoading("您请说...");
                        try {
                            // A failure to start is only printed; the loading prompt stays until
                            // the finger lifts.
                            Mainmenu.recognizer.setDefaultParams(0, 0, 0, 1);
                            Mainmenu.recognizer.recognizeWithRecorder();// 开始录音识别
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        promptDialog.dismiss();
                        // Stopping ends the recording; the text arrives later through the
                        // broadcast, not here.
                        Mainmenu.recognizer.stopRecognizeWithRecorder();
                        return false;
                }
                return false;
            }
        });
    }

    //按关键词搜索站点
    private void search(String search) {
        // keyword sorts before nonce, so it goes in before, and nothing follows topTime. E.g.
        // "abc" gives query "&keyword=abc" and before "keywordabc".
        titlebar.getCenterTextView().setText(search);
        ranklist.api = Apiurl.SearchStation;
        ranklist.query = "&keyword=" + search;
        ranklist.before = "keyword" + search;
        ranklist.after = "";
        ranklist.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mainmenu.tz = false;
        // Registered only while in front, so a result broadcast while paused is not received here;
        // onPause unregisters it, pairing each register with one unregister.
        IntentFilter filter = new IntentFilter("com.velvador.logisticmanual.msgBroadcast");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
}
