/*
 * Collects a name and an ID number, builds a signed request and posts it to the
 * identity-validation endpoint, then opens Identityinfo when the server confirms the number. The
 * ticket is read from shared preferences when the activity is created. Each tap on the confirm
 * button runs send, which checks both inputs and overwrites the nonce, timestamp, signed string
 * and checksum fields before posting. The request is tagged with the activity so onDestroy can
 * cancel it.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Identityauth extends Activity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.etname)
    EditText etname;
    @BindView(R.id.etcardnum)
    EditText etcardnum;
    @BindView(R.id.btnsure)
    Button btnsure;
    /**
     * The string fields below are shared between the steps of send and are overwritten on every
     * tap.
     */
    private SharedPreferences preferences;
    private String name = "";
    private String number = "";
    private String ticket = "";
    private String nonce = "";
    private String data = "";
    private String crc = "";
    private String stamp = "";
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identityauth);
        ButterKnife.bind(this);

        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        // Read once, when the activity is created; if nothing is stored, the ticket is an empty
        // string and is still sent.
        ticket = preferences.getString("ticket", "");

        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left title-bar button is handled; it closes the screen.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }


    @OnClick(R.id.btnsure)
    public void onViewClicked() {
        send();
    }

    private void send() {
        name = etname.getText().toString().trim();
        number = etcardnum.getText().toString().trim();
        // The name must have at least two characters after trimming; a one-character name gets the
        // same toast as an empty one.
        if (name.equals("") || name.length() < 2) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (number.equals("") || number.length() < 18) {
            Toast.makeText(this, "身份证号错误", Toast.LENGTH_SHORT).show();
        } else {
            // Ticket and number are appended to the query string as they are, without URL
            // encoding.
            final String url = Apiurl.ValidateIdentity + "?ticket=" + ticket + "&number=" + number;
            nonce = UUID.randomUUID().toString();
            stamp = Ts.tm();
            System.out.println(stamp);
            System.out.println(nonce);
            // The signed string joins each key and its value with no separators, with the keys in
            // alphabetical order. For example, nonce "n1" and number "123" start it as
            // "noncen1number123platform…". Changing the order or the format changes the signature.
            data = "nonce" + nonce + "number" + number + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
            Crc crc32 = new Crc();
            crc = crc32.getCrc32(data);
            // When the checksum string is not 8 characters long, it goes through addZeroForNum
            // with a target length of 8.
            if (crc.length() != 8) {
                crc = crc32.addZeroForNum(crc, 8);
            }
            System.out.println("crc" + crc);
            // Tagging with this lets onDestroy cancel the request. The headers repeat the
            // platform, timestamp and nonce that were signed.
            OkGo.<String>post(url)
                    .tag(this)
                    .headers("platform", Apiurl.platform)
                    .headers("timestamp", stamp)
                    .headers("nonce", nonce)
                    .headers("signature", crc)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> content) {
                            System.out.println("con" + content.body());
                            String conn = content.body();
                            try {
                                JSONObject jsonObject = new JSONObject(conn);
                                // getString throws if code, msg or data is missing. That exception
                                // is only printed below, so the user sees no message.
                                String code = jsonObject.getString("code");
                                message = jsonObject.getString("msg");
                                // This local shadows the field named data, which holds the signed
                                // string.
                                String data = jsonObject.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);
                                // Code "0" means success. Then data "true" opens Identityinfo,
                                // "false" shows a toast, and any other value does nothing.
                                if (code.equals("0")) {
                                    if (data.equals("true")) {
                                        Intent intent = new Intent(Identityauth.this, Identityinfo.class);
                                        startActivity(intent);
                                    } else if (data.equals("false")) {
                                        Toast.makeText(Identityauth.this, "号码验证无效", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    // For a non-zero code, the server's msg text is shown as it
                                    // is.
                                    Toast.makeText(Identityauth.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // These overrides only delegate to the superclass and add no handling of
                        // their own.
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
        // Cancels requests tagged with this activity before it is destroyed, so their callbacks do
        // not toast or start activities afterwards.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
