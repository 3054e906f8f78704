/*
 * Lets the user send a free-text report about one station and closes the screen once the server
 * accepts it. onCreate reads the saved ticket and the stationid extra, and the send button leads
 * to send. send checks the text, builds a signed JSON request and posts it, and the callback shows
 * the outcome. Requests tagged with this activity are cancelled in onDestroy.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Report extends Activity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.etreportinfo)
    EditText etreportinfo;
    @BindView(R.id.btnreportsend)
    Button btnreportsend;
    private SharedPreferences preferences;
    private String ticket;
    private WeakHandler mHandler;
    private String platform;
    private String message;
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    private String logdata;
    private String routeid;
    private String shareid;
    private String stationid;
    /**
     * Starts empty and is refilled from the text field on every send.
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // The starting intent must carry a stationid extra; it is sent as stationId in the report
        // body.
        stationid = getIntent().getExtras().getString("stationid");


        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title bar button is handled, and it closes the screen without
                // sending anything.
                switch (action) {
                    // 点击左侧返回按钮时关闭页面
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

    }


    @OnClick(R.id.btnreportsend)
    public void onViewClicked(View view) {
        // The switch checks the id, so only the send button reaches send.
        switch (view.getId()) {
            case R.id.btnreportsend:
                send();
                break;
        }
    }

    private void send() {

        // Trimming means input made only of spaces counts as empty and gets the prompt toast
        // instead of a request.
        remark = etreportinfo.getText().toString().trim();

        if (remark.equals("")) {
            Toast.makeText(Report.this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else {

            String url = Apiurl.UpdateReport + "?ticket=" + ticket;

            nonce = UUID.randomUUID().toString();
            stamp = Ts.tm();
            System.out.println(stamp);
            System.out.println(nonce);

            // The signed string joins each key with its value in alphabetical key order. For
            // example, nonce "n1", platform "a", ticket "t9" and timestamp "100" give
            // "noncen1platformatickett9timestamp100". The remark and stationId are not part of it.
            data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
            Crc crc1 = new Crc();
            crc = crc1.getCrc32(data);
            // If getCrc32 returns a string of another length, the result of addZeroForNum(crc, 8)
            // replaces it before it is sent as the signature header.
            if (crc.length() != 8) {
                crc = crc1.addZeroForNum(crc, 8);
            }
            System.out.println("crc" + crc);

            Map<String, String> map = new HashMap<String, String>();
            map.put("stationId", stationid);
            map.put("remark", remark);
            // The body is a JSON object with exactly two keys, stationId and remark.
            JSONObject jsonObject = new JSONObject(map);


            OkGo.<String>post(url)
                    .tag(this)
                    .headers("platform", Apiurl.platform)
                    .headers("timestamp", stamp)
                    .headers("nonce", nonce)
                    .headers("signature", crc)
                    .params("ticket", ticket)
                    .upString(jsonObject.toString())
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            System.out.println("con" + response.body());
                            String con = response.body();

                            try {
                                JSONObject jsonObject = new JSONObject(con);
                                String code = jsonObject.getString("code");
                                message = jsonObject.getString("msg");
                                // This local data shadows the field of the same name, which still
                                // holds the signed string.
                                String data = jsonObject.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);


                                // Code "0" means the report was accepted: a success toast shows
                                // and the screen closes. Any other code shows the server's msg and
                                // keeps the text for another try.
                                if (code.equals("0")) {
                                    Toast.makeText(Report.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(Report.this, message, Toast.LENGTH_SHORT).show();

                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or lacks code, msg or data, ends here
                                // with no message shown.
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

    @Override
    protected void onDestroy() {
        // Cancelling by tag drops requests still in flight, so their callbacks do not show a toast
        // or call finish on a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
