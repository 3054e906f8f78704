/*
 * Runs the login screen, with two ways in: a phone number plus an SMS captcha, or a WeChat
 * authorization code. Both end in a signed POST; on success the session is stored in the
 * logisticmanualinfo preferences and Mainmenu opens. onCreate gathers what both login requests
 * carry: the app version name, a device identifier and the JPush registration ID. It also prepares
 * the WeChat API and a 60-second resend countdown. Each request rebuilds nonce, timestamp and a
 * CRC32 signature before sending them as headers. The WeChat path has two steps: the click only
 * sends an auth request, and login() runs later from onResume once a code is found in preferences.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {


    /**
     * Application id passed to WXAPIFactory.createWXAPI in onCreate; the api built from it is used
     * both for the install check and for sendReq.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;


    /**
     * nonce, stamp, data and crc are shared scratch space, rebuilt at the start of each of yzm,
     * send and login, so each request signs only its own values.
     */
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    /**
     * WeChat authorization code copied from preferences in onResume and consumed by login(); the
     * response handlers declare their own local code, so they never overwrite this field.
     */
    private String code = "";
    /**
     * Sent as the imsi parameter and signed under that key. Below API 29 it comes from
     * TelephonyManager.getDeviceId, otherwise from ANDROID_ID.
     */
    private String imei = "";
    private String iccid = "";
    private String imsi = "";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editors;

    private String tel = "";
    private String telnum = "";
    private String yzm = "";
    /**
     * versionName of this package, or empty if the lookup throws; signed and sent by send and
     * login.
     */
    private String version = "";
    /**
     * JPush registration ID, sent as noticeToken and saved under token after a successful login.
     */
    private String token = "";
    private String message = "";
    private String platform;
    private String ticket;

    @BindView(R.id.tvforgetpwd)
    TextView tvforgetpwd;
    @BindView(R.id.etlogintelnum)
    EditText etlogintelnum;
    @BindView(R.id.etloginyzm)
    EditText etloginyzm;
    @BindView(R.id.btnloginyzm)
    Button btnloginyzm;
    @BindView(R.id.ibtnloginsend)
    ImageButton ibtnloginsend;
    @BindView(R.id.ibtnwxlogin)
    ImageButton ibtnwxlogin;


    /**
     * Created in onCreate but started only after the server confirms a captcha was sent.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏

        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, version keeps its initial empty string and is still
            // sent that way.
            version = packInfo.versionName;
            System.out.println("mmm" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //判断当前设备安卓版本
        if(Build.VERSION.SDK_INT < 29){
            //Android10以下用imei获取方式
            if(checkPermission()){
                //手机识别码
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Reached only when checkPermission reported READ_PHONE_STATE as already held;
                // when it has to ask, its onGranted callback reads these same three values
                // instead.
                imei = tm.getDeviceId();
                iccid = tm.getSimSerialNumber();
                imsi = tm.getSubscriberId();
                System.out.println("ma" + imei);
                System.out.println("mac" + iccid);
                System.out.println("maca" + imsi);
            }}else {
            //Android10及以上用ANDROID_ID获取方式
            if(imei == null || imei.equals("") || imei.equals("null")){
                // imei still holds its initial empty string here, so on API 29 and above this
                // ANDROID_ID lookup always runs.
                imei = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                System.out.println("aid" + imei);
            }
        }


        token = JPushInterface.getRegistrationID(Login.this);
        System.out.println("xtoken" + token);

        api = WXAPIFactory.createWXAPI(Login.this, APP_ID, true);


        // Each tick shows whole seconds left by integer division, e.g. 45500 ms left gives
        // 45500/1000 = 45 and the text 45秒.
        timer = new CountDownTimer(60000, 999) {
            //millisInFuture 计时总时长（单位：ms）
            //countDownInterval 回调onTick的间隔（单位：ms）
            @Override
            public void onTick(long millisUntilFinished) {
                btnloginyzm.setTextColor(0xff7b7b7b);
                btnloginyzm.setText(millisUntilFinished/1000+"秒");
                // The button stays unclickable for the whole countdown, so a new captcha cannot be
                // requested until onFinish re-enables it.
                btnloginyzm.setClickable(false);
            }

            @Override
            public void onFinish() {
                btnloginyzm.setTextColor(0xffd80000);
                btnloginyzm.setText("重新发送");
                btnloginyzm.setClickable(true);

            }
        };
    }


    @OnClick({R.id.tvforgetpwd, R.id.btnloginyzm, R.id.ibtnloginsend, R.id.ibtnwxlogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnloginyzm:
                yzm();

                break;
            case R.id.ibtnloginsend:
                send();

                break;
            case R.id.ibtnwxlogin:
                // This button only starts authorization; login() itself runs from onResume once a
                // code is present in preferences.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(Login.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                break;
        }
    }

    /**
     * Requests an SMS captcha for the entered number. An empty field and a number rejected by
     * Ts.isPhoneNumber each get their own toast and send nothing.
     */
    private void yzm() {
        telnum = etlogintelnum.getText().toString();
        if (telnum.equals("")) {
            Toast.makeText(Login.this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else {
            if (Ts.isPhoneNumber(telnum)) {


                String url = Apiurl.SendCaptcha + "?phoneNumber=" + telnum;
                // A fresh UUID nonce and timestamp per request, so no two requests carry the same
                // signed string.
                nonce = UUID.randomUUID().toString();
                stamp = Ts.tm();
                System.out.println(stamp);
                System.out.println(nonce);
                // Keys are in alphabetical order, each name directly followed by its value with no
                // separators; e.g. for 13800000000 the string runs
                // nonce<uuid>phoneNumber13800000000platform<platform>timestamp<stamp>.
                data = "nonce" + nonce + "phoneNumber" + telnum + "platform" + Apiurl.platform
                        + "timestamp" + stamp;
                System.out.println(data);
                Crc crc32 = new Crc();
                crc = crc32.getCrc32(data);
                // A result that is not 8 characters long is passed to addZeroForNum with a target
                // length of 8 before it is used as the signature header.
                if (crc.length() != 8) {
                    crc = crc32.addZeroForNum(crc, 8);
                }
                System.out.println("crc" + crc);

                // The phone number goes out both in the query string and as a form parameter; the
                // four headers carry exactly the values the signature was computed from.
                OkGo.<String>post(url)
                        .tag(this)
                        .headers("platform", Apiurl.platform)
                        .headers("timestamp", stamp)
                        .headers("nonce", nonce)
                        .headers("signature", crc)
                        .params("phoneNumber", telnum)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> content) {
                                System.out.println("con" + content.body());
                                String body = content.body();
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // This local code shadows the field of the same name, so a
                                    // stored WeChat code is left untouched.
                                    String code = jsonObject.getString("code");
                                    String message = jsonObject.getString("msg");

                                    System.out.println("code" + code);
                                    System.out.println("message" + message);

                                    // Only code "0" starts the countdown; any other code shows the
                                    // server's msg text and leaves the button clickable.
                                    if (code.equals("0")) {
                                        Toast.makeText(Login.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                                        timer.start();
                                    } else {


                                        Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();

                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON, or lacks code or msg, ends here
                                    // with only a stack trace and no message to the user.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            } else {
                Toast.makeText(Login.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Posts the phone number and captcha together with version, device id and push token to
     * LoginByCaptcha. All values travel in the query string, with no form parameters. Empty fields
     * and invalid numbers stop it with a toast.
     */
    private void send() {
        telnum = etlogintelnum.getText().toString();
        yzm = etloginyzm.getText().toString();
        if (telnum.equals("")) {
            Toast.makeText(Login.this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else if (yzm.equals("")) {
            Toast.makeText(Login.this, "请输入验证码", Toast.LENGTH_LONG).show();
        } else {
            if (Ts.isPhoneNumber(telnum)) {


                String url = Apiurl.LoginByCaptcha + "?phoneNumber=" + telnum + "&smsCode=" + yzm + "&version=" + version + "&imsi=" + imei + "&noticeToken=" + token;
                nonce = UUID.randomUUID().toString();
                stamp = Ts.tm();
                System.out.println(stamp);
                System.out.println(nonce);
                // Same signing scheme with eight keys in alphabetical order: imsi (holding imei),
                // nonce, noticeToken, phoneNumber, platform, smsCode, timestamp, version.
                data = "imsi" + imei + "nonce" + nonce + "noticeToken" + token + "phoneNumber" + telnum
                        + "platform" + Apiurl.platform + "smsCode" + yzm + "timestamp" + stamp + "version" + version;
                System.out.println(data);
                Crc crc32 = new Crc();
                crc = crc32.getCrc32(data);
                if (crc.length() != 8) {
                    crc = crc32.addZeroForNum(crc, 8);
                }
                System.out.println("crc" + crc);

                OkGo.<String>post(url)
                        .tag(this)
                        .headers("platform", Apiurl.platform)
                        .headers("timestamp", stamp)
                        .headers("nonce", nonce)
                        .headers("signature", crc)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> content) {
                                String body = content.body();
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    String code = jsonObject.getString("code");
                                    // The field message is assigned here, unlike in yzm, where a
                                    // local is used.
                                    message = jsonObject.getString("msg");
                                    // data is read before code is checked, so a reply without a
                                    // data key throws JSONException even on failure, and the error
                                    // toast is not shown.
                                    String data = jsonObject.getString("data");

                                    System.out.println("code" + code);
                                    System.out.println("message" + message);

                                    if (code.equals("0")) {


                                        // The data value is parsed again as an object; all four
                                        // keys are required, and a missing one aborts through the
                                        // catch below without saving anything.
                                        JSONObject jsondata = new JSONObject(data);
                                        String StationId = jsondata.getString("StationId");
                                        String ticket = jsondata.getString("Ticket");
                                        String Nickname = jsondata.getString("Nickname");
                                        String HeadImage = jsondata.getString("HeadImage");

                                        // commit writes synchronously, so every value, including
                                        // login=true, is stored before Mainmenu is started.
                                        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
                                        editors = preferences.edit();
                                        editors.putString("phonenumber", telnum);
                                        editors.putString("token", token);
                                        editors.putString("ticket", ticket);
                                        editors.putString("nickname", Nickname);
                                        editors.putString("headimage", HeadImage);
                                        editors.putString("stationid", StationId);
                                        editors.putBoolean("login", true);
                                        editors.commit();

                                        Intent intent = new Intent(Login.this, Mainmenu.class);
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack, so
                                        // Back from Mainmenu does not return to the login form.
                                        finish();
                                    } else {
                                        Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            } else {
                Toast.makeText(Login.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Exchanges the WeChat code for a session using the same header signature as the other
     * requests. The JSON body with scene and shareId is sent through upString and is not part of
     * the signed string.
     */
    private void login() {
        String url = Apiurl.LoginByWechat + "?code=" + code + "&version=" + version + "&imsi=" + imei + "&noticeToken=" + token;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Alphabetical keys again, with code first and no phone or captcha: code, imsi, nonce,
        // noticeToken, platform, timestamp, version.
        data = "code" + code + "imsi" + imei + "nonce" + nonce + "noticeToken" + token + "platform" + Apiurl.platform
                + "timestamp" + stamp + "version" + version;
        System.out.println(data);
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        HashMap<String,String> params = new HashMap<String,String>();
        params.put("scene","");
        params.put("shareId","0");
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        String body = content.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + message);

                            if (code.equals("0")) {

                                JSONObject jsondata = new JSONObject(data);
                                String StationId = jsondata.getString("StationId");
                                String ticket = jsondata.getString("Ticket");
                                String Nickname = jsondata.getString("Nickname");
                                String HeadImage = jsondata.getString("HeadImage");

                                // Stores the same keys as send() except phonenumber, which this
                                // path never has.
                                preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
                                editors = preferences.edit();
                                editors.putString("token", token);
                                editors.putString("ticket", ticket);
                                editors.putString("nickname", Nickname);
                                editors.putString("headimage", HeadImage);
                                editors.putString("stationid", StationId);
                                editors.putBoolean("login", true);
                                editors.commit();

                                Intent intent = new Intent(Login.this, Mainmenu.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // On any non-zero code the message is shown and a fresh
                                // authorization request is sent, so a newly returned code leads to
                                // login() again through onResume.
                                Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                                if (!api.isWXAppInstalled()) {
                                    Toast.makeText(Login.this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                                } else {

                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = "wechat_sdk_demo_test";
                                    api.sendReq(req);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Returns true when READ_PHONE_STATE is already held; otherwise it starts an AndPermission
     * runtime request whose outcome reaches the onGranted or onDenied callbacks below.
     */
    private boolean checkPermission(){
        // A one-element array lets the anonymous callbacks write the flag, since captured locals
        // must be effectively final.
        boolean[] check = {false};
        if (AndPermission.hasPermissions(this, Permission.READ_PHONE_STATE)) {
            check[0] = true;
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.READ_PHONE_STATE)
                    .rationale(new Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                            List<String> permissionNames = Permission.transformText(context, data);
                            String message = "请授权该下的权限\n" + permissionNames;

                            // Non-cancelable dialog, so the user must choose: 确定 continues the
                            // pending request through executor.execute, 取消 abandons it through
                            // executor.cancel.
                            new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setTitle("提示")
                                    .setMessage(message)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.execute();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.cancel();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A grant that arrives after the return below updates check[0] but not
                            // the value already returned, which is why this callback reads the
                            // identifiers itself.
                            check[0] = true;

                            //手机识别码
                            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            imei = tm.getDeviceId();
                            iccid = tm.getSimSerialNumber();
                            imsi = tm.getSubscriberId();
                            System.out.println("ma" + imei);
                            System.out.println("mac" + iccid);
                            System.out.println("maca" + imsi);

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Only a permanent denial shows this dialog; its 确定 button opens the
                            // app's permission settings through AndPermission, and 取消 just closes
                            // it.
                            if (AndPermission.hasAlwaysDeniedPermission(Login.this, permissions)) {
                                final List<String> permissionNames = Permission.transformText(Login.this, permissions);
                                String message = "请授权该下的权限\n" + permissionNames;

                                new AlertDialog.Builder(Login.this)
                                        .setCancelable(false)
                                        .setTitle("提示")
                                        .setMessage(message)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AndPermission.with(Login.this)
                                                        .runtime()
                                                        .setting()
                                                        .start(1);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .show();
                            }

                            // Any denial, permanent or not, leaves the flag false.
                            check[0] = false;
                        }
                    })
                    .start();

        }
        // Holds only what was set before start() returned.
        return check[0];
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty code under "code" means a WeChat authorization is waiting to be exchanged.
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        code = preferences.getString("code", "");
        if(!code.equals("")){
            // The key is removed before login() runs, so a later resume does not send the same
            // code twice.
            preferences.edit().remove("code").commit();
            login();
        }
    }
}
