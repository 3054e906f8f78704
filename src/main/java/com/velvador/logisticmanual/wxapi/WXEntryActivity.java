/*
 * Receives the results of WeChat open SDK requests (payment, message sharing, login authorization)
 * that arrive at this activity by intent. Each intent is handed to the SDK, which calls onResp.
 * onResp branches first on the error code and then on the request type, and most paths end with
 * finish(). A successful payment also sends a signed POST to refresh the user's points. A
 * successful login stores the returned auth code under the key code in the logisticmanualinfo
 * preferences.
 */
package com.velvador.logisticmanual.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velvador.logisticmanual.Recharge;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editors;
    private String ticket = "";
    private String nonce = "";
    private String stamp = "";
    private String data = "";
    private String crc = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent, since both onCreate and onNewIntent route
        // through it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        handleIntent(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    private void handleIntent(Intent intent) {
        // setIntent keeps getIntent() returning the newest intent when the activity is reused
        // through onNewIntent.
        setIntent(intent);
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {

             //成功
            case BaseResp.ErrCode.ERR_OK:
                if(baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
                    System.out.println("wxpay"+baseResp.errCode);
                    // The points refresh is started before finish() and runs asynchronously
                    // through OkGo, so its callback may fire after this activity has finished; the
                    // recharge screen is then closed as well.
                    refreshIntegral();
                    finish();
                    Recharge.instance.finish();

                }else if(baseResp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    finish();
                }else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH ){
                    // Only the auth response carries the code; commit() writes it synchronously,
                    // so it is stored before finish().
                    String code = ((SendAuth.Resp) baseResp).code;
                    preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
                    editors = preferences.edit();
                    editors.putString("code",code);
                    editors.commit();
                finish();
                }
                break;
            //取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(baseResp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
                    // A cancelled payment starts the Recharge screen anew, whereas the success
                    // path closes it.
                    Intent it = new Intent(WXEntryActivity.this,Recharge.class);
                    startActivity(it);
                    finish();
                }else if(baseResp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    finish();
                }else if(baseResp.getType()== ConstantsAPI.COMMAND_SENDAUTH){
                    finish();
                }
                break;
            //拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();

                break;
            // Any other error code just closes the activity.
            default:
                finish();
                break;
        }
    }
    /**
     * 刷新积分
     */
    private void refreshIntegral() {

        preferences = getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        // An empty ticket is used when none is stored; it is still signed and sent.
        ticket = preferences.getString("ticket", "");
        String url = Apiurl.RefreshIntegral+"?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signature input concatenates each key name and its value in alphabetical key order;
        // e.g. nonce n1, platform p, ticket t and timestamp 123 give
        // noncen1platformpticketttimestamp123. The same values go into the headers below, so the
        // signature matches what is sent.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // A CRC string that is not exactly 8 characters long is passed through addZeroForNum with
        // 8 before it becomes the signature header.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform",Apiurl.platform)
                .headers("timestamp",stamp)
                .headers("nonce",nonce)
                .headers("signature",crc)
                .params("ticket",ticket)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con"+ content.body());
                        String result = content.body();
                        try {
                            // getString throws JSONException when code, msg or data is missing;
                            // that case ends in the catch below with only a stack trace.
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code"+ code );
                            System.out.println("message"+ message );
                            System.out.println("data"+ data );
                            if(code.equals("0")){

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
}
