/*
 * Runs the main screen: a bottom bar tied to a pager of four pages (three if the user type is
 * neither "1" nor "2"), plus a hold-to-talk voice button. Pressing the button records through the
 * static one-sentence recognizer and releasing it stops recording. recognizeResult then pulls
 * Response.Result out of the JSON reply and routes the text by the static tz flag, either opening
 * Quaryinfo with it as the search term or broadcasting it. A second path through MyRecognizer
 * posts messages to handler, which routes text the same way. The pager, fragment list, adapter,
 * both recognizers and tz are static, so every instance of the screen shares them.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.velvador.logisticmanual.voice.CommonRecogParams;
import com.velvador.logisticmanual.voice.IRecogListener;
import com.velvador.logisticmanual.voice.MessageStatusRecogListener;
import com.velvador.logisticmanual.voice.MyRecognizer;
import com.velvador.logisticmanual.voice.OnlineRecogParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerAudioPathListener;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Mainmenu extends AppCompatActivity implements EventListener, QCloudOneSentenceRecognizerListener {

    /**
     * Cleared and refilled by initData on each onCreate; the same list object is handed to
     * MyAdapter, so the adapter always reads its current contents.
     */
    public static List<Fragment> mFragmentList = new ArrayList<>();
    public static ViewPager vpcontent;
    /**
     * True sends recognized text to Quaryinfo as a new screen; false sends it as a broadcast
     * instead. onResume sets it back to true every time.
     */
    public static boolean tz=true;
    private EventManager asr;

    @BindView(R.id.ibtnvoice)
    ImageButton ibtnvoice;
    @BindView(R.id.barcargo)
    BottomBarItem barcargo;
    private CommonRecogParams apiParams;
    private PromptDialog promptDialog;
    private boolean record = true;
    protected boolean enableOffline = false;
    /**
     * Static and built only when null, so it outlives this activity and is reused by later
     * instances.
     */
    public static MyRecognizer myRecognizer;
    /**
     * Static and built in onResume only when null; it is still null until the first onResume, so
     * the touch listener relies on onResume having run before any touch. onDestroy clears it, so a
     * new instance builds its own.
     */
    public static QCloudOneSentenceRecognizer recognizer;
    public static BottomBarLayout bbl;
    private Handler handler;
    public static int mode=1;
    private String result="";
    private String usertype="";
    private String appid="YOUR_APP_ID";
    private String secretId="YOUR_SECRET_ID";
    private String secretKey="YOUR_SECRET_KEY";
    private SharedPreferences preferences;
    public static MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        usertype=preferences.getString("usertype","1");
        usertype="1";
        getSupportActionBar().hide();//隐藏ActionBar
        bbl = findViewById(R.id.bbl);
        vpcontent =  findViewById(R.id.vpcontent);
        initData();
        promptDialog = new PromptDialog(this);
        apiParams = new OnlineRecogParams();
        apiParams.initSamplePath(Mainmenu.this);
        // Returning false lets the button's own touch handling run; because an ImageButton is
        // clickable it takes the gesture, so ACTION_UP still reaches this listener.
        ibtnvoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        promptDialog.showLoading("您请说...");
                        try {
                            recognizer.setDefaultParams(0, 0, 0, 1);
                            recognizer.recognizeWithRecorder();// 开始录音识别
                            // Set after recording has started; the callback only prints the saved
                            // audio path.
                            recognizer.setQCloudOneSentenceRecognizerAudioPathListener(new QCloudOneSentenceRecognizerAudioPathListener() {
                                @Override
                                public void callBackAudioPath(String audioPath) {
                                    // audioPath: 音频路径
                                    System.out.println("文件路径："+audioPath);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Stopping the recorder ends the sentence; the recognized text arrives
                        // later through recognizeResult.
                        promptDialog.dismiss();
                        recognizer.stopRecognizeWithRecorder();
                        return false;
                }
                return false;
            }
        });
        // Only messages with what 6 and arg2 1 act; what 0 and 1 are matched but do nothing, and
        // returning false leaves the message unconsumed.
        handler = new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                } else if (msg.what == 1) {
                } else if (msg.what == 6 && msg.arg2 == 1) {
                    result = msg.obj.toString().trim();
                    Toast.makeText(Mainmenu.this,result,Toast.LENGTH_SHORT).show();
                    // The toast is shown even for the error text, but navigation or broadcast is
                    // skipped when the text is exactly "识别错误".
                    if (!result.equals("识别错误")) {
                        System.out.println("xtz"+tz);
                        if (tz) {
                            Intent qi = new Intent(Mainmenu.this, Quaryinfo.class);
                            qi.putExtra("qid","1");
                            qi.putExtra("search", result);
                            startActivity(qi);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.velvador.logisticmanual.msgBroadcast");
                            intent.putExtra("result",result);
                            sendBroadcast(intent);
                        }
                    }
                }
                return false;
            }
        });
        IRecogListener listener = new MessageStatusRecogListener(handler);
        System.out.println("myr"+myRecognizer);
        // Once built, the recognizer keeps the listener of the instance that created it, so its
        // messages go to that instance's handler.
        if (myRecognizer == null) {
            myRecognizer = new MyRecognizer(this, listener);
        }
    }

    /**
     * Pages are Main, then Searchcar (type "1") or Driver (type "2", which also relabels and
     * re-icons barcargo), then Search and My. For type "1" that gives indices 0 to 3, so index 3
     * below is My.
     */
    private void initData() {
        mFragmentList.clear();
        mFragmentList.add(new Main());
        if(usertype.equals("1")) {
            mFragmentList.add(new Searchcar());
        }else if(usertype.equals("2")) {
            mFragmentList.add(new Driver());
            barcargo.getTextView().setText("订阅");
            barcargo.setNormalIconResourceId(R.mipmap.vehicles);
            barcargo.setSelectedIconResourceId(R.mipmap.vehicles_fill);
        }
        mFragmentList.add(new Search());
        mFragmentList.add(new My());
        adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
        vpcontent.setAdapter(adapter);
        //将ViewPager和BottomBarLayout绑定
        bbl.setViewPager(vpcontent);
        // 设置ViewPager最大缓存的页面个数
        vpcontent.setOffscreenPageLimit(3);
        // Identity.fg is a one-shot request: it opens the My page once and is cleared so later
        // onCreate calls start on page 0.
        if(Identity.fg){
            vpcontent.setCurrentItem(3);
            Identity.fg = false;
        }
    }

    @Override
    public void didStartRecord() {
    }

    @Override
    public void didStopRecord() {
    }

    @Override
    public void recognizeResult(QCloudOneSentenceRecognizer qCloudOneSentenceRecognizer, String s, Exception e) {
        System.out.println("xsss"+s);
        if(!s.equals("")){
            try {
                String resp = new JSONObject(s).getString("Response");
                String result = new JSONObject(resp).getString("Result");
                if(result.equals("")){
                    Toast.makeText(Mainmenu.this,"识别错误",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Mainmenu.this,result,Toast.LENGTH_SHORT).show();
                    if (tz) {
                        Intent qi = new Intent(Mainmenu.this, Quaryinfo.class);
                        qi.putExtra("qid","1");
                        qi.putExtra("search", result);
                        startActivity(qi);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("com.velvador.logisticmanual.msgBroadcast");
                        intent.putExtra("result",result);
                        sendBroadcast(intent);
                    }
                }
            } catch (JSONException jsonexception){
                jsonexception.printStackTrace();
            }
        }
    }

    public  class  MyAdapter extends FragmentStatePagerAdapter {

        /*-------------------------------构造函数--------------------------------*/
        private Context context;
        List<Fragment> fragments; // 每个Fragment对应一个Page

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            // Only the visible page is moved to the resumed state; the others stay started.
            super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
            this.fragments = fragments;
            this.notifyDataSetChanged();
        }

        /*-------------------------------核心方法：供ViewPager调用--------------------------------*/
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
            // list instead of keeping old ones.
            return POSITION_NONE;
        }

        //getCount()比一定要设置
        @Override
        public int getCount() {
            return fragments.size(); // 页面数量
        }
    }

    /**
     * AutoCheck runs on the same parameters and, on message 100, asks for its error text under a
     * lock on itself. myRecognizer.start is called right away and does not wait for that check.
     */
    private void start() {
        Map<String, Object> params = fetchParams();
        new AutoCheck(getApplicationContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainErrorMessage();
                    }
                }
            }
        }, enableOffline).checkAsr(params);
        myRecognizer.start(params);
    }

    protected void stop() {
        myRecognizer.stop();
    }

    /** 取消语音识别 */
    protected void cancel() {
        myRecognizer.cancel();
    }

    @Override
    protected void onDestroy() {
        // myRecognizer is released but stays assigned, so the static reference outlives this
        // instance.
        myRecognizer.release();
        recognizer = null;
        super.onDestroy();
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        String logTxt = "name: " + name;
        if (name.equals("asr.partial")) {
            if (params == null || params.isEmpty()) {
                return;
            }
            if (params.contains("\"nlu_result\"")) {
                if (length > 0 && data.length > 0) {
                    logTxt += ", 语义解析结果：" + new String(data, offset, length);
                }
            } else if (params.contains("\"partial_result\"")) {
                logTxt += ", 临时识别结果：" + params;
            } else if (params.contains("\"final_result\"")) {
                logTxt += ", 最终识别结果：" + params;
            } else {
                logTxt += " ;params :" + params;
                if (data != null) {
                    logTxt += " ;data length=" + data.length;
                }
            }
        } else {
            if (params != null && !params.isEmpty()) {
                logTxt += " ;params :" + params;
            }
            if (data != null) {
                logTxt += " ;data length=" + data.length;
            }
        }
        System.out.println("logTxt"+logTxt);
    }

    protected Map<String, Object> fetchParams() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Values come from the app's default preferences, not the "logisticmanualinfo" file read
        // in onCreate.
        return apiParams.fetch(sp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(recognizer==null) {
            recognizer = new QCloudOneSentenceRecognizer(this, appid, secretId, secretKey);
            recognizer.setCallback(this);
        }
        // Coming back to this screen always restores routing to Quaryinfo.
        tz=true;
    }

}
