/*
 * Lets the member choose an identity and any number of services, then posts them to the identity
 * update API signed like the app's other calls. The six check boxes act as one radio group and
 * keep the chosen text in identity. The labels view lists the fixed service names. On a reply with
 * code "0", the derived usertype is written to the shared prefs, the static flag is raised, and
 * Mainmenu is brought back over this screen.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member picks one identity and the services offered; 确定 stores them and returns to
 * Mainmenu on its My page.
 */
public class Identity extends Activity {
    @BindView(R.id.radio1)
    CheckBox radio1;
    @BindView(R.id.radio2)
    CheckBox radio2;
    @BindView(R.id.radio3)
    CheckBox radio3;
    @BindView(R.id.radio4)
    CheckBox radio4;
    @BindView(R.id.radio5)
    CheckBox radio5;
    @BindView(R.id.radio6)
    CheckBox radio6;
    @BindView(R.id.lsvservice)
    LabelsView lsvservice;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    //Mainmenu据此打开"我的"页
    public static boolean fg = false;
    /**
     * The prefs file holds the login ticket, which the URL and the signature need; on success the
     * new usertype is written back to it.
     */
    private SharedPreferences preferences;
    /**
     * identity stays "" until a box is picked, and the button checks for that empty value before
     * sending.
     */
    private String ticket, nonce, stamp, data, crc, message, identity = "", usertype = "";
    /**
     * Label positions index this list, so the order here decides which name each selected index
     * sends.
     */
    private List<String> services = Arrays.asList("整车", "零担", "冷链", "危险品", "大件", "快递");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity);
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        lsvservice.setLabels(services, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    //六个身份单选
    public void changeRadios(CheckBox checkBox) {
        // Only the given box stays checked and the other five are cleared, giving radio behaviour
        // to plain check boxes. A box outside the six clears all of them and leaves identity
        // unchanged.
        for (CheckBox radio : new CheckBox[]{radio1, radio2, radio3, radio4, radio5, radio6}) {
            radio.setChecked(radio == checkBox);
            if (radio == checkBox) {
                identity = radio.getText().toString();
            }
        }
    }

    @OnClick(R.id.btnsure)
    public void onViewClicked() {
        // Without an identity nothing is sent, and only a toast is shown.
        if (identity.equals("")) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the exact text 司机 maps to "2"; every other identity maps to "1".
        usertype = identity.equals("司机") ? "2" : "1";
        String service = "";
        // Selected indexes are joined with "|" in the order getSelectLabels returns them; picking
        // positions 0 and 2 gives "整车|冷链", and picking none sends "".
        for (int i : lsvservice.getSelectLabels()) {
            service += (service.equals("") ? "" : "|") + services.get(i);
        }
        String url = Apiurl.UpdateIdentity + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        // The signed text is the keys nonce, platform, ticket and timestamp in that order, each
        // followed by its value; the server gets the same values in the headers.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // The signature header must be 8 characters, so any other length from getCrc32 goes
        // through addZeroForNum.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("identity", identity);
        map.put("userType", usertype);
        map.put("services", service);
        JSONObject jsonObject = new JSONObject(map);
        // The JSON body carries the choices, while the ticket travels in the query string.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A body without code or msg lands in the catch and is only logged, so
                            // the member sees no message.
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            if (code.equals("0")) {
                                // commit() writes synchronously, so Mainmenu and later screens
                                // read the new usertype as soon as it starts.
                                preferences.edit().putString("usertype", usertype).commit();
                                fg = true;
                                Intent intent = new Intent(Identity.this, Mainmenu.class);
                                // CLEAR_TOP returns to the Mainmenu already in the stack and drops
                                // the screens above it; finish() also closes this one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Identity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
