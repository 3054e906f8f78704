/*
 * Runs the launch screen that decides where the app starts. On first run it shows a terms popup.
 * Accepting the terms leads to a check of five runtime permissions, and the screen then opens
 * either the main menu or the login screen based on a stored flag. The private preferences file
 * logisticmanualinfo carries state between launches: firstapp records whether the terms were
 * accepted, and login decides whether to skip the login screen. The popup's agree button hands
 * control back to the activity by sending message 0 to handler, whose callback runs the permission
 * step. Each successful path ends by starting the next screen and finishing this one.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class Splash extends Activity {
   private SharedPreferences preferences;
   /**
    * First created with the callback below. Both permission branches replace it with a plain
    * Handler before posting, so onDestroy clears the queue of whichever handler the field holds at
    * that moment.
    */
   private Handler handler; 
   private boolean firstapp=true; 
   /**
    * Read from preferences right before each routing decision, so the value stored at that moment
    * is the one used.
    */
   private boolean fglogin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Only message 0, sent by the popup's agree button, is handled. Any other what value falls
        // through to return false.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch(message.what){
                    case 0:
                        // True only when all five listed permissions are already granted. Routing
                        // then follows after 100 ms with no prompt.
                        if(AndPermission.hasPermissions(Splash.this,"android.permission.READ_EXTERNAL_STORAGE","android.permission.ACCESS_COARSE_LOCATION","android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION")){
                            handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    System.out.println("xlog");
                                    preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
                                    // A missing key defaults to false, so without a stored login
                                    // flag the user goes to Login.
                                    fglogin=preferences.getBoolean("login",false);
                                    if(fglogin){
                                        Intent intent=new Intent(Splash.this,Mainmenu.class);
                                        startActivity(intent);
                                    }else{
                                        Intent intent=new Intent(Splash.this,Login.class);
                                        startActivity(intent);
                                    }

                                    // Finishing takes the splash off the back stack, so Back from
                                    // the next screen does not return here.
                                    finish();
                                }
                            },100);
                        }else{
                            // Asks the user for the same five permissions. Routing runs only from
                            // onGranted, after a 1000 ms delay.
                            AndPermission.with(Splash.this).runtime().permission("android.permission.READ_EXTERNAL_STORAGE","android.permission.ACCESS_COARSE_LOCATION","android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION")
                                    .onGranted(new Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            handler=new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    System.out.println("xlog");
                                                    preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
                                                    fglogin=preferences.getBoolean("login",false);
                                                    if(fglogin){
                                                        Intent intent=new Intent(Splash.this,Mainmenu.class);
                                                        startActivity(intent);
                                                    }else{
                                                        Intent intent=new Intent(Splash.this,Login.class);
                                                        startActivity(intent);
                                                    }
                                                    finish();
                                                }
                                            },1000);
                                        }
                                    })
                                    .onDenied(new Action<List<String>>() {
                                        // A denial schedules nothing, so the splash stays on
                                        // screen with no further step.
                                        @Override
                                        public void onAction(List<String> data) {
                                        }
                                    }).start();
                        }
                        break;
                }
                return false;
            }
        });

        preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        // The key defaults to true when absent, so a fresh install or cleared app data shows the
        // popup.
        firstapp=preferences.getBoolean("firstapp",true);
        if(firstapp){
            // On first run, routing is not scheduled here: agree sends message 0 and cancel ends
            // the process.
            new XPopup.Builder(this).asCustom(new Popagree(this)).show();
        }else{

            // Later launches skip both the popup and the permission check and route after 1000 ms.
            // A posted Runnable runs directly and does not reach the callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    System.out.println("xlog");
                    preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
                    fglogin=preferences.getBoolean("login",false);
                    if(fglogin){
                        Intent intent=new Intent(Splash.this,Mainmenu.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(Splash.this,Login.class);
                        startActivity(intent);
                    }
                    finish();
                }
            },1000);
        }
    }

    // Back or a rotation destroys the splash: its pending step to the next screen is dropped.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * An inner, non-static class, so its buttons and spans can use the activity's handler and
     * startActivity. XPopup inflates the layout returned by getImplLayoutId into a centered popup.
     */
    private class Popagree extends CenterPopupView {
        private Button btnpopagreesure,btnpopagreecancel;
        private TextView tvpopagree;
        private SharedPreferences preferences;
        private SharedPreferences.Editor editors;
        public Popagree(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popagree;
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            tvpopagree=findViewById(R.id.tvpopagree);
            btnpopagreesure=findViewById(R.id.btnpopagreesure);
            btnpopagreecancel=findViewById(R.id.btnpopagreecancel);

            // Each bracketed title becomes a blue, tappable span appended between plain text, so
            // only the two titles respond to taps.
            String msg1="《用户协议》";
            SpannableStringBuilder spannable1 = new SpannableStringBuilder(msg1);
            spannable1.setSpan(new ForegroundColorSpan(Color.parseColor("#3399FF")),0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new TextClick1(),0, spannable1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String msg2="《隐私政策》";
            SpannableStringBuilder spannable2 = new SpannableStringBuilder(msg2);
            spannable2.setSpan(new ForegroundColorSpan(Color.parseColor("#3399FF")),0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable2.setSpan(new TextClick2(),0, spannable2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvpopagree.setText("3、你可阅读");
            tvpopagree.append(spannable1);
            tvpopagree.append(spannable2);
            tvpopagree.append("了解详细信息，如你同意，请点击同意按钮开始接受我们的服务。");

            // Without this movement method the TextView would not pass taps to the ClickableSpans,
            // and the titles would open nothing.
            tvpopagree.setMovementMethod(LinkMovementMethod.getInstance());


            btnpopagreesure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved with commit, which writes synchronously, before message 0
                    // starts the permission step.
                    dismiss();
                    // This uses the popup's own preferences field, not the activity's.
                    preferences=v.getContext().getSharedPreferences("logisticmanualinfo",Context.MODE_PRIVATE);
                    editors=preferences.edit();
                    editors.putBoolean("firstapp",false);
                    editors.commit();
                    handler.sendEmptyMessage(0);
                }
            });
            btnpopagreecancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the whole process at once. firstapp stays true, so the popup appears
                    // again on the next launch.
                    System.exit(0);
                }
            });
        }





        /**
         * Both spans start the same State activity.
         */
        private class TextClick1 extends ClickableSpan {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent=new Intent(Splash.this,State.class);
                startActivity(intent);
            }

            /**
             * Because super is not called, ClickableSpan's default underline and link color are
             * skipped. The blue comes from the ForegroundColorSpan set alongside.
             */
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }

        private class TextClick2 extends ClickableSpan {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent=new Intent(Splash.this,State.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }
        @Override
        protected int getMaxWidth() {
            //内容的最大宽度
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            //内容的最大高度
            return super.getMaxHeight();
        }

        @Override
        protected int getPopupWidth() {
            return 0;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }
    }
}
