/*
 * Screen for confirming and posting a cargo listing: it takes the route, cargo and vehicle details
 * passed in an Intent bundle and lets the user set loading and unloading times, a price and unit,
 * two insurance toggles and a remark before posting everything as one JSON body. onCreate restores
 * any earlier choices from the bundle, builds the day, period and hour lists for two three-level
 * pickers, creates both pickers, opens the loading picker and starts fetching remark labels.
 * Picker listeners and the two popups write straight into activity fields, and send() reads those
 * same fields when the confirm button is tapped. Both network calls put a concatenated key-value
 * string through Crc.getCrc32 and send the result with a nonce and stamp in request headers.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.donkingliang.labels.LabelsView;
import com.velvador.logisticmanual.bean.Cargohistory;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in fields shared by onCreate, the picker listeners, the inner popups and
 * the request methods, so any of them can change what send() finally posts.
 */
public class Deployconfirm extends Activity {

    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call runs.
     */
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.lindeployztime)
    LinearLayout lindeployztime;
    @BindView(R.id.lindeployxtime)
    LinearLayout lindeployxtime;
    @BindView(R.id.lindeployprice)
    LinearLayout lindeployprice;
    @BindView(R.id.lindeployremark)
    LinearLayout lindeployremark;
    @BindView(R.id.tvdeployztime)
    TextView tvdeployztime;
    @BindView(R.id.tvdeployxtime)
    TextView tvdeployxtime;
    @BindView(R.id.tvdeployprice)
    TextView tvdeployprice;
    @BindView(R.id.tvdeployremark)
    TextView tvdeployremark;
    @BindView(R.id.ibtnyfx)
    ImageButton ibtnyfx;
    @BindView(R.id.ibtnhyx)
    ImageButton ibtnhyx;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.cbusually)
    CheckBox cbusually;
    /**
     * Session ticket read from shared preferences in onCreate; it goes into the query string and
     * the signed string of both requests, so an empty ticket is signed and sent as empty.
     */
    private String ticket = "";
    private SharedPreferences preferences;
    private LoadingPopupView loadingPopup;
    /**
     * nonce, stamp, data and crc are rewritten by DeployCargo and by SearchCommonRemark just
     * before each request is built, so the values belong to whichever request was built last.
     */
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    /**
     * 错误消息
     */
    private String message = "";
    /**
     * Cargo caption from the bundle; it is posted with the listing and is also the query filter
     * and first signed key of SearchCommonRemark.
     */
    private String caption = "";
    /**
     * Last Cargohistory built while parsing the remark response.
     */
    private Cargohistory ch;
    /**
     * hs receives the entries of the response's mines array and rs those of others; Popremark
     * shows them as label lists and maps selected positions back into them, so their order must
     * not change while a remark popup is open.
     */
    private List<Cargohistory> hs = new ArrayList<>();
    private List<Cargohistory> rs = new ArrayList<>();
    /**
     * Price digits as typed in Popprice; confirming turns it into a plain integer string, with "0"
     * meaning no price was entered.
     */
    private String price = "";


    /**
     * Restores the bundle values, builds the picker lists, sets the initial picker indexes and
     * labels, builds both pickers, then shows the loading picker and starts the remark request;
     * each later step reads fields set by the earlier ones, so the order matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deployconfirm);

        // Binding has to follow setContentView, since every later step touches the bound views.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // Only the left title bar button is handled; other actions are ignored.
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    //点击了返回键
                    finish();
                }
            }
        });
        // The bundle must carry all of these keys; id, loadTime, unloadTime, insuranceA and
        // insuranceB are compared with equals right below, and getString gives null for an absent
        // key.
        bundle = getIntent().getBundleExtra("bundle");
        id = bundle.getString("id");
        stevedoring = bundle.getString("stevedoring");
        sourceCodeA = bundle.getString("sourceCodeA");
        sourceRegionA = bundle.getString("sourceRegionA");
        sourceTitleA = bundle.getString("sourceTitleA");
        sourceAddrA = bundle.getString("sourceAddrA");
        sourceLatA = bundle.getString("sourceLatA");
        sourceLngA = bundle.getString("sourceLngA");
        sourceCodeB = bundle.getString("sourceCodeB");
        sourceRegionB = bundle.getString("sourceRegionB");
        sourceTitleB = bundle.getString("sourceTitleB");
        sourceAddrB = bundle.getString("sourceAddrB");
        sourceLatB = bundle.getString("sourceLatB");
        sourceLngB = bundle.getString("sourceLngB");
        targetCodeA = bundle.getString("targetCodeA");
        targetRegionA = bundle.getString("targetRegionA");
        targetTitleA = bundle.getString("targetTitleA");
        targetAddrA = bundle.getString("targetAddrA");
        targetLatA = bundle.getString("targetLatA");
        targetLngA = bundle.getString("targetLngA");
        targetCodeB = bundle.getString("targetCodeB");
        targetRegionB = bundle.getString("targetRegionB");
        targetTitleB = bundle.getString("targetTitleB");
        targetAddrB = bundle.getString("targetAddrB");
        targetLatB = bundle.getString("targetLatB");
        targetLngB = bundle.getString("targetLngB");
        caption = bundle.getString("caption");
        style = bundle.getString("style");
        // Held in pack and posted back under the key "package", a reserved word in Java.
        pack = bundle.getString("package");
        weightLeft = bundle.getString("weightLeft");
        weightRight = bundle.getString("weightRight");
        volumeLeft = bundle.getString("volumeLeft");
        volumeRight = bundle.getString("volumeRight");
        volumeUnit = bundle.getString("volumeUnit");
        distance = bundle.getString("distance");
        cargoLength = bundle.getString("cargoLength");
        cargoStyle = bundle.getString("cargoStyle");
        carlength = bundle.getString("carLength"); //车长度
        carstyle = bundle.getString("carStyle");  //车方式
        cargoContent = bundle.getString("cargoContent");
        vehicleContent = bundle.getString("vehicleContent");
        price = bundle.getString("price");
        unit = bundle.getString("unit");
        driver = bundle.getString("driver");
        remark = bundle.getString("remark");
        loadDate = bundle.getString("loadDate");
        loadHour = bundle.getString("loadHour");
        unloadDate = bundle.getString("unloadDate");
        unloadHour = bundle.getString("unloadHour");
        // An empty id marks a new listing, which is sent to the server as "0".
        if (id.equals("")) {
            //发布货源页面进入
            id = "0";
        }

        // A non-empty loadTime means an earlier pick is being restored: the date part of loadDate,
        // the period label and loadHour are kept in yldday, yldtime and yldhour so the picker
        // indexes can be found below.
        loadTime = bundle.getString("loadTime");
        if (!loadTime.equals("")) {
            //自己拼装装货时间
            String lt[] = loadDate.split(" ");
            // Only the first space-separated token of loadDate is kept; it is matched against
            // yyyy-MM-dd strings later.
            yldday = lt[0];
            if (loadTime.contains(" ")) {
                //今天  上午  06:00-12:00
                yldtime = loadTime.split(" ")[2];
                System.out.println("kkk" + yldtime);
            }
            // loadHour is either a range such as 06:00-12:00, meaning any hour in the period, or a
            // single hour such as 9:00.
            yldhour = loadHour;
            tvdeployztime.setText(loadTime);
        }
        unloadTime = bundle.getString("unloadTime");
        if (!unloadTime.equals("")) {
            //自己拼装卸货时间
            String lt[] = unloadDate.split(" ");
            // Same restore steps as for loading: date token, period label at split index 2, and
            // the hour or range.
            unyldday = lt[0];
            if (unloadTime.contains(" ")) {
                //今天  上午  06:00-12:00
                unyldtime = unloadTime.split(" ")[2];  //时间段
            }
            unyldhour = unloadHour;
            tvdeployxtime.setText(unloadTime);
        }
        // Only the exact string "False" counts as not chosen; any other value shows the chosen
        // image and clears fyfx.
        insuranceA = bundle.getString("insuranceA");
        if (insuranceA.equals("False")) {
            //没选
            ibtnyfx.setImageResource(R.mipmap.yfxbg);
        } else {
            //选择了
            ibtnyfx.setImageResource(R.mipmap.syfxbg);
            // fyfx true means freight insurance is off, so the next tap turns it on; false means
            // it is already on.
            fyfx = false;
        }
        insuranceB = bundle.getString("insuranceB");
        if (insuranceB.equals("False")) {
            //没选
            ibtnhyx.setImageResource(R.mipmap.hyxbg);
        } else {
            //选择了
            ibtnhyx.setImageResource(R.mipmap.shyxbg);
            // fhyx follows the same rule for cargo insurance.
            fhyx = false;
        }
        // saveOften is not read from the bundle, so at this point it still holds the field default
        // "true" and the box starts checked.
        if (saveOften.equals("true")) {
            cbusually.setChecked(true);
        } else {
            cbusually.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        cbusually.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    saveOften = "true";
                } else {
                    saveOften = "false";
                }
            }
        });

        // HOUR_OF_DAY runs from 0 to 23, so the final hour <= 24 branch below catches every hour
        // past 18.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);  //返回系统当前小时  如13点
        // Seven MM月dd日 labels starting today, with the first two replaced by the today and
        // tomorrow labels; the same list object is held in frday, so the replacement shows there
        // too.
        dayItems = getSevendate();
        dayItems.set(0, "今天");
        dayItems.set(1, "明天");
        // For each day, sitems gets the period labels and yitem one hour list per period in the
        // same order, so timeItems.get(d).get(p) and hourItems.get(d).get(p) line up; every hour
        // list has "都可以" at index 0, and the last period "全天" has only that entry.
        for (int j = 0; j < dayItems.size(); j++) {
            ArrayList<String> sitems = new ArrayList<>();
            ArrayList<ArrayList<String>> yitem = new ArrayList<>();
            // Today drops periods already past. Example at hour 9: hour <= 6 fails and hour <= 12
            // holds, so today offers 上午, 下午, 晚上, 全天, and the 上午 list is 都可以, 10:00, 11:00, 12:00.
            if (j == 0) {
                //今天只显示当前小时之后的时间段
                if (hour <= 6) {
                    //全天显示
                    sitems.add("凌晨");
                    sitems.add("上午");
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示时间(凌晨)
                    ArrayList<String> zitem1 = new ArrayList<>();
                    zitem1.add("都可以");
                    // Starts at hour + 1, so at hour 6 the list holds only 都可以 and at hour 0 it
                    // runs 1:00 to 6:00.
                    for (int k = (hour + 1); k <= 6; k++) {
                        zitem1.add(k + ":00");
                    }
                    yitem.add(zitem1);
                    //显示7---12
                    ArrayList<String> zitem2 = new ArrayList<>();
                    zitem2.add("都可以");
                    for (int k = 7; k <= 12; k++) {
                        zitem2.add(k + ":00");
                    }
                    yitem.add(zitem2);
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    for (int k = 13; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (hour <= 12) {

                    //显示时间上午
                    sitems.add("上午");
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示7---12
                    ArrayList<String> zitem2 = new ArrayList<>();
                    zitem2.add("都可以");
                    // Same trimming inside the current period: at hour 12 this list holds only
                    // 都可以.
                    for (int k = hour + 1; k <= 12; k++) {
                        zitem2.add(k + ":00");
                    }
                    yitem.add(zitem2);
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    for (int k = 13; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (hour <= 18) {

                    //显示时间下午
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    // At hour 15 this gives 都可以, 16:00, 17:00, 18:00.
                    for (int k = hour + 1; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (hour <= 24) {

                    //显示19---24
                    //显示时间晚上
                    sitems.add("晚上");
                    sitems.add("全天");
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    // At hour 23 this gives 都可以 and 24:00.
                    for (int k = hour + 1; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                }
            } else {
                //全天显示
                sitems.add("凌晨");
                sitems.add("上午");
                sitems.add("下午");
                sitems.add("晚上");
                sitems.add("全天");
                //显示1---6
                ArrayList<String> zitem1 = new ArrayList<>();
                zitem1.add("都可以");
                // On whole days the 凌晨 list starts at 1:00; 0:00 is not offered.
                for (int k = 1; k <= 6; k++) {
                    zitem1.add(k + ":00");
                }
                yitem.add(zitem1);
                //显示7---12
                ArrayList<String> zitem2 = new ArrayList<>();
                zitem2.add("都可以");
                for (int k = 7; k <= 12; k++) {
                    zitem2.add(k + ":00");
                }
                yitem.add(zitem2);
                //显示13---18
                ArrayList<String> zitem3 = new ArrayList<>();
                zitem3.add("都可以");
                for (int k = 13; k <= 18; k++) {
                    zitem3.add(k + ":00");
                }
                yitem.add(zitem3);
                //显示19---24
                ArrayList<String> zitem4 = new ArrayList<>();
                zitem4.add("都可以");
                for (int k = 19; k <= 24; k++) {
                    zitem4.add(k + ":00");
                }
                yitem.add(zitem4);
                ArrayList<String> zitem5 = new ArrayList<>();
                zitem5.add("都可以");
                yitem.add(zitem5);
            }
            System.out.println("xxx" + yitem);
            timeItems.add(sitems);
            hourItems.add(yitem);
        }

        System.out.println("hs" + yldhour);
        //遍历获取所选择的数据,必须先绑定数据
        ydayItems = getSevendatetwo();
        for (int i = 0; i < ydayItems.size(); i++) {
            // When the restored date, period and hour are all found, loadop1, loadop2 and loadop3
            // point to them; levels with no match keep their earlier value, 0 on entry, which is
            // the first item.
            if (ydayItems.get(i).equals(yldday)) {
                //让日期选中这一天
                loadop1 = i;
                for (int k = 0; k < timeItems.get(i).size(); k++) {
                    if (timeItems.get(i).get(k).equals(yldtime)) {
                        //让时间选中这一时间段
                        loadop2 = k;
                        for (int n = 0; n < hourItems.get(i).get(k).size(); n++) {
                            if (hourItems.get(i).get(k).get(n).equals(yldhour)) {
                                //让小时选中这一小时
                                loadop3 = n;
                            }
                        }
                    }

                }

            }

        }
        // Hour lists hold only 都可以 and k:00 items, so a restored range such as 06:00-12:00 never
        // matches one, and the index falls back to the 都可以 entry at 0.
        if (yldhour.contains("-")) {
            //如果是时间段才让第一个选中
            loadop3 = 0;
        }


        // Labels for the current loading selection; the change listener rewrites them whenever the
        // wheels move.
        ldday = dayItems.get(loadop1);
        ldtime = timeItems.get(loadop1).get(loadop2);
        ldhour = hourItems.get(loadop1).get(loadop2).get(loadop3);
        // With nothing restored, loadDate is today and loadHour the range of today's first period,
        // for example 06:00-12:00 when it is 上午; loadTime stays empty, so send() still requires
        // the picker to be used.
        if (loadTime.equals("")) {
            loadDate = getFeture(0);
            if (ldtime.equals("凌晨")) {
                loadHour = "00:00-06:00";
            } else if (ldtime.equals("上午")) {
                loadHour = "06:00-12:00";
            } else if (ldtime.equals("下午")) {
                loadHour = "12:00-18:00";
            } else if (ldtime.equals("晚上")) {
                loadHour = "18:00-24:00";
            } else if (ldtime.equals("全天")) {
                loadHour = "00:00-24:00";
            }
        }
        int othershour;
        // Unloading choices start six hours after now. Example at hour 20: 26 > 24, so othershour
        // is 2 and the days start tomorrow with unloadfrom 1; at hour 10, othershour is 16 and the
        // days start today.
        int loadhour = calendar.get(Calendar.HOUR_OF_DAY) + 6;  //当前小时之后6小时
        if (loadhour > 24) {
            othershour = loadhour - 24;
            //另一次循环
            undayItems = getotherSevendate(1);
            unloadfrom = 1;
        } else {
            //时间未超过24时
            undayItems = getSevendate();
            undayItems.set(0, "今天");
            undayItems.set(1, "明天");
            othershour = loadhour;
        }

        for (int j = 0; j < undayItems.size(); j++) {
            ArrayList<String> sitems = new ArrayList<>();
            ArrayList<ArrayList<String>> yitem = new ArrayList<>();
            // The first unloading day trims periods by othershour, but each period shown keeps its
            // full hour range; at othershour 16 the list is 下午, 晚上, 全天, with 13:00 to 18:00 under
            // 下午.
            if (j == 0) {
                if (othershour <= 6) {
                    //全天显示
                    sitems.add("凌晨");
                    sitems.add("上午");
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示时间(凌晨)
                    ArrayList<String> zitem1 = new ArrayList<>();
                    zitem1.add("都可以");
                    // The first day's 凌晨 list runs from 0:00, unlike later days, which start at
                    // 1:00.
                    for (int k = 0; k <= 6; k++) {
                        zitem1.add(k + ":00");
                    }
                    yitem.add(zitem1);
                    //显示7---12
                    ArrayList<String> zitem2 = new ArrayList<>();
                    zitem2.add("都可以");
                    for (int k = 7; k <= 12; k++) {
                        zitem2.add(k + ":00");
                    }
                    yitem.add(zitem2);
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    for (int k = 13; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (othershour <= 12) {

                    //显示时间上午
                    sitems.add("上午");
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示7---12
                    ArrayList<String> zitem2 = new ArrayList<>();
                    zitem2.add("都可以");
                    for (int k = 7; k <= 12; k++) {
                        zitem2.add(k + ":00");
                    }
                    yitem.add(zitem2);
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    for (int k = 13; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (othershour <= 18) {

                    //显示时间下午
                    sitems.add("下午");
                    sitems.add("晚上");
                    sitems.add("全天");
                    //显示13---18
                    ArrayList<String> zitem3 = new ArrayList<>();
                    zitem3.add("都可以");
                    for (int k = 13; k <= 18; k++) {
                        zitem3.add(k + ":00");
                    }
                    yitem.add(zitem3);
                    //显示19---24
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                } else if (othershour <= 24) {

                    //显示19---24
                    //显示时间晚上
                    sitems.add("晚上");
                    sitems.add("全天");
                    ArrayList<String> zitem4 = new ArrayList<>();
                    zitem4.add("都可以");
                    for (int k = 19; k <= 24; k++) {
                        zitem4.add(k + ":00");
                    }
                    yitem.add(zitem4);
                    ArrayList<String> zitem5 = new ArrayList<>();
                    zitem5.add("都可以");
                    yitem.add(zitem5);
                }
            } else {
                //全天显示
                sitems.add("凌晨");
                sitems.add("上午");
                sitems.add("下午");
                sitems.add("晚上");
                sitems.add("全天");
                //显示1---6
                ArrayList<String> zitem1 = new ArrayList<>();
                zitem1.add("都可以");
                for (int k = 1; k <= 6; k++) {
                    zitem1.add(k + ":00");
                }
                yitem.add(zitem1);
                //显示7---12
                ArrayList<String> zitem2 = new ArrayList<>();
                zitem2.add("都可以");
                for (int k = 7; k <= 12; k++) {
                    zitem2.add(k + ":00");
                }
                yitem.add(zitem2);
                //显示13---18
                ArrayList<String> zitem3 = new ArrayList<>();
                zitem3.add("都可以");
                for (int k = 13; k <= 18; k++) {
                    zitem3.add(k + ":00");
                }
                yitem.add(zitem3);
                //显示19---24
                ArrayList<String> zitem4 = new ArrayList<>();
                zitem4.add("都可以");
                for (int k = 19; k <= 24; k++) {
                    zitem4.add(k + ":00");
                }
                yitem.add(zitem4);
                ArrayList<String> zitem5 = new ArrayList<>();
                zitem5.add("都可以");
                yitem.add(zitem5);
            }
            System.out.println("xxx" + yitem);
            untimeItems.add(sitems);
            unhourItems.add(yitem);
        }

        //遍历获取所选择的数据,必须先绑定数据
        unydayItems = getotherSevendatetwo(0);
        for (int i = 0; i < unydayItems.size(); i++) {
            if (unydayItems.get(i).equals(unyldday)) {
                //让日期选中这一天
                unloadop1 = i;
                for (int k = 0; k < untimeItems.get(i).size(); k++) {
                    if (untimeItems.get(i).get(k).equals(unyldtime)) {
                        //让时间选中这一时间段
                        unloadop2 = k;
                        for (int n = 0; n < unhourItems.get(i).get(k).size(); n++) {
                            if (unhourItems.get(i).get(k).get(n).equals(unyldhour)) {
                                //让小时选中这一小时
                                unloadop3 = n;
                            }
                        }
                    }

                }

            }

        }
        // A restored range again falls back to the 都可以 entry.
        if (unyldhour.contains("-")) {
            //如果是时间段才让第一个选中
            unloadop3 = 0;
        }

        // The initial unloading labels always come from the first day, first period and first hour
        // entry, not from unloadop1, unloadop2 and unloadop3.
        unldday = undayItems.get(0);
        unldtime = untimeItems.get(0).get(0);
        unldhour = unhourItems.get(0).get(0).get(0);
        // Without a restored unloading time, unloadDate is today and unloadHour the range of that
        // first period; unloadTime stays empty, which send() accepts.
        if (unloadTime.equals("")) {
            unloadDate = getFeture(0);
            if (unldtime.equals("凌晨")) {
                unloadHour = "00:00-06:00";
            } else if (unldtime.equals("上午")) {
                unloadHour = "06:00-12:00";
            } else if (unldtime.equals("下午")) {
                unloadHour = "12:00-18:00";
            } else if (unldtime.equals("晚上")) {
                unloadHour = "18:00-24:00";
            } else if (unldtime.equals("全天")) {
                unloadHour = "00:00-24:00";
            }
        }

        // Loading picker over dayItems, timeItems and hourItems; the change listener stores every
        // wheel move in fields, so the select callback has nothing to do and the layout's confirm
        // button only rebuilds and shows loadTime.
        loadpvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //选择结果在滚动时已保存
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                // othershour holds the hour the first unloading day should start from; it stays -1
                // when a single hour or 全天 is picked, which the branches below treat like the
                // earliest case.
                int othershour = -1;
                //保存点击了第几条
                loadop1 = options1;
                loadop2 = options2;
                loadop3 = options3;
                ldday = dayItems.get(options1);
                ldtime = timeItems.get(options1).get(options2);
                ldhour = hourItems.get(options1).get(options2).get(options3);
                // dayItems starts today, so options1 is a day offset and getFeture(options1) gives
                // its yyyy-MM-dd date.
                loadDate = getFeture(options1);
                // Index 0 of an hour list is 都可以, so the whole period range is sent, and
                // othershour becomes the first hour of the next period: 凌晨 gives 7, 上午 13, 下午 19
                // and 晚上 0.
                if (options3 == 0) {
                    //证明点击了前面的都可以
                    if (ldtime.equals("凌晨")) {
                        loadHour = "00:00-06:00";
                        othershour = 7;
                    } else if (ldtime.equals("上午")) {
                        loadHour = "06:00-12:00";
                        othershour = 13;
                    } else if (ldtime.equals("下午")) {
                        loadHour = "12:00-18:00";
                        othershour = 19;
                    } else if (ldtime.equals("晚上")) {
                        loadHour = "18:00-24:00";
                        othershour = 0;
                    } else if (ldtime.equals("全天")) {
                        loadHour = "00:00-24:00";
                    }
                } else {
                    // A single hour such as 9:00 is sent as loadHour unchanged.
                    loadHour = ldhour;
                }
                // Two spaces between parts; the restore code in onCreate relies on that when it
                // reads split(" ")[2].
                loadTime = ldday + "  " + ldtime + "  " + loadHour;
                // Unloading days are rebuilt to start on the loading day. Example: 上午 with 都可以 two
                // days ahead gives options1 2 and othershour 13, so unloading starts two days
                // ahead and offers 下午, 晚上, 全天 that day.
                undayItems = getotherSevendate(options1);
                unloadfrom = options1;
                // untimeItems and unhourItems are cleared and refilled in place, while undayItems
                // becomes a new list; the unloading picker receives all three through setPicker
                // when its row is tapped, so the rebuilt lists show from its next opening.
                untimeItems.clear();
                unhourItems.clear();
                for (int j = 0; j < undayItems.size(); j++) {
                    ArrayList<String> sitems = new ArrayList<>();
                    ArrayList<ArrayList<String>> yitem = new ArrayList<>();
                    if (j == 0) {
                        // Both -1 and 0 land here, giving all five periods on the first unloading
                        // day.
                        if (othershour <= 6) {
                            //全天显示
                            sitems.add("凌晨");
                            sitems.add("上午");
                            sitems.add("下午");
                            sitems.add("晚上");
                            sitems.add("全天");
                            //显示时间(凌晨)
                            ArrayList<String> zitem1 = new ArrayList<>();
                            zitem1.add("都可以");
                            for (int k = 0; k <= 6; k++) {
                                zitem1.add(k + ":00");
                            }
                            yitem.add(zitem1);
                            //显示7---12
                            ArrayList<String> zitem2 = new ArrayList<>();
                            zitem2.add("都可以");
                            for (int k = 7; k <= 12; k++) {
                                zitem2.add(k + ":00");
                            }
                            yitem.add(zitem2);
                            //显示13---18
                            ArrayList<String> zitem3 = new ArrayList<>();
                            zitem3.add("都可以");
                            for (int k = 13; k <= 18; k++) {
                                zitem3.add(k + ":00");
                            }
                            yitem.add(zitem3);
                            //显示19---24
                            ArrayList<String> zitem4 = new ArrayList<>();
                            zitem4.add("都可以");
                            for (int k = 19; k <= 24; k++) {
                                zitem4.add(k + ":00");
                            }
                            yitem.add(zitem4);
                            ArrayList<String> zitem5 = new ArrayList<>();
                            zitem5.add("都可以");
                            yitem.add(zitem5);
                        } else if (othershour <= 12) {

                            //显示时间上午
                            sitems.add("上午");
                            sitems.add("下午");
                            sitems.add("晚上");
                            sitems.add("全天");
                            //显示7---12
                            ArrayList<String> zitem2 = new ArrayList<>();
                            zitem2.add("都可以");
                            for (int k = 7; k <= 12; k++) {
                                zitem2.add(k + ":00");
                            }
                            yitem.add(zitem2);
                            //显示13---18
                            ArrayList<String> zitem3 = new ArrayList<>();
                            zitem3.add("都可以");
                            for (int k = 13; k <= 18; k++) {
                                zitem3.add(k + ":00");
                            }
                            yitem.add(zitem3);
                            //显示19---24
                            ArrayList<String> zitem4 = new ArrayList<>();
                            zitem4.add("都可以");
                            for (int k = 19; k <= 24; k++) {
                                zitem4.add(k + ":00");
                            }
                            yitem.add(zitem4);
                            ArrayList<String> zitem5 = new ArrayList<>();
                            zitem5.add("都可以");
                            yitem.add(zitem5);
                        } else if (othershour <= 18) {

                            //显示时间下午
                            sitems.add("下午");
                            sitems.add("晚上");
                            sitems.add("全天");
                            //显示13---18
                            ArrayList<String> zitem3 = new ArrayList<>();
                            zitem3.add("都可以");
                            for (int k = 13; k <= 18; k++) {
                                zitem3.add(k + ":00");
                            }
                            yitem.add(zitem3);
                            //显示19---24
                            ArrayList<String> zitem4 = new ArrayList<>();
                            zitem4.add("都可以");
                            for (int k = 19; k <= 24; k++) {
                                zitem4.add(k + ":00");
                            }
                            yitem.add(zitem4);
                            ArrayList<String> zitem5 = new ArrayList<>();
                            zitem5.add("都可以");
                            yitem.add(zitem5);
                        } else if (othershour <= 24) {

                            //显示19---24
                            //显示时间晚上
                            sitems.add("晚上");
                            sitems.add("全天");
                            ArrayList<String> zitem4 = new ArrayList<>();
                            zitem4.add("都可以");
                            for (int k = 19; k <= 24; k++) {
                                zitem4.add(k + ":00");
                            }
                            yitem.add(zitem4);
                            ArrayList<String> zitem5 = new ArrayList<>();
                            zitem5.add("都可以");
                            yitem.add(zitem5);
                        }
                    } else {
                        //全天显示
                        sitems.add("凌晨");
                        sitems.add("上午");
                        sitems.add("下午");
                        sitems.add("晚上");
                        sitems.add("全天");
                        //显示1---6
                        ArrayList<String> zitem1 = new ArrayList<>();
                        zitem1.add("都可以");
                        for (int k = 1; k <= 6; k++) {
                            zitem1.add(k + ":00");
                        }
                        yitem.add(zitem1);
                        //显示7---12
                        ArrayList<String> zitem2 = new ArrayList<>();
                        zitem2.add("都可以");
                        for (int k = 7; k <= 12; k++) {
                            zitem2.add(k + ":00");
                        }
                        yitem.add(zitem2);
                        //显示13---18
                        ArrayList<String> zitem3 = new ArrayList<>();
                        zitem3.add("都可以");
                        for (int k = 13; k <= 18; k++) {
                            zitem3.add(k + ":00");
                        }
                        yitem.add(zitem3);
                        //显示19---24
                        ArrayList<String> zitem4 = new ArrayList<>();
                        zitem4.add("都可以");
                        for (int k = 19; k <= 24; k++) {
                            zitem4.add(k + ":00");
                        }
                        yitem.add(zitem4);
                        ArrayList<String> zitem5 = new ArrayList<>();
                        zitem5.add("都可以");
                        yitem.add(zitem5);
                    }
                    System.out.println("xxx" + yitem);
                    untimeItems.add(sitems);
                    unhourItems.add(yitem);
                }

            }
        }).setLayoutRes(R.layout.poptime, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnpopcancel = v.findViewById(R.id.btnpopcancel);
                Button btnpopsure = v.findViewById(R.id.btnpopsure);
                btnpopsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //刷新选项
                        loadTime = ldday + "  " + ldtime + "  " + loadHour;
                        tvdeployztime.setText(loadTime);
                        loadpvOptions.dismiss();
                    }
                });

                // Cancel only closes the picker; fields the change listener already wrote,
                // including loadTime and the rebuilt unloading lists, stay as they are.
                btnpopcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadpvOptions.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .isRestoreItem(true)
                .build();

        // Unloading picker over undayItems, untimeItems and unhourItems; its day list starts
        // unloadfrom days after today.
        unloadpvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //选择结果在滚动时已保存
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                //保存点击了第几条
                unloadop1 = options1;
                unloadop2 = options2;
                unloadop3 = options3;
                unldday = undayItems.get(options1);
                unldtime = untimeItems.get(options1).get(options2);
                unldhour = unhourItems.get(options1).get(options2).get(options3);
                // undayItems starts unloadfrom days ahead, so the date offset is unloadfrom +
                // options1. Example: unloadfrom 1 and options1 2 give the date three days from
                // today.
                unloadDate = getFeture(unloadfrom + options1);
                // Same rule as loading: the 都可以 entry sends the period range and any other entry
                // sends that single hour.
                if (options3 == 0) {
                    //证明点击了前面的都可以
                    if (unldtime.equals("凌晨")) {
                        unloadHour = "00:00-06:00";
                    } else if (unldtime.equals("上午")) {
                        unloadHour = "06:00-12:00";
                    } else if (unldtime.equals("下午")) {
                        unloadHour = "12:00-18:00";
                    } else if (unldtime.equals("晚上")) {
                        unloadHour = "18:00-24:00";
                    } else if (unldtime.equals("全天")) {
                        unloadHour = "00:00-24:00";
                    }
                } else {
                    unloadHour = unldhour;
                }
                // Same two-space layout as loadTime, so the onCreate restore can read it back.
                unloadTime = unldday + "  " + unldtime + "  " + unloadHour;

            }
        }).setLayoutRes(R.layout.poptime, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnpopcancel = v.findViewById(R.id.btnpopcancel);
                Button btnpopsure = v.findViewById(R.id.btnpopsure);
                btnpopsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //刷新选项
                        tvdeployxtime.setText(unloadTime);
                        unloadpvOptions.dismiss();
                    }
                });

                btnpopcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        unloadpvOptions.dismiss();
                    }
                });
            }
        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .isRestoreItem(true)
                .build();

        // The loading picker opens on the restored selection, or on the first items, as soon as
        // the screen is created.
        loadpvOptions.setSelectOptions(loadop1, loadop2, loadop3);
        loadpvOptions.setPicker(dayItems, timeItems, hourItems);
        loadpvOptions.show();
        // Remark labels are fetched once here; Popremark reads hs and rs when it opens, so before
        // the response arrives it shows empty label lists.
        SearchCommonRemark();
        System.out.println(dayItems);
        System.out.println(timeItems);
        System.out.println(hourItems);
    }


    /**
     * Handles taps on the bound controls; the picker cases pass the current indexes and lists on
     * every tap, so the unloading picker receives lists rebuilt by a loading pick.
     */
    @OnClick({R.id.btnsure, R.id.ibtnyfx, R.id.ibtnhyx, R.id.lindeployztime, R.id.lindeployxtime, R.id.lindeployprice, R.id.lindeployremark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnsure:
                //点击了确定发布
                send();
                break;
            case R.id.ibtnyfx: //点击了是否运费险
                // Each tap flips the flag and the image; insuranceA then holds lowercase "true" or
                // "false".
                if (fyfx) {
                    ibtnyfx.setImageResource(R.mipmap.syfxbg);
                    fyfx = false;
                    insuranceA = "true";
                } else {
                    ibtnyfx.setImageResource(R.mipmap.yfxbg);
                    fyfx = true;
                    insuranceA = "false";
                }
                break;
            case R.id.ibtnhyx:  //点击了是否货运保险
                // Same toggle for cargo insurance, writing insuranceB.
                if (fhyx) {
                    ibtnhyx.setImageResource(R.mipmap.shyxbg);
                    fhyx = false;
                    insuranceB = "true";
                    System.out.println("x货运险");
                } else {
                    ibtnhyx.setImageResource(R.mipmap.hyxbg);
                    fhyx = true;
                    insuranceB = "false";
                    System.out.println("x取消货运险");
                }
                break;
            case R.id.lindeployztime: //点击了装货时间
                //显示装货时间
                loadpvOptions.setSelectOptions(loadop1, loadop2, loadop3);
                loadpvOptions.setPicker(dayItems, timeItems, hourItems);
                loadpvOptions.show();
                break;
            case R.id.lindeployxtime: //点击了卸货时间
                //显示卸货时间
                unloadpvOptions.setSelectOptions(unloadop1, unloadop2, unloadop3);
                unloadpvOptions.setPicker(undayItems, untimeItems, unhourItems);
                unloadpvOptions.show();

                break;
            case R.id.lindeployprice: //点击了运费
                // A new Popprice is built on each tap, so it reads price and unit from the fields
                // each time.
                new XPopup.Builder(Deployconfirm.this).asCustom(new Popprice(Deployconfirm.this))
                        .show();
                break;
            case R.id.lindeployremark: //点击了备注
                // A new Popremark is built on each tap and restores the earlier text and
                // selections from iremark, irs and ihs.
                new XPopup.Builder(Deployconfirm.this).asCustom(new Popremark(Deployconfirm.this))
                        .show();
                break;
        }
    }

    /**
     * An empty loadTime stops with a toast before anything is sent; an empty unloadTime is
     * allowed, and unloadDate is then replaced by the fixed date 1900-01-01.
     */
    private void send() {
        if (loadTime.equals("")) {
            Toast.makeText(this, "装货时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (unloadTime.equals("")) {
            unloadDate = "1900-01-01";
        }
        // Back press cannot close the loading popup, so every callback path of DeployCargo has to
        // dismiss it.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .dismissOnBackPressed(false) //如果不想让用户取消，可以调用此API
                .asLoading("加载中")
                .show();
        DeployCargo();
    }

    /**
     * Posts the whole form; the server replies with code, msg and data fields.
     */
    private void DeployCargo() {
        // ticket and saveOften go into the query string and must match the values in the signed
        // string below.
        String url = Apiurl.DeployCargo + "?ticket=" + ticket + "&saveOften=" + saveOften;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys and values are joined with no separators, keys in alphabetical order: nonce,
        // platform, saveOften, ticket, timestamp, covering the query parameters and the three
        // plain headers.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "saveOften" + saveOften + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // When getCrc32 returns a string whose length is not 8, it is passed through addZeroForNum
        // with 8 before being sent.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // Each form field goes in under its server key; the fields carlength, carstyle and pack
        // are sent as carLength, carStyle and package.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("stevedoring", stevedoring);
        params.put("sourceCodeA", sourceCodeA);
        params.put("sourceRegionA", sourceRegionA);
        params.put("sourceTitleA", sourceTitleA);
        params.put("sourceAddrA", sourceAddrA);
        params.put("sourceLatA", sourceLatA);
        params.put("sourceLngA", sourceLngA);
        params.put("sourceCodeB", sourceCodeB);
        params.put("sourceRegionB", sourceRegionB);
        params.put("sourceTitleB", sourceTitleB);
        params.put("sourceAddrB", sourceAddrB);
        params.put("sourceLatB", sourceLatB);
        params.put("sourceLngB", sourceLngB);
        params.put("targetCodeA", targetCodeA);
        params.put("targetRegionA", targetRegionA);
        params.put("targetTitleA", targetTitleA);
        params.put("targetAddrA", targetAddrA);
        params.put("targetLatA", targetLatA);
        params.put("targetLngA", targetLngA);
        params.put("targetCodeB", targetCodeB);
        params.put("targetRegionB", targetRegionB);
        params.put("targetTitleB", targetTitleB);
        params.put("targetAddrB", targetAddrB);
        params.put("targetLatB", targetLatB);
        params.put("targetLngB", targetLngB);
        params.put("caption", caption);
        params.put("style", style);
        params.put("package", pack);
        params.put("weightLeft", weightLeft);
        params.put("weightRight", weightRight);
        params.put("volumeLeft", volumeLeft);
        params.put("volumeRight", volumeRight);
        params.put("volumeUnit", volumeUnit);
        params.put("distance", distance);
        params.put("cargoLength", cargoLength);
        params.put("cargoStyle", cargoStyle);
        params.put("carLength", carlength);
        params.put("carStyle", carstyle);
        params.put("cargoContent", cargoContent);
        params.put("vehicleContent", vehicleContent);
        params.put("price", price);
        params.put("unit", unit);
        params.put("driver", driver);
        params.put("insuranceA", insuranceA);
        params.put("insuranceB", insuranceB);
        params.put("remark", remark);
        params.put("loadTime", loadTime);
        params.put("loadDate", loadDate);
        params.put("loadHour", loadHour);
        params.put("unloadTime", unloadTime);
        params.put("unloadDate", unloadDate);
        params.put("unloadHour", unloadHour);

        // The map becomes one JSON object posted as a raw string body.
        org.json.JSONObject jsonObject = new org.json.JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .upString(jsonObject.toString()) //json数据
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        //返回内容成功
                        System.out.println("con" + content.body());
                        String mm = content.body();
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(mm);
                            // getString throws JSONException when code, msg or data is absent; the
                            // catch then only closes the loading popup, and no message is shown.
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            // code "0" means the listing was accepted; any other code shows msg as
                            // a long toast.
                            if (code.equals("0")) {
                                //发布成功
                                new XPopup.Builder(Deployconfirm.this).asConfirm("", "发布成功", "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //当点击确定的时候
                                                Deploycargo.instance.finish();
                                                finish();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                //当点击取消的时候不管
                                            }
                                        }, true)
                                        .show();
                            } else {
                                //发布失败，弹出提示信息
                                Toast.makeText(Deployconfirm.this, message, Toast.LENGTH_LONG).show();
                            }
                            // Reached after either branch, so the loading popup closes once the
                            // reply has been handled.
                            loadingPopup.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        //返回内容失败
                        super.onError(response);
                        // Network and HTTP failures only close the loading popup; nothing is shown
                        // to the user.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        //开始请求
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        //请求完成
                        super.onFinish();
                    }
                });
    }

    /**
     * Bottom keypad popup for the price and its unit; it edits the activity's price and unit
     * fields directly rather than working on copies.
     */
    class Popprice extends BottomPopupView {
        @BindView(R.id.tvprice)
        TextView tvprice;
        @BindView(R.id.btnthree)
        Button btnthree;
        @BindView(R.id.btntwo)
        Button btntwo;
        @BindView(R.id.btnone)
        Button btnone;
        @BindView(R.id.btnfour)
        Button btnfour;
        @BindView(R.id.btnfive)
        Button btnfive;
        @BindView(R.id.btnsix)
        Button btnsix;
        @BindView(R.id.btnseven)
        Button btnseven;
        @BindView(R.id.btneight)
        Button btneight;
        @BindView(R.id.btnnine)
        Button btnnine;
        @BindView(R.id.btnzero)
        Button btnzero;
        @BindView(R.id.btndel)
        ImageButton btndel;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;
        @BindView(R.id.radio1)
        CheckBox radio1;
        @BindView(R.id.radio2)
        CheckBox radio2;
        @BindView(R.id.radio3)
        CheckBox radio3;
        @BindView(R.id.radio4)
        CheckBox radio4;
        @BindView(R.id.tvunit)
        TextView tvunit;
        /**
         * Filled in onCreate so the unit handler can treat the four boxes as one group.
         */
        List<CheckBox> radios = new ArrayList<>();

        public Popprice(Context context) {
            super(context);

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popprice;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
            radios.add(radio1);
            radios.add(radio2);
            radios.add(radio3);
            radios.add(radio4);
            // An earlier price reappears in the label when the popup is opened again.
            if (!price.equals("")) {
                tvprice.setText(price);
            }
            // unit starts as "趟", so radio1 is checked unless another unit was chosen; a unit
            // matching none of the four leaves all boxes unchecked.
            if (unit.equals("趟")) {
                radio1.setChecked(true);
            } else if (unit.equals("吨")) {
                radio2.setChecked(true);
            } else if (unit.equals("方")) {
                radio3.setChecked(true);
            } else if (unit.equals("件")) {
                radio4.setChecked(true);
            }
        }

        /**
         * CommonUtil.unCheck is called on all four boxes before the tapped one is checked; unit
         * then takes that box's text, which the onCreate check above compares against the four
         * unit strings.
         */
        @OnClick(
                {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4}
        )
        void changeRadios(CheckBox checkBox) {
            CommonUtil.unCheck(radios);
            checkBox.setChecked(true);

            String checkedValues = CommonUtil.getOne(radios);
            System.out.println("选中了：" + checkedValues);
            System.out.println("选择" + checkBox.getText());
            unit = checkBox.getText().toString();
            tvunit.setText("元/" + unit);

        }

        /**
         * Digit keys append to price only while it is shorter than six characters, so the largest
         * entry, 999999, still fits an int at confirm. Example: with price "12", key 3 gives
         * "123"; at six digits further keys change nothing but the label is redrawn.
         */
        @OnClick({R.id.btnfour, R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine, R.id.btnzero, R.id.btndel, R.id.btnpopcancel, R.id.btnpopsure, R.id.btnthree, R.id.btntwo, R.id.btnone})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.btnfour:
                    if (price.length() < 6) {
                        price += "4";
                    }
                    tvprice.setText(price);

                    break;
                case R.id.btnfive:
                    if (price.length() < 6) {
                        price += "5";
                    }
                    tvprice.setText(price);
                    break;
                case R.id.btnsix:
                    if (price.length() < 6) {
                        price += "6";
                    }
                    tvprice.setText(price);
                    break;
                case R.id.btnseven:
                    if (price.length() < 6) {
                        price += "7";
                    }
                    tvprice.setText(price);
                    break;
                case R.id.btneight:
                    if (price.length() < 6) {
                        price += "8";
                    }
                    tvprice.setText(price);
                    break;
                case R.id.btnnine:
                    if (price.length() < 6) {
                        price += "9";
                    }
                    tvprice.setText(price);
                    break;
                case R.id.btnzero:
                    if (price.length() < 6) {
                        price += "0";
                    }
                    tvprice.setText(price);
                    break;
                // Removes the last digit; on an empty price nothing changes.
                case R.id.btndel:
                    if (price.length() > 0) {
                        price = price.substring(0, price.length() - 1);

                    }
                    tvprice.setText(price);
                    break;
                // Cancel closes without restoring price, so digits typed before cancelling remain
                // in the field and reappear next time.
                case R.id.btnpopcancel:
                    dismiss();
                    break;
                case R.id.btnpopsure:
                    // Confirm reads back the label, which mirrors price, and keeps the raw text in
                    // priceContent. Empty becomes "0"; otherwise parseInt drops leading zeros, so
                    // "0120" becomes "120". A price of "0" shows the placeholder instead of an
                    // amount.
                    price = tvprice.getText().toString();
                    priceContent = price;
                    if (priceContent.length() == 0) {
                        price = "0";
                    } else {
                        price = Integer.parseInt(price) + "";
                    }
                    if (!price.equals("0")) {
                        tvdeployprice.setText(price + "元/" + unit);
                    } else {
                        tvdeployprice.setText("选填，请输入期望运费");
                    }
                    dismiss();

                    break;
                case R.id.btnone:
                    if (price.length() < 6) {
                        price += "1";
                    }
                    System.out.println("pr" + price);
                    tvprice.setText(price);

                    break;
                case R.id.btntwo:
                    if (price.length() < 6) {
                        price += "2";
                    }
                    System.out.println("pr" + price);
                    tvprice.setText(price);
                    break;
                case R.id.btnthree:
                    if (price.length() < 6) {
                        price += "3";
                    }
                    tvprice.setText(price);
                    break;
            }
        }
    }

    /**
     * Bottom popup that builds remark from typed text plus captions chosen from the rs and hs
     * label lists; the previous text and selections are restored from iremark, irs and ihs.
     */
    class Popremark extends BottomPopupView {


        private EditText etremark;
        private LabelsView lsvhistory;
        private LabelsView lsvcommon;
        private Button btnpopcancel;
        private Button btnpopsure;

        public Popremark(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popremark;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            btnpopcancel = findViewById(R.id.btnpopcancel);
            btnpopsure = findViewById(R.id.btnpopsure);
            etremark = findViewById(R.id.etremark);
            lsvhistory = findViewById(R.id.lsvhistory);
            lsvcommon = findViewById(R.id.lsvcommon);
            // Both label views show each entry's caption, and a label's position is its index in
            // hs or rs.
            lsvhistory.setLabels(hs, new LabelsView.LabelTextProvider<Cargohistory>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Cargohistory data) {
                    return data.getCaption();
                }
            });
            lsvcommon.setLabels(rs, new LabelsView.LabelTextProvider<Cargohistory>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Cargohistory data) {
                    return data.getCaption();
                }
            });
            // Restores the state saved by the last confirm, so reopening shows the same text and
            // selected labels.
            etremark.setText(iremark);
            lsvcommon.setSelects(irs);
            lsvhistory.setSelects(ihs);
            btnpopcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //关闭
                    dismiss();

                }
            });
            btnpopsure.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // Each selected common caption is added with a
                                                  // trailing "、"; selected positions index into rs.
                                                  String cmremark = "";
                                                  if (lsvcommon.getSelectLabels().size() > 0) {
                                                      for (int i = 0; i < lsvcommon.getSelectLabels().size(); i++) {
                                                          cmremark += rs.get(lsvcommon.getSelectLabels().get(i)).getCaption() + "、";
                                                      }
                                                  }
                                                  irs = lsvcommon.getSelectLabels();
                                                  String hremark = "";
                                                  // Selected history positions index into hs, with the
                                                  // same trailing separator.
                                                  if (lsvhistory.getSelectLabels().size() > 0) {
                                                      for (int i = 0; i < lsvhistory.getSelectLabels().size(); i++) {
                                                          hremark += hs.get(lsvhistory.getSelectLabels().get(i)).getCaption() + "、";
                                                      }
                                                  }
                                                  ihs = lsvhistory.getSelectLabels();
                                                  iremark = etremark.getText().toString();
                                                  remark = "";
                                                  // Typed text, common captions and history captions
                                                  // are joined with "、". Example: text A, common B,
                                                  // history C give "A、B、C、", which becomes "A、B、C"
                                                  // below; text A alone gives "A、" and then "A".
                                                  if (iremark.equals("")) {
                                                      remark = cmremark + hremark;
                                                  } else {
                                                      remark = iremark + "、" + cmremark + hremark;
                                                  }
                                                  // Every non-empty result ends with "、", so cutting
                                                  // one character removes exactly that separator.
                                                  if (remark.length() > 0) {
                                                      remark = remark.substring(0, remark.length() - 1);
                                                  } else {
                                                      remark = "";
                                                  }
                                                  // An empty remark shows the placeholder text, and
                                                  // remark is posted as an empty string.
                                                  if (!remark.equals("")) {
                                                      tvdeployremark.setText(remark);
                                                  } else {
                                                      tvdeployremark.setText("选填，请输入备注要求");
                                                  }
                                                  dismiss();
                                              }
                                          }

            );
        }
    }

    /**
     * Fetches remark labels for the current caption: entries of mines are appended to hs and those
     * of others to rs.
     */
    private void SearchCommonRemark() {
        String url = Apiurl.SearchCommonRemark + "?ticket=" + ticket + "&caption=" + caption;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Built by the same rule as in DeployCargo, keys in alphabetical order: caption, nonce,
        // platform, ticket, timestamp.
        data = "caption" + caption + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // No body is sent; caption travels only in the query string.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        //返回内容成功
                        System.out.println("con" + content.body());
                        String mm = content.body();
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(mm);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            // data must be a JSON object with arrays mines and others whose items
                            // carry Caption and Style; a missing key throws and stops parsing,
                            // keeping the entries already added.
                            if (code.equals("0")) {
                                //查询成功

                                JSONObject jo = new JSONObject(data);
                                //获取我的常用
                                String mines = jo.getString("mines");
                                JSONArray array = jo.getJSONArray("mines");
                                // Entries are appended to whatever hs already holds; nothing is
                                // cleared first.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject temp = array.getJSONObject(i);
                                    String Caption = temp.getString("Caption");
                                    String Style = temp.getString("Style");
                                    ch = new Cargohistory(Caption, Style);
                                    hs.add(ch);
                                    System.out.println(ch.toString());
                                }
                                //获取所有常用
                                String others = jo.getString("others");
                                JSONArray arrays = jo.getJSONArray("others");
                                // Same parsing for others, appended to rs.
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject temp = arrays.getJSONObject(i);
                                    String Caption = temp.getString("Caption");
                                    String Style = temp.getString("Style");
                                    ch = new Cargohistory(Caption, Style);
                                    rs.add(ch);
                                    System.out.println(ch.toString());
                                }
                            } else {
                                //查询失败，弹出提示信息
                                Toast.makeText(Deployconfirm.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the popup then shows whatever was
                            // added before the error.
                            e.printStackTrace();
                        }
                    }

                    // Request failures only reach the base callback; hs and rs stay empty.
                    @Override
                    public void onError(Response<String> response) {
                        //返回内容失败
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        //开始请求
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        //请求完成
                        super.onFinish();
                    }
                });
    }

    /**
     * The bundle from the launching Intent, read once in onCreate.
     */
    private Bundle bundle;
    /**
     * Three aligned levels for the loading picker: day labels, period labels per day, and hour
     * labels per day and period.
     */
    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> timeItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> hourItems = new ArrayList<>();
    private OptionsPickerView loadpvOptions;  //装货信息时间选择框
    private OptionsPickerView unloadpvOptions;  //卸货信息时间选择框

    /**
     * Set by getSevendate to the same list object it returns.
     */
    private ArrayList<String> frday = new ArrayList<>();
    private String loadTime = "";  //装货时间  今天 上午  07：00-12：00  json拼贴
    private String loadDate = "";  //装货日期     仅仅是年月日 json直接传递
    private String loadHour = "";  //装货时间       json 传递的时间

    /**
     * Labels of the current loading selection; loadTime is built from them.
     */
    private String ldday = "";
    private String ldtime = "";
    private String ldhour = "";
    /**
     * Wheel indexes of the loading picker, restored in onCreate and updated on every scroll.
     */
    private int loadop1 = 0;
    private int loadop2 = 0;
    private int loadop3 = 0;
    //  装货时间如果输入了证明有值不需要点击直接显示
    private String unloadTime = "";  //卸货时间  今天 上午  07：00-12：00  json拼贴
    private String unloadDate = "";  //卸货日期     仅仅是年月日 json直接传递
    private String unloadHour = "";  //卸货时间       json 传递的时间
    /**
     * Wheel indexes of the unloading picker, updated on every scroll.
     */
    private int unloadop1 = 0;
    private int unloadop2 = 0;
    private int unloadop3 = 0;
    private int unloadfrom = 0;  //卸货日期从今天之后第几天开始

    /**
     * Labels of the current unloading selection; unloadTime is built from them.
     */
    private String unldday = "";
    private String unldtime = "";
    private String unldhour = "";
    /**
     * Three aligned levels for the unloading picker; the day list starts unloadfrom days after
     * today.
     */
    private ArrayList<String> undayItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> untimeItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> unhourItems = new ArrayList<>();
    private String remark = ""; //备注描述

    private String unit = "趟";   //计量单位：吨，方，件，趟，默认是趟
    private String priceContent = "";  //先保存输入的数据，然后前台进行判别
    /**
     * Sent as the saveOften query value and signed with it; the checkbox switches it between
     * "true" and "false".
     */
    private String saveOften = "true";
    /**
     * Selected label positions of lsvcommon and lsvhistory and the typed text from the last
     * confirmed remark popup, restored when it opens again.
     */
    private List<Integer> irs = new ArrayList<>();
    private List<Integer> ihs = new ArrayList<>();
    private String iremark = "";
    /**
     * Insurance flags as strings; read from the bundle, then written as "true" or "false" by the
     * toggles.
     */
    private String insuranceA = "";
    private String insuranceB = "";
    private String stevedoring = "";
    /**
     * These defaults are replaced in onCreate by bundle values, which are null for any absent key.
     */
    private String sourceLatA = "0";
    private String sourceLngA = "0";
    private String sourceTitleA = "";
    private String sourceAddrA = "";
    private String sourceRegionA = "";
    private String sourceCodeA = "";
    private String sourceCodeB = "";
    private String sourceRegionB = "";
    private String sourceTitleB = "";
    private String sourceAddrB = "";
    private String sourceLatB = "0";
    private String sourceLngB = "0";
    private String targetCodeA = "";
    private String targetRegionA = "";
    private String targetTitleA = "";
    private String targetAddrA = "";
    private String targetLatA = "0";
    private String targetLngA = "0";
    private String targetCodeB = "";
    private String targetRegionB = "";
    private String targetTitleB = "";
    private String targetAddrB = "";
    private String targetLatB = "0";
    private String targetLngB = "0";
    private String cargoStyle = "";
    private String carlength = "";
    private String carstyle = "";
    private String cargoLength = "0";
    private String vehicleContent = "";
    /**
     * 货源信息
     */
    private String pack = "";
    private String weightLeft = "0";
    private String weightRight = "0";
    private String volumeLeft = "0";
    private String volumeRight = "0";
    private String volumeUnit = "方";
    private String cargoContent = "";
    private String style = "";
    private String distance = "0";
    private String driver = "";
    private String id = "0";
    /**
     * fyfx and fhyx are true while the matching insurance is off.
     */
    private boolean fyfx = true;
    private boolean fhyx = true;
    /**
     * Restored loading date as yyyy-MM-dd, period label and hour, parsed from the bundle and used
     * only to find the initial picker indexes.
     */
    private String yldday = "";
    private String yldtime = "";
    private String yldhour = "";
    private ArrayList<String> ydayItems = new ArrayList<>();
    /**
     * Restored unloading date, period label and hour, used the same way for the unloading picker.
     */
    private String unyldday = "";
    private String unyldtime = "";
    private String unyldhour = "";
    private ArrayList<String> unydayItems = new ArrayList<>();

    /**
     * 获取今天开始的7天日期（MM月dd日）
     */
    public ArrayList<String> getSevendate() {
        // Offsets 0 to 6 as MM月dd日; the returned list is also stored in frday, so callers that
        // change it change frday too.
        ArrayList<String> fetureDaysList = new ArrayList<>();
        //今天开始7天日期
        for (int i = 0; i < 7; i++) {

            fetureDaysList.add(getFetureDate(i));

        }
        frday = fetureDaysList;
        return fetureDaysList;
    }


    /**
     * Same seven days as getSevendate but as yyyy-MM-dd, the format of loadDate, so onCreate can
     * compare them directly.
     */
    public ArrayList<String> getSevendatetwo() {
        ArrayList<String> fetureDaysList = new ArrayList<>();
        //今天开始7天日期
        for (int i = 0; i < 7; i++) {

            fetureDaysList.add(getFeture(i));

        }
        return fetureDaysList;
    }


    /**
     * Seven MM月dd日 labels starting day days after today; day 2, for example, gives offsets 2 to 8.
     */
    public ArrayList<String> getotherSevendate(int day) {
        ArrayList<String> fetureDaysList = new ArrayList<>();
        //开始7天日期
        for (int i = day; i < (day + 7); i++) {

            fetureDaysList.add(getFetureDate(i));

        }
        return fetureDaysList;
    }


    /**
     * yyyy-MM-dd variant of getotherSevendate, with the same offsets.
     */
    public ArrayList<String> getotherSevendatetwo(int day) {
        ArrayList<String> fetureDaysList = new ArrayList<>();
        //开始7天日期
        for (int i = day; i < (day + 7); i++) {

            fetureDaysList.add(getFeture(i));

        }
        return fetureDaysList;
    }


    /**
     * Adds past to DAY_OF_YEAR on a lenient Calendar, which carries over the year end: 30 December
     * plus 3 gives 01月02日.
     */
    public static String getFetureDate(int past) {
        //  计算今天之后第past天的日期
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }

    /**
     * Same day arithmetic, formatted as yyyy-MM-dd, so the year in the result moves past the year
     * end as well.
     */
    public static String getFeture(int past) {
        //  计算今天之后第past天的日期
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
