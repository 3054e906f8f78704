/*
 * Runs a profile form that prefills its fields from the "logisticmanualinfo" preferences, lets the
 * user choose a type, a region, a street and a yard, and posts the result to Apiurl.CreateStation.
 * The stored area code tmpcode drives the first Province, Village and Yard lookups. Each lookup
 * sends a signed POST and, on a "0" response code, fills parallel Procode and name lists and picks
 * a selected index. It then sends message 1, 2 or 3 to mHandler, which loads those lists into the
 * matching picker and label. Picker selections start further lookups and update tmpcode and
 * yardid, and send() later posts these with the text fields.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvador.logisticmanual.bean.Procode;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填资料
 */
public class Profile extends Activity {


    /**
     * Views injected by ButterKnife.bind in onCreate; they are null until that call has run.
     */
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.tvprofiletype)
    TextView tvprofiletype;
    @BindView(R.id.etprofilestationname)
    EditText etprofilestationname;
    @BindView(R.id.etprofilemanager)
    EditText etprofilemanager;
    @BindView(R.id.tvprofilearea)
    TextView tvprofilearea;
    @BindView(R.id.etprofileaddress)
    EditText etprofileaddress;
    @BindView(R.id.etprofileaccount)
    EditText etprofileaccount;
    @BindView(R.id.btnprofilesend)
    Button btnprofilesend;
    @BindView(R.id.tvprofilevillage)
    TextView tvprofilevillage;
    @BindView(R.id.tvprofileyard)
    TextView tvprofileyard;


    /**
     * One picker per choice. pvOptionarea is a linked three-column picker; the other three use a
     * single column.
     */
    private OptionsPickerView pvOptiontype;
    private OptionsPickerView pvOptionarea;
    private OptionsPickerView pvOptionvillage;
    private OptionsPickerView pvOptionyard;

    /**
     * Each Procode list runs parallel to the String list of the same level below, so index i in
     * alprovice is the Name of provices.get(i). The picker callbacks depend on this and index both
     * lists with the same position.
     */
    private ArrayList<String> types;
    private List<Procode> provices;
    private List<Procode> citys;
    private List<Procode> towns;
    private List<Procode> villages;
    private List<Procode> yards;
    private ArrayList<String> alprovice;
    private ArrayList<String> alcity;
    private ArrayList<String> altown;
    private ArrayList<String> alvillage;
    private ArrayList<String> alyard;


    /**
     * nonce, stamp, data and crc are shared by every request method and overwritten by each call.
     * Headers are read when a request is built, so a later call does not change a request already
     * sent. data is also overwritten with the response payload in the lookup callbacks.
     */
    private SharedPreferences preferences;
    private String ticket;
    private String nonce, stamp, data, crc;
    private String messsage;

    /**
     * Scratch reference reused by every parsing loop; only the list it is added to keeps each
     * Procode.
     */
    private Procode pd;


    /**
     * Selected positions: tyi for the type picker, pi/ci/ti for province/city/town, vi for the
     * village list and yi for the yard list. They start at 0 and are set by the lookup callbacks
     * and picker listeners.
     */
    private int tyi = 0;
    private int pi = 0, ci = 0, ti = 0, vi = 0, yi = 0;
    /**
     * Default area code, used only when preferences hold no "areacode". Province slices it by
     * position, so it is expected to be at least six characters long.
     */
    private String tmpcode = "120102000";
    /**
     * Form values. authtype, caption, manager, address and description are prefilled from
     * preferences and reread from the views in send(). yardid is set only by the yard picker and
     * handler message 3.
     */
    private String authtype = "", caption = "", manager = "", address = "", description = "",yardid="",message="";
    private WeakHandler mHandler;

    private String platform;

    /**
     * Wires the views, builds all four pickers and the handler, and starts the first three
     * lookups. The handler is assigned after those lookups are started, so it relies on their
     * responses arriving after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        ButterKnife.bind(this);

        // Every saved value is read from this one private preferences file, and an empty string is
        // the default for each missing key.
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);

        ticket = preferences.getString("ticket", "");
        authtype = preferences.getString("authtype", "");
        caption = preferences.getString("caption", "");
        manager = preferences.getString("manager", "");
        // Keeps the built-in default code when "areacode" is absent.
        tmpcode = preferences.getString("areacode", tmpcode);
        address = preferences.getString("address", "");
        description = preferences.getString("description", "");


        System.out.println("tc" + tmpcode);


        tvprofiletype.setText(authtype);
        etprofilestationname.setText(caption);
        etprofilemanager.setText(manager);
        etprofileaddress.setText(address);
        etprofileaccount.setText(description);

        provices = new ArrayList<Procode>();
        citys = new ArrayList<Procode>();
        towns = new ArrayList<Procode>();
        villages = new ArrayList<Procode>();
        yards = new ArrayList<Procode>();

        alprovice = new ArrayList<String>();
        alcity = new ArrayList<String>();
        altown = new ArrayList<String>();
        alvillage = new ArrayList<String>();
        alyard = new ArrayList<String>();


        // Type choices come from the R.array.typeitem resource; the picker shows them in resource
        // order.
        String[] typeitem = getResources().getStringArray(R.array.typeitem);

        types = new ArrayList<>(Arrays.asList(typeitem));


        // The title bar's left button closes the screen. Other actions are ignored.
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();

                }
            }
        });


        // Finds the saved authtype among the choices so the type picker opens on it. The loop does
        // not break, so with duplicates the last match wins, and with no match tyi stays 0.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).equals(authtype)) {
                tyi = i;
            }
        }


        // The type picker writes the chosen entry back to authtype. The label changes only for a
        // non-empty choice.
        pvOptiontype = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                authtype = types.get(options1);
                if (!authtype.equals("")) {
                    tvprofiletype.setText(authtype);
                }
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("类型选择")//标题
                .build();

        // setSelectOptions comes after setPicker because the selected index refers to the list
        // just loaded.
        pvOptiontype.setPicker(types);
        pvOptiontype.setSelectOptions(tyi);


        // Area picker: province, city and town columns. Confirming shows the three names joined
        // with dots and stores the town's code as tmpcode, which send() posts as CityCode.
        pvOptionarea = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvprofilearea.setText(alprovice.get(options1) + "." + alcity.get(options2) + "." + altown.get(options3));
                // The town list is indexed by the third column, so towns and altown must still
                // hold the list shown when the user confirms.
                tmpcode = towns.get(options3).getCode();
            }
        })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Scrolling a column loads the levels below it. The saved indexes tell which
                    // column moved: a province change resets city and town to 0, and a city change
                    // resets the town to 0. For example, if pi is 0 and the user scrolls provinces
                    // to row 2, pi becomes 2, ci and ti become 0, and City and Village run with
                    // the code of provices.get(2).
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        System.out.println("o3" + options3);
                        System.out.println("ti" + ti);

                        // A province change is checked first because it makes the city and town
                        // indexes stale. The else branch handles a moved column only when the
                        // higher columns are unchanged.
                        if (pi != options1) {
                            pi = options1;
                            ci = 0;
                            ti = 0;
                            City(provices.get(options1).getCode());
                            Village(provices.get(options1).getCode());

                        } else {
                            // City changed within the same province: reload towns and the village
                            // list for that city's code.
                            if (ci != options2) {
                                ci = options2;
                                ti = 0;
                                Town(citys.get(options2).getCode());
                                Village(citys.get(options2).getCode());
                            } else if (ti != options3) {
                                ti = options3;
                                Village(towns.get(options3).getCode());
                            }
                        }
                    }
                })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择")//标题
                .build();

        // The first lookups all use the saved area code. Province also works out pi, ci and ti
        // from it, Village works out vi, and Yard works out yi, each by matching codes in its
        // response.
        Province(tmpcode);
        Village(tmpcode);
        Yard(tmpcode);


        // Village picker, one column. Confirming a village starts a Yard lookup for that village's
        // code and makes that code the new tmpcode, so the next send() posts the village code as
        // CityCode.
        pvOptionvillage = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                vi = options1;
                tvprofilevillage.setText(alvillage.get(options1 ));
                // Yard reads tmpcode only when its response arrives, after the assignment on the
                // next line has run, so the yard index is matched against the village code.
                Yard(villages.get(options1).getCode());
                tmpcode = villages.get(options1).getCode();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("街道选择")//标题
                .build();

        // alvillage is still empty at this point; handler message 2 loads it again once the
        // Village response arrives.
        pvOptionvillage.setPicker(alvillage);
        pvOptionvillage.setSelectOptions(vi);


        // Yard picker: confirming stores the chosen yard's Id, not its Code, in yardid.
        pvOptionyard = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvprofileyard.setText(alyard.get(options1));
                yardid = yards.get(options1).getId();

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("大院选择")//标题
                .build();

        // alyard is empty here as well; handler message 3 fills the picker and its selection once
        // a yard list arrives.
        pvOptionyard.setPicker(alyard);


        // All picker and label updates after a lookup go through this WeakHandler. message.what
        // picks the level: 1 for province, city and town, 2 for villages and 3 for yards.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Loads all three linked columns, then restores the indexes. The label reads
                    // each list at its index, so pi, ci and ti must lie within alprovice, alcity
                    // and altown.
                    case 1:
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        tvprofilearea.setText(alprovice.get(pi) + "." + alcity.get(ci) + "." + altown.get(ti));
                        break;
                    // Reloads the village column and label. An empty list gives an empty label
                    // instead of an index lookup.
                    case 2:

                        pvOptionvillage.setPicker(alvillage);
                        pvOptionvillage.setSelectOptions(vi);
                        tvprofilevillage.setText(alvillage.isEmpty() ? "" : alvillage.get(vi ));

                        break;

                    // Reloads yards and resets yardid to the yard at yi, or to "" when the list is
                    // empty. A new yard list therefore replaces any earlier yard choice.
                    case 3:

                        pvOptionyard.setPicker(alyard);
                        pvOptionyard.setSelectOptions(yi);
                        tvprofileyard.setText(alyard.isEmpty() ? "" : alyard.get(yi));
                        yardid = yards.isEmpty() ? "" : yards.get(yi).getId();

                        break;

                }
                // Returning false marks the message as not handled by this callback; nothing else
                // processes it in the code shown.
                return false;
            }
        });


    }


    /**
     * A single handler for the four picker labels and the submit button, dispatched by view id.
     * Each picker opens on whatever lists its last handler message loaded.
     */
    @OnClick({R.id.tvprofiletype, R.id.tvprofilearea, R.id.tvprofilevillage, R.id.tvprofileyard, R.id.btnprofilesend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvprofiletype:
                pvOptiontype.show();

                break;
            case R.id.tvprofilearea:
                pvOptionarea.show();
                break;
            case R.id.tvprofilevillage:
                pvOptionvillage.show();
                break;

            case R.id.tvprofileyard:
                pvOptionyard.show();
                break;
            case R.id.btnprofilesend:
                send();
                break;
        }
    }


    /**
     * Reads the text fields, checks the required values in order, and posts the form as a JSON
     * body. Only the first missing value is reported, as a short toast, and nothing is sent until
     * all five checks pass.
     */
    private void send() {
        caption = etprofilestationname.getText().toString().trim();
        manager = etprofilemanager.getText().toString().trim();
        address = etprofileaddress.getText().toString().trim();
        description = etprofileaccount.getText().toString().trim();


        // Required in this order: type, name, manager, area code, address. description and yardid
        // can be empty.
        if (authtype.equals("")) {
            Toast.makeText(this, "请选择客户类型", Toast.LENGTH_SHORT).show();
        } else if (caption.equals("")) {
            Toast.makeText(this, "请填写站点名称", Toast.LENGTH_SHORT).show();
        } else if (manager.equals("")) {
            Toast.makeText(this, "请填写负责人", Toast.LENGTH_SHORT).show();
        } else if (tmpcode.equals("")) {
            Toast.makeText(this, "请选择地区归属", Toast.LENGTH_SHORT).show();
        } else if (address.equals("")) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else {
            // The ticket goes both in the query string and, below, as a form parameter, while the
            // form data itself goes as the request body.
            String url = Apiurl.CreateStation + "?ticket=" + ticket;

            // A fresh random UUID and the value of Ts.tm() are made for each request and sent as
            // the nonce and timestamp headers.
            nonce = UUID.randomUUID().toString();
            stamp = Ts.tm();


            System.out.println(stamp);
            System.out.println(nonce);


            // The signed string joins key names and values in alphabetical key order with no
            // separators: nonce, platform, ticket, timestamp. The form body is not part of it.
            data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

            Crc crc32 = new Crc();
            crc = crc32.getCrc32(data);


            // When the Crc result is not eight characters long, addZeroForNum is asked to bring it
            // to length 8 before it is used as the signature header.
            if (crc.length() != 8) {
                crc = crc32.addZeroForNum(crc, 8);
            }
            System.out.println("crc" + crc);

            // JSON keys sent to the server. CityCode carries tmpcode, so it holds a town code or a
            // village code, whichever was chosen last.
            HashMap<String, String> params = new HashMap<>();
            params.put("AuthType", authtype);
            params.put("Caption", caption);
            params.put("Manager", manager);
            params.put("CityCode", tmpcode);
            params.put("YardId", yardid);
            params.put("Address", address);
            params.put("Description",description);

            JSONObject jsonObject = new JSONObject(params);

            // Tagging with this Activity groups the request under that tag in OkGo. The JSON
            // string is sent as the raw body.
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
                        public void onSuccess(Response<String> content) {

                            System.out.println("con" + content.body());

                            String body = content.body();

                            try {
                                JSONObject jsonObject = new JSONObject(body);

                                String code = jsonObject.getString("code");
                                message = jsonObject.getString("msg");
                                String data = jsonObject.getString("data");
                                System.out.println("code" + code);
                                System.out.println("message" + message);
                                System.out.println("data" + data);

                                // A code of "0" counts as success and closes the screen. Any other
                                // code shows the server's msg text and keeps the form open.
                                if (code.equals("0")) {
                                    Toast.makeText(Profile.this, "提交成功", Toast.LENGTH_SHORT).show();

                                    finish();

                                } else {
                                    Toast.makeText(Profile.this, message, Toast.LENGTH_SHORT).show();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Transport failures only call the superclass, so the user sees no message
                        // for them.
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


    /**
     * Loads the province, city and town lists around citycode in one call. It also derives pi, ci
     * and ti from tmpcode, then sends message 1. It clears all three levels before the request, so
     * until the response arrives the area lists are empty.
     */
    private void Province(String citycode) {
        // includeAll=true is in both the query and the signed string below; the two must match.
        String url = Apiurl.SearchProvinceArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();


        System.out.println(stamp);
        System.out.println(nonce);


        // Same alphabetical scheme as send(), with cityCode and includeAll put before nonce.
        data = "cityCode" + citycode + "includeAlltrue"  + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);


        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        // The name lists are cleared together with the Procode lists so that the parallel indexes
        // stay aligned.
        provices.clear();
        citys.clear();
        towns.clear();

        alprovice.clear();
        alcity.clear();
        altown.clear();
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

                        String body = content.body();

                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                            messsage = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            // On a "0" code the payload must hold provinces, citys and towns
                            // arrays. A missing array throws JSONException, and the loops stop at
                            // that point.
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                JSONArray array = jsondata.getJSONArray("provinces");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject temp = array.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");

                                    pd = new Procode(Id, Code, Name);

                                    provices.add(pd);

                                    alprovice.add(Name);
                                }

                                JSONArray arraycity = jsondata.getJSONArray("citys");

                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");

                                    pd = new Procode(Id, Code, Name);

                                    citys.add(pd);

                                    alcity.add(Name);
                                }

                                JSONArray arraytown = jsondata.getJSONArray("towns");

                                for (int i = 0; i < arraytown.length(); i++) {
                                    JSONObject temp = arraytown.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);

                                    altown.add(Name);
                                }

                                // Matches codes by fixed prefix with zero padding: two digits and
                                // seven zeros for the province, four and five for the city, six
                                // and three for the town. For a code "340521000", these are
                                // "340000000", "340500000" and "340521000".
                                for (int i = 0; i < provices.size(); i++) {

                                    if (provices.get(i).getCode().equals(tmpcode.substring(0, 2) + "0000000")) {
                                        pi = i;
                                    }
                                }


                                // ci is changed only on a match. With no match it keeps its old
                                // value, which may not fit the new city list.
                                for (int i = 0; i < citys.size(); i++) {

                                    if (citys.get(i).getCode().equals(tmpcode.substring(0, 4) + "00000")) {
                                        ci = i;
                                    }
                                }



                                // The town search uses the first six characters, so any trailing
                                // village digits in tmpcode are ignored here.
                                for (int i = 0; i < towns.size(); i++) {

                                    if (towns.get(i).getCode().equals(tmpcode.substring(0, 6) + "000")) {
                                        ti = i;
                                    }
                                }

                                // The handler rebuilds the picker only after all three lists and
                                // indexes are set.
                                mHandler.sendEmptyMessage(1);

                            } else {
                                // A non-"0" code shows the server's msg for a long duration; the
                                // cleared lists stay empty.
                                Toast.makeText(Profile.this, messsage, Toast.LENGTH_LONG).show();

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
     * Reloads cities and towns under a province code and sends message 1. It does not touch pi, ci
     * or ti; the change listener has already set ci and ti to 0.
     */
    private void City(String citycode) {
        String url = Apiurl.SearchCityArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();


        System.out.println(stamp);
        System.out.println(nonce);


        data = "cityCode" + citycode + "includeAlltrue"  + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);


        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);


        // Provinces are kept; only the two lower levels are cleared and refetched.
        citys.clear();
        towns.clear();

        alcity.clear();
        altown.clear();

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

                        String body = content.body();

                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                            messsage = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);


                                JSONArray arraycity = jsondata.getJSONArray("citys");

                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");

                                    pd = new Procode(Id, Code, Name);

                                    citys.add(pd);

                                    alcity.add(Name);
                                }

                                JSONArray arraytown = jsondata.getJSONArray("towns");

                                for (int i = 0; i < arraytown.length(); i++) {
                                    JSONObject temp = arraytown.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);

                                    altown.add(Name);
                                }

                                // Message 1 also sets the province column again, with the
                                // unchanged province list.
                                mHandler.sendEmptyMessage(1);

                            } else {
                                Toast.makeText(Profile.this, messsage, Toast.LENGTH_LONG).show();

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
     * Reloads only the town column under a city code, keeping pi and ci, then sends message 1.
     */
    private void Town(String citycode) {
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();


        System.out.println(stamp);
        System.out.println(nonce);


        data = "cityCode" + citycode + "includeAlltrue"  + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);


        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);


        // Towns are cleared before the request is sent, so a confirm before the response arrives
        // would index an empty town list.
        towns.clear();

        altown.clear();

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

                        String body = content.body();

                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                            messsage = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);

                                JSONArray arraytown = jsondata.getJSONArray("towns");

                                for (int i = 0; i < arraytown.length(); i++) {
                                    JSONObject temp = arraytown.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);

                                    altown.add(Name);
                                }

                                mHandler.sendEmptyMessage(1);

                            } else {
                                Toast.makeText(Profile.this, messsage, Toast.LENGTH_LONG).show();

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
     * Fetches the village list for the given code. It does not send includeAll, so the signed
     * string leaves that key out as well.
     */
    private void Village(String citycode) {
        String url = Apiurl.SearchVillageArray + "?ticket=" + ticket + "&cityCode=" + citycode ;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();


        System.out.println(stamp);
        System.out.println(nonce);


        // The signed string drops includeAll to match the query string above.
        data = "cityCode" + citycode  + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);


        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);


        // Unlike the other lookups, the lists are not cleared here but inside the success branch.
        // The old village list therefore stays until a "0" response replaces it.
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

                        String body = content.body();

                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                            messsage = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);

                                JSONArray arraytown = jsondata.getJSONArray("villages");
                                villages.clear();
                                alvillage.clear();

                                for (int i = 0; i < arraytown.length(); i++) {
                                    JSONObject temp = arraytown.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    villages.add(pd);

                                    alvillage.add(Name);
                                }

                                // vi is reset to 0 and then set to the last village whose code
                                // equals tmpcode. The picker falls back to the first row when no
                                // village matches.
                                vi = 0;
                                for (int i = 0; i < villages.size(); i++) {

                                    if (villages.get(i).getCode().equals(tmpcode)) {
                                        vi = i;
                                    }
                                }
                                // Message 2 handles an empty list, so a response with no villages
                                // clears the label.
                                mHandler.sendEmptyMessage(2);

                            } else {
                                Toast.makeText(Profile.this, messsage, Toast.LENGTH_LONG).show();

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
     * Fetches yards for a code, using the same signing scheme as Village. yards and alyard are
     * cleared before the request.
     */
    private void Yard(String citycode) {
        String url = Apiurl.SearchYardArray + "?ticket=" + ticket + "&cityCode=" + citycode ;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();


        System.out.println(stamp);
        System.out.println(nonce);


        data = "cityCode" + citycode  + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;

        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);


        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);


        // Clearing here, together with the empty check in message 3, means a failed or non-"0"
        // response leaves the yard lists empty.
        yards.clear();

        alyard.clear();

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

                        String body = content.body();

                        try {
                            JSONObject jsonObject = new JSONObject(body);

                            String code = jsonObject.getString("code");
                             messsage = jsonObject.getString("msg");
                            data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            if (code.equals("0")) {

                                // Yard results are a top-level array under "data", not an object
                                // wrapping a named array as in the other lookups.
                                JSONArray arraytown = jsonObject.getJSONArray("data");

                                for (int i = 0; i < arraytown.length(); i++) {
                                    JSONObject temp = arraytown.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    yards.add(pd);

                                    alyard.add(Name);
                                }

                                // yi becomes the last yard whose Code equals tmpcode, or 0 when
                                // none does.
                                yi = 0;
                                for (int i = 0; i < yards.size(); i++) {

                                    if (yards.get(i).getCode().equals(tmpcode)) {
                                        yi = i;
                                    }
                                }

                                // Message 3 also resets yardid from the yard at yi, so a new list
                                // replaces an earlier yard choice.
                                mHandler.sendEmptyMessage(3);
                            } else {
                                Toast.makeText(Profile.this, messsage, Toast.LENGTH_LONG).show();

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
