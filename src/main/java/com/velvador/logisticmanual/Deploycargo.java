/*
 * Builds and edits a freight listing: it collects one or two loading points, one or two unloading
 * points, cargo details and vehicle needs, checks them, and passes them in a Bundle to
 * Deployconfirm. Bottom popups (Poparea, Popstevedoring, Poplengthtype) and two child activities
 * write into shared String fields, and each endpoint change calls caldistance to refresh the route
 * length. Area and vehicle lists come from signed POST requests whose responses append to shared
 * lists that the popup adapters show, so each list is cleared before its request is sent. The lb
 * field decides which of the four endpoints any picker edits.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.bean.Area;
import com.velvador.logisticmanual.bean.Carlengthinfo;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole form as fields that the inner popups and adapters read and write directly. It is
 * also the listener for the GeoCoder created in onCreate, so reverse-geocode results come back to
 * onGetReverseGeoCodeResult.
 */
public class Deploycargo extends Activity implements OnGetGeoCoderResultListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.ivstarta)
    ImageView ivstarta;
    @BindView(R.id.tvstarta)
    TextView tvstarta;
    @BindView(R.id.tvstartresa)
    TextView tvstartresa;
    @BindView(R.id.linstartb)
    LinearLayout linstartb;
    @BindView(R.id.ivstartb)
    ImageView ivstartb;
    @BindView(R.id.tvstartb)
    TextView tvstartb;
    @BindView(R.id.tvstartresb)
    TextView tvstartresb;
    @BindView(R.id.tvenda)
    TextView tvenda;
    @BindView(R.id.tvendresa)
    TextView tvendresa;
    @BindView(R.id.ivenda)
    ImageView ivenda;
    @BindView(R.id.linendb)
    LinearLayout linendb;
    @BindView(R.id.ivendb)
    ImageView ivendb;
    @BindView(R.id.tvendb)
    TextView tvendb;
    @BindView(R.id.tvendresb)
    TextView tvendresb;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.tvstevedoring)
    TextView tvstevedoring;
    @BindView(R.id.lingoodinfo)
    LinearLayout lingoodinfo;
    @BindView(R.id.linlinea)
    LinearLayout linlinea;
    @BindView(R.id.linlineb)
    LinearLayout linlineb;
    @BindView(R.id.tvcargoinfo)
    TextView tvcargoinfo;
    @BindView(R.id.lincargotype)
    LinearLayout lincargotype;
    @BindView(R.id.lincarlengthcartype)
    LinearLayout lincarlengthcartype;
    @BindView(R.id.tvcarlengthcartype)
    TextView tvcarlengthcartype;
    @BindView(R.id.tvdeploydistance)
    TextView tvdeploydistance;

    /**
     * Adapter for the stevedoring list; it is rebuilt each time Popstevedoring opens and is bound
     * to the shared stv list.
     */
    private TextAdapter textadapter;
    private SharedPreferences preferences;
    private Intent intent;
    /**
     * Province, city, town and search adapters are created in Poparea.onCreate; the network
     * callbacks call notifyDataSetChanged on them, so they must exist before a response arrives.
     */
    private provinceAdapter adapter;
    private cityAdapter adaptercity,adaptertown,adaptersearch;
    /**
     * Scratch reference reused while building the Area lists, both in init and in every response
     * loop.
     */
    private Area area;
    private GridAdapter typeadapter,carlengthadapter,cartypeadapter;
    /**
     * Scratch reference reused while building the Carlengthinfo lists in init and
     * searchoftencarinfo.
     */
    private Carlengthinfo cl;
    /**
     * ticket is read from shared preferences in onCreate and goes both into each request URL and
     * into each signed string; nonce, stamp, crc and data are overwritten by every signed request.
     */
    private String ticket = "",data,nonce,stamp,crc,message,pageIndex;
    private String platform;
    /**
     * cargoid starts as "0" but onCreate replaces it from the intent extra; an empty value means a
     * new listing and a non-empty one means an existing listing to reload. place stays empty and
     * is sent as is to the often-used city query.
     */
    private String memberid,parameters,recordcount,pagecount,remarks,place="",cargoid="0";

    private String topTime="0";
    private long toptime;
    private int pageindex = 1;
    /**
     * Screen height in pixels, read in onCreate; both large popups use three quarters of it as
     * their height.
     */
    private int height=0;
    /**
     * cityCode is the code sent to the city and town queries: a province code after a province
     * tap, a city code after a city tap, or an endpoint's stored code when Poparea reopens.
     * includeAll is always sent as "false" here, and keyword holds the search box text.
     */
    private String cityCode = "",includeAll="false",keyword = "";
    /**
     * Cargo name returned by Cargoinfo or loaded by GetCargoInfo; send refuses to continue while
     * it is empty, and searchoftencarinfo sends it as a query parameter.
     */
    private String caption = "";
    /**
     * Province list filled once by init; cityarea, townarea and searcharea are filled by responses
     * and shown by the Poparea lists, which hold these same list objects.
     */
    private List<Area> proarea = new ArrayList<>();
    private List<Area> cityarea = new ArrayList<>();
    private List<Area> townarea = new ArrayList<>();
    private List<Area> searcharea = new ArrayList<>();
    /**
     * Four loading/unloading modes from init; the popup handlers keep exactly one entry checked,
     * and the checked title becomes stevedoring.
     */
    private List<Carlengthinfo> stv = new ArrayList<>();//装卸类型
    private List<Carlengthinfo> ts = new ArrayList<>();//车辆类型
    /**
     * Vehicle length and style choices filled by searchoftencarinfo; in both lists index 0 is
     * treated as the no-limit choice that excludes all others.
     */
    private List<Carlengthinfo> cls = new ArrayList<>();//车长列表
    private List<Carlengthinfo> cts = new ArrayList<>();//车型列表
    /**
     * Indices currently checked in cls and cts; the grid handlers cap each at three and keep index
     * 0 alone when it is chosen.
     */
    private List<Integer> selectcarlength = new ArrayList<>();//已选车长索引
    private List<Integer> selectcartype = new ArrayList<>();//已选车型索引
    private int ptype = -1;
    /**
     * Current loading/unloading mode; the 两装 part makes the second origin required in send and the
     * 两卸 part makes the second destination required, and caldistance picks its waypoints by the
     * exact value.
     */
    private String stevedoring = "一装一卸";
    private int slength=-1;
    //起点
    private String sourceLatA = "0",sourceLngA = "0",sourceTitleA="",sourceAddrA="",sourceRegionA="",sourceCodeA="";
    private String sourceCodeB="",sourceRegionB="",sourceTitleB="",sourceAddrB="",sourceLatB="0",sourceLngB="0";
    //终点
    private String targetCodeA = "", targetRegionA="", targetTitleA="",targetAddrA="", targetLatA="0",targetLngA="0";
    private String targetCodeB="",targetRegionB="",targetTitleB="",targetAddrB="",targetLatB="0",targetLngB = "0";
    /**
     * Vehicle requirements written by Poplengthtype or defaulted after Cargoinfo returns;
     * cargoStyle must be non-empty for send to proceed, and cargoLength "0" means no space amount
     * was entered.
     */
    private String cargoStyle = "",carlength="",carstyle="",cargoLength="0",vehicleContent = "";
    /**
     * provicea, citya and towna hold the names picked in Poparea and are joined with "." into a
     * region string; provicea starts at the 常用 entry and keeps its value between popups. The
     * remaining fields hold the last result from Newcargopos.
     */
    private String provicea = "常用",citya = "",towna = "",title="",code="",region="",
            lat="",lng="",address="",latlng="";
    /**
     * Baidu GeoCoder created in onCreate; its reverse-geocode results go to
     * onGetReverseGeoCodeResult.
     */
    private GeoCoder mSearch = null;
    /**
     * Request code for Newcargopos, which returns the detailed loading or unloading address.
     */
    private static final int poscode = 9;
    /**
     * Cargo measures returned by Cargoinfo; the left and right values form a range, and "0" for
     * the left value means no amount was given.
     */
    private String pack="",weightLeft="0",weightRight="0",volumeLeft="0",volumeRight="0",volumeUnit = "方";
    /**
     * Remaining listing fields; this screen only passes them to Deployconfirm, and they change
     * only when GetCargoInfo loads an existing listing.
     */
    private String cargoContent = "",style="",distance = "0",price="0",unit = "趟",driver="",insuranceA="False",insuranceB="False",remark="";
    /**
     * lb names the endpoint being edited: sourceA, sourceB, targetA or targetB. It is set before
     * Poparea opens and again from each Newcargopos result.
     */
    private String loadTime="",loadDate="",loadHour="",unloadTime="",unloadDate="",unloadHour="",lb="";
    /**
     * Area code that the Poparea confirm button writes into the endpoint being edited; the city
     * and town responses set it to the first town's code when that endpoint had no code yet.
     */
    private String scodea = "";
    private static final int REQUEST_CARGO = 1010;//货品信息请求
    /**
     * Points to the most recently created instance of this screen; it is set in onCreate.
     */
    public static Deploycargo instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deploycargo);
        ButterKnife.bind(this);
        // The login ticket is stored under "ticket" in this private preference file; an empty
        // ticket is still sent as is.
        preferences = getSharedPreferences("logisticmanualinfo", Activity.MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // The launching intent must carry extras with a "cargoid" entry; without them getExtras()
        // or the equals below would fail with a null pointer.
        cargoid = getIntent().getExtras().getString("cargoid");
        instance = this;
        // A non-empty id starts loading the stored listing. The response is delivered later on the
        // main thread, after init below has filled stv, which the response handler walks.
        if(!cargoid.equals("")) {//如果不为空，则表示是编辑货源，需要先获取原货源信息
            GetCargoInfo();
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Used only for the popup heights computed in getMaxHeight and getPopupHeight.
        height = display.getHeight();
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // Choice lists must be filled before any popup opens, since the popups read stv, ts and
        // proarea directly.
        init();
        mSearch = GeoCoder.newInstance();
        // Results of reverseGeoCode calls made in onActivityResult arrive through this listener.
        mSearch.setOnGetGeoCodeResultListener(this);
        // Loads the vehicle length and style choices right away, so Poplengthtype has data when it
        // first opens.
        searchoftencarinfo();
    }

    /**
     * Fills the fixed choice lists. The first stevedoring entry and the first cargo style start
     * checked, matching the initial stevedoring value. Each province gets a 9-digit code whose
     * first two digits Poparea compares with an endpoint's code to find the matching province.
     */
    private void init() {
        cl = new Carlengthinfo("一装一卸", "", true);
        stv.add(cl);
        cl = new Carlengthinfo("一装两卸", "", false);
        stv.add(cl);
        cl = new Carlengthinfo("两装一卸", "", false);
        stv.add(cl);
        cl = new Carlengthinfo("两装两卸", "", false);
        stv.add(cl);
        cl = new Carlengthinfo("整车", "", true);
        ts.add(cl);
        cl = new Carlengthinfo("零担", "", false);
        ts.add(cl);
        //init province
        area = new Area("0", "000000000", "常用", "", "", true);
        proarea.add(area);
        area = new Area("1", "110000000", "北京市", "", "", false);
        proarea.add(area);
        area = new Area("350", "120000000", "天津市", "", "", false);
        proarea.add(area);
        area = new Area("618", "130000000", "河北省", "", "", false);
        proarea.add(area);
        area = new Area("3016", "140000000", "山西省", "", "", false);
        proarea.add(area);
        area = new Area("4561", "150000000", "内蒙古区", "", "", false);
        proarea.add(area);
        area = new Area("5679", "210000000", "辽宁省", "", "", false);
        proarea.add(area);
        area = new Area("7341", "220000000", "吉林省", "", "", false);
        proarea.add(area);
        area = new Area("8317", "230000000", "黑龙江省", "", "", false);
        proarea.add(area);
        area = new Area("9857", "310000000", "上海市", "", "", false);
        proarea.add(area);
        area = new Area("10092", "320000000", "江苏省", "", "", false);
        proarea.add(area);
        area = new Area("11436", "330000000", "浙江省", "", "", false);
        proarea.add(area);
        area = new Area("12913", "340000000", "安徽省", "", "", false);
        proarea.add(area);
        area = new Area("14523", "350000000", "福建省", "", "", false);
        proarea.add(area);
        area = new Area("15722", "360000000", "江西省", "", "", false);
        proarea.add(area);
        area = new Area("17393", "370000000", "山东省", "", "", false);
        proarea.add(area);
        area = new Area("19327", "410000000", "河南省", "", "", false);
        proarea.add(area);
        area = new Area("21902", "420000000", "湖北省", "", "", false);
        proarea.add(area);
        area = new Area("23256", "430000000", "湖南省", "", "", false);
        proarea.add(area);
        area = new Area("25334", "440000000", "广东省", "", "", false);
        proarea.add(area);
        area = new Area("27027", "450000000", "广西区", "", "", false);
        proarea.add(area);
        area = new Area("28398", "460000000", "海南省", "", "", false);
        proarea.add(area);
        area = new Area("28656", "500000000", "重庆市", "", "", false);
        proarea.add(area);
        area = new Area("29732", "510000000", "四川省", "", "", false);
        proarea.add(area);
        area = new Area("34567", "520000000", "贵州省", "", "", false);
        proarea.add(area);
        area = new Area("36054", "530000000", "云南省", "", "", false);
        proarea.add(area);
        area = new Area("37602", "540000000", "西藏区", "", "", false);
        proarea.add(area);
        area = new Area("38435", "610000000", "陕西省", "", "", false);
        proarea.add(area);
        area = new Area("39853", "620000000", "甘肃省", "", "", false);
        proarea.add(area);
        area = new Area("41334", "630000000", "青海省", "", "", false);
        proarea.add(area);
        area = new Area("41803", "640000000", "宁夏区", "", "", false);
        proarea.add(area);
        area = new Area("42069", "650000000", "新疆区", "", "", false);
        proarea.add(area);
        area = new Area("43243", "710000000", "台湾省", "", "", false);
        proarea.add(area);
        area = new Area("43244", "810000000", "香港区", "", "", false);
        proarea.add(area);
        area = new Area("43245", "820000000", "澳门区", "", "", false);
        proarea.add(area);
    }

    @OnClick({R.id.ivstarta, R.id.ivstartb, R.id.ivenda, R.id.ivendb, R.id.tvstarta, R.id.tvenda, R.id.btnsure
            , R.id.tvstartresa, R.id.tvendresa, R.id.tvstartb, R.id.tvendb, R.id.tvstartresb, R.id.tvendresb
    , R.id.lincargotype, R.id.lingoodinfo, R.id.lincarlengthcartype})
    public void onViewClicked(View view) {
        // Single handler for all bound clicks; the case chosen depends on the clicked view's id.
        switch (view.getId()) {
            // Mode picker popup; its confirm button changes stevedoring, shows or hides the
            // second-endpoint rows and recalculates the distance.
            case R.id.lincargotype:
                new XPopup.Builder(Deploycargo.this)
                        .asCustom(new Popstevedoring(Deploycargo.this))
                        .show();
                break;
            // Vehicle popup; its confirm button writes cargoStyle, carlength, carstyle,
            // cargoLength and vehicleContent.
            case R.id.lincarlengthcartype:
                new XPopup.Builder(Deploycargo.this)
                        .asCustom(new Poplengthtype(Deploycargo.this))
                        .show();
                break;
            // Sends the current cargo values to Cargoinfo so it opens prefilled; onActivityResult
            // reads the reply only when the result code is 1.
            case R.id.lingoodinfo:
                intent = new Intent(Deploycargo.this, Cargoinfo.class);
                intent.putExtra("caption", caption);
                intent.putExtra("package", pack);
                intent.putExtra("weightleft", weightLeft);
                intent.putExtra("weightright", weightRight);
                intent.putExtra("volumeleft", volumeLeft);
                intent.putExtra("volumeright", volumeRight);
                intent.putExtra("volumeunit", volumeUnit);
                startActivityForResult(intent, REQUEST_CARGO);
                break;
            case R.id.tvstarta:
                // lb must be set before the popup is built, because Poparea.onCreate reads it to
                // preselect the endpoint's current area and every confirm path writes into the
                // endpoint lb names.
                lb = "sourceA";
                new XPopup.Builder(Deploycargo.this)
                        .moveUpToKeyboard(false)   //弹窗不随软键盘上移
                        .asCustom(new Poparea(Deploycargo.this))
                        .show();
                break;
            case R.id.tvenda:
                lb = "targetA";
                new XPopup.Builder(Deploycargo.this)
                        .moveUpToKeyboard(false)   //弹窗不随软键盘上移
                        .asCustom(new Poparea(Deploycargo.this))
                        .show();
                break;
            case R.id.tvstartresa:
                // A detailed address needs a chosen area first; Newcargopos gets the area code,
                // region and current coordinates, and sends back lb so the result lands on the
                // same endpoint.
                if(!sourceCodeA.equals("")) {
                    intent = new Intent(Deploycargo.this, Newcargopos.class);
                    intent.putExtra("lb", "sourceA");
                    intent.putExtra("lat", sourceLatA);
                    intent.putExtra("lng", sourceLngA);
                    intent.putExtra("code", sourceCodeA);
                    intent.putExtra("region", sourceRegionA);
                    startActivityForResult(intent, poscode);
                }else{
                    Toast.makeText(this,"请选择始发地城市",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvendresa:
                if(!targetCodeA.equals("")) {
                    intent = new Intent(Deploycargo.this, Newcargopos.class);
                    intent.putExtra("lb", "targetA");
                    intent.putExtra("lat", targetLatA);
                    intent.putExtra("lng", targetLngA);
                    intent.putExtra("code", targetCodeA);
                    intent.putExtra("region", targetRegionA);
                    startActivityForResult(intent, poscode);
                }else{
                    Toast.makeText(this,"请选择目的地城市",Toast.LENGTH_SHORT).show();
                }
                break;
            // The second-endpoint variants do nothing when no area has been chosen yet; only the A
            // endpoints show a hint.
            case R.id.tvstartresb:
                if(!sourceCodeB.equals("")) {
                    intent = new Intent(Deploycargo.this, Newcargopos.class);
                    intent.putExtra("lb", "sourceB");
                    intent.putExtra("lat", sourceLatB);
                    intent.putExtra("lng", sourceLngB);
                    intent.putExtra("code", sourceCodeB);
                    intent.putExtra("region", sourceRegionB);
                    startActivityForResult(intent, poscode);
                }
                break;
            case R.id.tvendresb:
                if(!targetCodeB.equals("")) {
                    intent = new Intent(Deploycargo.this, Newcargopos.class);
                    intent.putExtra("lb", "targetB");
                    intent.putExtra("lat", targetLatB);
                    intent.putExtra("lng", targetLngB);
                    intent.putExtra("code", targetCodeB);
                    intent.putExtra("region", targetRegionB);
                    startActivityForResult(intent, poscode);
                }
                break;
            case R.id.tvendb:
                lb = "targetB";
                new XPopup.Builder(Deploycargo.this)
                        .moveUpToKeyboard(false)   //弹窗不随软键盘上移
                        .asCustom(new Poparea(Deploycargo.this))
                        .show();
                break;
            case R.id.tvstartb:
                lb = "sourceB";
                new XPopup.Builder(Deploycargo.this)
                        .moveUpToKeyboard(false)   //弹窗不随软键盘上移
                        .asCustom(new Poparea(Deploycargo.this))
                        .show();
                break;
            // Tapping the add icon on the first origin reveals the second origin row and hides the
            // icon. The new mode depends on the destination side: with the second destination
            // hidden it becomes 两装一卸, otherwise 两装两卸.
            case R.id.ivstarta:
                ivstarta.setAlpha(0);
                linstartb.setVisibility(View.VISIBLE);
                linlinea.setVisibility(View.VISIBLE);
                if (linendb.getVisibility() == View.GONE) {
                    stevedoring = "两装一卸";
                } else {
                    stevedoring = "两装两卸";
                }
                tvstevedoring.setText(stevedoring);
                caldistance();
                break;
            // Removes the second origin row and restores the add icon; the mode falls back to
            // 一装一卸, or 一装两卸 when the second destination is still shown. The second origin's stored
            // values are kept, but send and caldistance stop requiring or using them once the mode
            // has no 两装.
            case R.id.ivstartb:
                ivstarta.setAlpha(255);
                linstartb.setVisibility(View.GONE);
                linlinea.setVisibility(View.GONE);
                if (linendb.getVisibility() == View.GONE) {
                    stevedoring = "一装一卸";
                } else {
                    stevedoring = "一装两卸";
                }
                tvstevedoring.setText(stevedoring);
                caldistance();
                break;
            // Same as the origin case but for the destinations: with no second origin shown the
            // mode becomes 一装两卸, otherwise 两装两卸.
            case R.id.ivenda:
                ivenda.setAlpha(0);
                linendb.setVisibility(View.VISIBLE);
                linlineb.setVisibility(View.VISIBLE);
                if (linstartb.getVisibility() == View.GONE) {
                    stevedoring = "一装两卸";
                } else {
                    stevedoring = "两装两卸";
                }
                tvstevedoring.setText(stevedoring);
                caldistance();
                break;
            // Removing the second destination sets 一装一卸, or 两装一卸 when the second origin is still
            // shown.
            case R.id.ivendb:
                ivenda.setAlpha(255);
                linendb.setVisibility(View.GONE);
                linlineb.setVisibility(View.GONE);
                if (linstartb.getVisibility() == View.GONE) {
                    stevedoring = "一装一卸";
                } else {
                    stevedoring = "两装一卸";
                }
                tvstevedoring.setText(stevedoring);
                caldistance();
                break;
            case R.id.btnsure:
                send();
                break;
        }
    }

    //检查并组装参数，然后跳转到确认页
    private void send() {
        // Checks run in a fixed order and stop at the first failure, each showing a short toast:
        // first origin, first destination, second origin when the mode contains 两装, second
        // destination when it contains 两卸, duplicates, cargo, then vehicle.
        if (sourceCodeA.equals("")) {
            Toast.makeText(this, "始发地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (targetCodeA.equals("")) {
            Toast.makeText(this, "目的地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sourceCodeB.equals("") && stevedoring.contains("两装")) {
            Toast.makeText(this, "途经地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (targetCodeB.equals("") && stevedoring.contains("两卸")) {
            Toast.makeText(this, "途经地不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // An endpoint counts as a duplicate only when code, title and detailed address all match;
        // two points in the same area with different addresses are accepted.
        if (stevedoring.contains("两装")) {
            if (sourceCodeA.equals(sourceCodeB) && sourceTitleA.equals(sourceTitleB) && sourceAddrA.equals(sourceAddrB)) {
                Toast.makeText(this, "始发地与途经地重复", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (stevedoring.contains("两卸")) {
            if (targetCodeA.equals(targetCodeB) && targetTitleA.equals(targetTitleB) && targetAddrA.equals(targetAddrB)) {
                Toast.makeText(this, "目的地与途经地重复", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(caption.equals("")){
            Toast.makeText(this, "货物信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // cargoStyle is set by the Poplengthtype confirm button, by GetCargoInfo, or by the
        // default applied after Cargoinfo returns a weight above zero.
        if (cargoStyle.equals("")) {
            Toast.makeText(this, "车辆信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirm screen gets every field as a String in one Bundle under the extra "bundle";
        // the keys below are what Deployconfirm reads, so renaming one here breaks that screen.
        intent = new Intent(Deploycargo.this, Deployconfirm.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", cargoid);//货源id，若有说明是重新发布，否则是新增
        bundle.putString("stevedoring",stevedoring);//装卸货方式
        bundle.putString("sourceCodeA", sourceCodeA);//始发地编码
        bundle.putString("sourceRegionA", sourceRegionA);//始发地
        bundle.putString("sourceTitleA", sourceTitleA);//装货位置
        bundle.putString("sourceAddrA", sourceAddrA);//装货具体地点
        bundle.putString("sourceLatA", sourceLatA);//始发地latitude
        bundle.putString("sourceLngA", sourceLngA);
        bundle.putString("sourceCodeB", sourceCodeB);//始发地编码
        bundle.putString("sourceRegionB", sourceRegionB);//始发地
        bundle.putString("sourceTitleB", sourceTitleB);//途经地址
        bundle.putString("sourceAddrB", sourceAddrB);//途经地址
        bundle.putString("sourceLatB", sourceLatB);//途经地址纬度
        bundle.putString("sourceLngB", sourceLngB);//途经地址经度
        bundle.putString("targetCodeA", targetCodeA);//目的地
        bundle.putString("targetRegionA", targetRegionA);
        bundle.putString("targetTitleA", targetTitleA);
        bundle.putString("targetAddrA", targetAddrA);
        bundle.putString("targetLatA", targetLatA);
        bundle.putString("targetLngA", targetLngA);
        bundle.putString("targetCodeB", targetCodeB);//目的地
        bundle.putString("targetRegionB", targetRegionB);
        bundle.putString("targetTitleB", targetTitleB);
        bundle.putString("targetAddrB", targetAddrB);
        bundle.putString("targetLatB", targetLatB);
        bundle.putString("targetLngB", targetLngB);
        bundle.putString("caption", caption);//货物名称
        bundle.putString("style", style);//货物品类
        bundle.putString("package", pack);//包装方式
        bundle.putString("weightLeft", weightLeft);//重量
        bundle.putString("weightRight", weightRight);//重量
        bundle.putString("volumeLeft", volumeLeft);//体积
        bundle.putString("volumeRight", volumeRight);//体积
        bundle.putString("volumeUnit", volumeUnit);//体积
        bundle.putString("distance", distance);//总里程
        bundle.putString("cargoLength", cargoLength);//货物长度
        bundle.putString("cargoStyle", cargoStyle);//整车或零担
        bundle.putString("carLength", carlength);//车辆长度
        bundle.putString("carStyle", carstyle);//车辆类型
        bundle.putString("cargoContent", cargoContent);//货物信息显示内容，用于页面显示参考
        bundle.putString("vehicleContent", vehicleContent);//车辆信息显示内容，用于页面显示参考
        bundle.putString("price", price);//价格
        bundle.putString("unit", unit);//趟
        bundle.putString("driver", driver);//驾驶员信息
        bundle.putString("insuranceA", insuranceA);//保险
        bundle.putString("insuranceB", insuranceB);//保险
        bundle.putString("remark", remark);//备注
        bundle.putString("loadTime", loadTime);
        bundle.putString("loadDate", loadDate);
        bundle.putString("loadHour", loadHour);
        bundle.putString("unloadTime", unloadTime);
        bundle.putString("unloadDate", unloadDate);
        bundle.putString("unloadHour", unloadHour);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void GetCargoInfo(){
        // Both cargoId and ticket go in the query string and also in the signed text, so the
        // server can check the signature against the request it receives.
        String url = Apiurl.GetCargoInfo + "?ticket=" + ticket + "&cargoId="+cargoid;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signed text joins each parameter name with its value in alphabetical order of the
        // names: cargoId, nonce, platform, ticket, timestamp. For cargoid "25" it starts
        // "cargoId25nonce" followed by the UUID. The other signed requests build their text the
        // same way from their own parameters.
        String uvdata = "cargoId"+cargoid+"nonce" + nonce + "platform" + Apiurl.platform+ "ticket" + ticket+"timestamp" + stamp;
        Crc c = new Crc();
        String crc = c.getCrc32(uvdata);
        // The checksum from Crc is normalised through addZeroForNum to a length of 8 before it is
        // sent in the signature header.
        if(crc.length()!=8){
            crc = c.addZeroForNum(crc,8);
        }
        System.out.println("crc"+crc);
        // platform, timestamp, nonce and signature travel as headers and must match the values
        // used in the signed text; tagging with this activity groups the request under this
        // screen.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            // A code of "0" means success; any other code shows the server's msg
                            // field as a long toast.
                            if(code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                // JSONObject.getString throws when a key is missing, so a response
                                // lacking any field stops the copy at that field: fields copied
                                // before it keep their new values, and none of the views below are
                                // updated.
                                jo.getString("Id");
                                stevedoring = jo.getString("Stevedoring");
                                sourceCodeA = jo.getString("SourceCodeA");
                                sourceRegionA = jo.getString("SourceRegionA");
                                sourceTitleA = jo.getString("SourceTitleA");
                                sourceAddrA = jo.getString("SourceAddrA");
                                sourceLatA = jo.getString("SourceLatA");
                                sourceLngA = jo.getString("SourceLngA");
                                sourceCodeB = jo.getString("SourceCodeB");
                                sourceRegionB = jo.getString("SourceRegionB");
                                sourceTitleB = jo.getString("SourceTitleB");
                                sourceAddrB = jo.getString("SourceAddrB");
                                sourceLatB = jo.getString("SourceLatB");
                                sourceLngB = jo.getString("SourceLngB");
                                targetCodeA = jo.getString("TargetCodeA");
                                targetRegionA = jo.getString("TargetRegionA");
                                targetTitleA = jo.getString("TargetTitleA");
                                targetAddrA = jo.getString("TargetAddrA");
                                targetLatA = jo.getString("TargetLatA");
                                targetLngA = jo.getString("TargetLngA");
                                targetCodeB = jo.getString("TargetCodeB");
                                targetRegionB = jo.getString("TargetRegionB");
                                targetTitleB = jo.getString("TargetTitleB");
                                targetAddrB = jo.getString("TargetAddrB");
                                targetLatB = jo.getString("TargetLatB");
                                targetLngB = jo.getString("TargetLngB");
                                caption = jo.getString("Caption");
                                style = jo.getString("Style");
                                pack = jo.getString("Package");
                                weightLeft = jo.getString("WeightLeft");
                                weightRight = jo.getString("WeightRight");
                                volumeLeft = jo.getString("VolumeLeft");
                                volumeRight = jo.getString("VolumeRight");
                                volumeUnit = jo.getString("VolumeUnit");
                                distance = jo.getString("Distance");
                                cargoLength = jo.getString("CargoLength");
                                cargoStyle = jo.getString("CargoStyle");
                                carlength = jo.getString("CarLength");
                                carstyle = jo.getString("CarStyle");
                                cargoContent = jo.getString("CargoContent");
                                vehicleContent = jo.getString("VehicleContent");
                                price = jo.getString("Price");
                                unit = jo.getString("Unit");
                                driver = jo.getString("Driver");
                                insuranceA = jo.getString("InsuranceA");
                                insuranceB = jo.getString("InsuranceB");
                                remark = jo.getString("Remark");
                                loadTime = jo.getString("LoadTime");
                                loadDate = jo.getString("LoadDate");
                                loadHour = jo.getString("LoadHour");
                                unloadTime = jo.getString("UnloadTime");
                                unloadDate = jo.getString("UnloadDate");
                                unloadHour = jo.getString("UnloadHour");
                                // Only the mode label and the check flags change here; the
                                // second-endpoint rows keep their current visibility.
                                tvstevedoring.setText(stevedoring);
                                // Marks the loaded mode in stv. Entry 0 keeps the check it got in
                                // init, and Popstevedoring.onCreate clears it when the loaded mode
                                // is another entry.
                                for(int i=0;i<stv.size();i++){
                                    if(stv.get(i).getTitle().equals(stevedoring)){
                                        stv.get(i).setCheck(true);
                                    }
                                }
                                tvstarta.setText(sourceRegionA);
                                tvenda.setText(targetRegionA);
                                tvcargoinfo.setText(cargoContent);
                                tvcarlengthcartype.setText(vehicleContent);
                                tvdeploydistance.setText("总里程约"+distance+"公里");
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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
     * Loads the often-used cities shown when the 常用 pseudo-province is selected. Results are
     * appended to cityarea, so callers clear that list first.
     */
    private void searchoftencity() {
        String url = Apiurl.SearchOftenCity + "?ticket=" + ticket + "&place=" + place;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed text in alphabetical order of names: nonce, place, platform, ticket, timestamp;
        // place is normally empty, giving "place" directly followed by "platform".
        data = "nonce" + nonce + "place" + place + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // Here data is itself the array of cities, not an object holding
                                // arrays as in the city and town queries.
                                JSONArray arrays = j.getJSONArray("data");
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject temp = arrays.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    area = new Area(Id, Code, Name, Lat, Lng, false);
                                    cityarea.add(area);
                                    System.out.println(area.toString());
                                }
                                // adaptercity is assigned in Poparea.onCreate, which is also where
                                // this query is started, so it exists by the time this main-thread
                                // callback runs.
                                adaptercity.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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
     * Loads the vehicle length and style choices. Both lists are cleared first because the
     * response appends to them; caption is sent as well and is still empty when onCreate calls
     * this for a new listing.
     */
    private void searchoftencarinfo(){
        cls.clear();
        cts.clear();
        String url = Apiurl.SearchOftenCarInfo + "?ticket=" + ticket+"&caption="+caption;
        String nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed text order: caption, nonce, platform, ticket, timestamp.
        String uvdata = "caption"+caption+"nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        String crc = c.getCrc32(uvdata);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            if (code.equals("0")) {
                                // data is an object with two arrays: CarLength fills cls and
                                // CarStyle fills cts. Each item gives a title and an active value,
                                // and every entry starts unchecked.
                                JSONObject jo = new JSONObject(data);
                                jo.getString("CarLength");
                                JSONArray arraylength = jo.getJSONArray("CarLength");
                                for (int i = 0; i < arraylength.length(); i++) {
                                    JSONObject temp = arraylength.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    cl = new Carlengthinfo(title,active,false);
                                    cls.add(cl);
                                    System.out.println(cl.toString());
                                }
                                jo.getString("CarStyle");
                                JSONArray arraystyle = jo.getJSONArray("CarStyle");
                                for (int i = 0; i < arraystyle.length(); i++) {
                                    JSONObject temp = arraystyle.getJSONObject(i);
                                    String title = temp.getString("title");
                                    String active = temp.getString("active");
                                    cl = new Carlengthinfo(title,active,false);
                                    cts.add(cl);
                                    System.out.println(cl.toString());
                                }
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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
     * 获取城市信息
     */
    private void searchcityarray() {
        // Loads the cities and towns for cityCode and marks which ones match the endpoint named by
        // lb. Both arrays are appended to cityarea and townarea, so callers clear both lists
        // first.
        String url = Apiurl.SearchCityArraytwo + "?ticket=" + ticket + "&cityCode=" + cityCode + "&includeAll=" + includeAll;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Signed text order: cityCode, includeAll, nonce, platform, ticket, timestamp.
        data = "cityCode" + cityCode + "includeAll" + includeAll + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // data is an object with a citys array and a towns array; each
                                // item has Id, Code, Name, Lat and Lng strings.
                                JSONObject jo = new JSONObject(data);
                                jo.getString("citys");
                                JSONArray arraycity = jo.getJSONArray("citys");
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    area = new Area(Id, Code, Name, Lat, Lng, false);
                                    cityarea.add(area);
                                    System.out.println(area.toString());
                                }
                                jo.getString("towns");
                                JSONArray arrays = jo.getJSONArray("towns");
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject temp = arrays.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    area = new Area(Id, Code, Name, Lat, Lng, false);
                                    townarea.add(area);
                                    System.out.println(area.toString());
                                }
                                //默认取第一项
                                if (lb.equals("sourceA")) {
                                    citya = cityarea.get(0).getName();
                                    towna = townarea.get(0).getName();
                                    sourceLatA = townarea.get(0).getLat();
                                    sourceLngA = townarea.get(0).getLng();
                                } else if (lb.equals("sourceB")) {
                                    citya = cityarea.get(0).getName();
                                    towna = townarea.get(0).getName();
                                    sourceLatB = townarea.get(0).getLat();
                                    sourceLngB = townarea.get(0).getLng();
                                } else if (lb.equals("targetA")) {
                                    citya = cityarea.get(0).getName();
                                    towna = townarea.get(0).getName();
                                    targetLatA = townarea.get(0).getLat();
                                    targetLngA = townarea.get(0).getLng();
                                } else if (lb.equals("targetB")) {
                                    citya = cityarea.get(0).getName();
                                    towna = townarea.get(0).getName();
                                    targetLatB = townarea.get(0).getLat();
                                    targetLngB = townarea.get(0).getLng();
                                }
                                //判断是否有选中项
                                if (lb.equals("sourceA")) {
                                    if (!sourceCodeA.equals("")) {
                                        boolean cfg = false;
                                        boolean tfg = false;
                                        for (int i = 0; i < cityarea.size(); i++) {
                                            // Four-digit prefix match, e.g. a stored code
                                            // "130102000" checks every city whose code starts
                                            // "1301". The stored code must be at least six
                                            // characters long for the substring calls to work.
                                            if (cityarea.get(i).getCode().substring(0, 4).equals(sourceCodeA.substring(0, 4))) {
                                                cityarea.get(i).setCheck(true);
                                                cfg = true;
                                            } else {
                                                cityarea.get(i).setCheck(false);
                                            }
                                        }
                                        // Keeps one visible selection when the stored code belongs
                                        // to none of the returned cities.
                                        if (!cfg) {
                                            cityarea.get(0).setCheck(true);
                                        }
                                        for (int i = 0; i < townarea.size(); i++) {
                                            if (townarea.get(i).getCode().substring(0, 6).equals(sourceCodeA.substring(0, 6))) {
                                                townarea.get(i).setCheck(true);
                                                tfg = true;
                                            } else {
                                                townarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!tfg) {
                                            townarea.get(0).setCheck(true);
                                        }
                                    } else {
                                        cityarea.get(0).setCheck(true);
                                        townarea.get(0).setCheck(true);
                                        scodea = townarea.get(0).getCode();
                                    }
                                } else if (lb.equals("sourceB")) {
                                    if (!sourceCodeB.equals("")) {
                                        boolean cfg = false;
                                        boolean tfg = false;
                                        for (int i = 0; i < cityarea.size(); i++) {
                                            if (cityarea.get(i).getCode().substring(0, 4).equals(sourceCodeB.substring(0, 4))) {
                                                cityarea.get(i).setCheck(true);
                                                cfg = true;
                                            } else {
                                                cityarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!cfg) {
                                            cityarea.get(0).setCheck(true);
                                        }
                                        for (int i = 0; i < townarea.size(); i++) {
                                            if (townarea.get(i).getCode().substring(0, 6).equals(sourceCodeB.substring(0, 6))) {
                                                townarea.get(i).setCheck(true);
                                                tfg = true;
                                            } else {
                                                townarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!tfg) {
                                            townarea.get(0).setCheck(true);
                                        }
                                    } else {
                                        cityarea.get(0).setCheck(true);
                                        townarea.get(0).setCheck(true);
                                        scodea = townarea.get(0).getCode();
                                    }
                                } else if (lb.equals("targetA")) {
                                    if (!targetCodeA.equals("")) {
                                        boolean cfg = false;
                                        boolean tfg = false;
                                        for (int i = 0; i < cityarea.size(); i++) {
                                            if (cityarea.get(i).getCode().substring(0, 4).equals(targetCodeA.substring(0, 4))) {
                                                cityarea.get(i).setCheck(true);
                                                cfg = true;
                                            } else {
                                                cityarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!cfg) {
                                            cityarea.get(0).setCheck(true);
                                        }
                                        for (int i = 0; i < townarea.size(); i++) {
                                            if (townarea.get(i).getCode().substring(0, 6).equals(targetCodeA.substring(0, 6))) {
                                                townarea.get(i).setCheck(true);
                                                tfg = true;
                                            } else {
                                                townarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!tfg) {
                                            townarea.get(0).setCheck(true);
                                        }
                                    } else {
                                        cityarea.get(0).setCheck(true);
                                        townarea.get(0).setCheck(true);
                                        scodea = townarea.get(0).getCode();
                                    }
                                } else if (lb.equals("targetB")) {
                                    if (!targetCodeB.equals("")) {
                                        boolean cfg = false;
                                        boolean tfg = false;
                                        for (int i = 0; i < cityarea.size(); i++) {
                                            if (cityarea.get(i).getCode().substring(0, 4).equals(targetCodeB.substring(0, 4))) {
                                                cityarea.get(i).setCheck(true);
                                                cfg = true;
                                            } else {
                                                cityarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!cfg) {
                                            cityarea.get(0).setCheck(true);
                                        }
                                        for (int i = 0; i < townarea.size(); i++) {
                                            if (townarea.get(i).getCode().substring(0, 6).equals(targetCodeB.substring(0, 6))) {
                                                townarea.get(i).setCheck(true);
                                                tfg = true;
                                            } else {
                                                townarea.get(i).setCheck(false);
                                            }
                                        }
                                        if (!tfg) {
                                            townarea.get(0).setCheck(true);
                                        }
                                    } else {
                                        cityarea.get(0).setCheck(true);
                                        townarea.get(0).setCheck(true);
                                        scodea = townarea.get(0).getCode();
                                    }
                                }
                                // Both lists changed, so both adapters are refreshed; the province
                                // list was already marked by Poparea.onCreate.
                                adaptercity.notifyDataSetChanged();
                                adaptertown.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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
     * Loads the towns of the city in cityCode after a city tap. Results are appended to townarea,
     * which the caller clears first; the signed text uses the same fields and order as
     * searchcityarray.
     */
    private void searchtownarray() {
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + cityCode + "&includeAll=" + includeAll;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + cityCode + "includeAll" + includeAll + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                jo.getString("towns");
                                JSONArray arrays = jo.getJSONArray("towns");
                                for (int i = 0; i < arrays.length(); i++) {
                                    JSONObject temp = arrays.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    // The first town is created checked, so a new list always
                                    // shows its default selection.
                                    if (i == 0) {
                                        area = new Area(Id, Code, Name, Lat, Lng, true);
                                    } else {
                                        area = new Area(Id, Code, Name, Lat, Lng, false);
                                    }
                                    townarea.add(area);
                                    System.out.println(area.toString());
                                }
                                //默认取第一项
                                towna = townarea.get(0).getName();
                                scodea = townarea.get(0).getCode();
                                if (lb.equals("sourceA")) {
                                    sourceLatA = townarea.get(0).getLat();
                                    sourceLngA = townarea.get(0).getLng();
                                } else if (lb.equals("sourceB")) {
                                    sourceLatB = townarea.get(0).getLat();
                                    sourceLngB = townarea.get(0).getLng();
                                } else if (lb.equals("targetA")) {
                                    targetLatA = townarea.get(0).getLat();
                                    targetLngA = townarea.get(0).getLng();
                                } else if (lb.equals("targetB")) {
                                    targetLatB = townarea.get(0).getLat();
                                    targetLngB = townarea.get(0).getLng();
                                }
                                adaptertown.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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
     * Searches areas by the typed keyword and appends the matches to searcharea, which the text
     * watcher clears before each call. The signed text order is keyword, nonce, platform, ticket,
     * timestamp.
     */
    private void searchcitykeyword() {
        String url = Apiurl.SearchCityKeyword + "?ticket=" + ticket + "&keyword=" + keyword;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "keyword" + keyword + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            String code = j.getString("code");
                            message = j.getString("msg");
                            String data = j.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // As in the often-used city query, data is the result array
                                // itself.
                                JSONArray array = j.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject temp = array.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    String Lat = temp.getString("Lat");
                                    String Lng = temp.getString("Lng");
                                    area = new Area(Id, Code, Name, Lat, Lng, false);
                                    searcharea.add(area);
                                    System.out.println(area.toString());
                                }
                                adaptersearch.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Deploycargo.this, message, Toast.LENGTH_LONG).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from Newcargopos: the detailed address, title, area code, region and coordinates
        // for the endpoint named in the returned lb, which also replaces the current lb.
        if (requestCode == poscode && resultCode == RESULT_OK && data != null) { //地址获取得结果，然后反显到指定input
            address = data.getStringExtra("address");
            title = data.getStringExtra("title");
            code = data.getStringExtra("code");
            region = data.getStringExtra("region");
            lb = data.getStringExtra("lb");
            // Coordinates arrive as doubles with a default of 0, so a missing value becomes the
            // string "0.0", which the check below tests for.
            lat = String.valueOf(data.getDoubleExtra("lat", 0));
            lng = String.valueOf(data.getDoubleExtra("lng", 0));
            Double dlat = data.getDoubleExtra("lat", 0);
            Double dlng = data.getDoubleExtra("lng", 0);
            // The endpoint is updated when at least one coordinate is non-zero; with both at 0.0
            // nothing is stored, but the distance is still recalculated below.
            if (!lat.equals("0.0") || !lng.equals("0.0")) {
                //知道经纬度，获取地址
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(dlat, dlng)).radius(10));
                // The detail line shows the title in brackets before the address, e.g. title "T"
                // and address "A" display as "[T]A".
                if (lb.equals("sourceA")) {
                    sourceLatA = lat;
                    sourceLngA = lng;
                    sourceCodeA = code;
                    sourceTitleA = title;
                    sourceAddrA = address;
                    tvstarta.setText(region);
                    tvstartresa.setText("[" + title + "]" + address);
                } else if (lb.equals("sourceB")) {
                    sourceLatB = lat;
                    sourceLngB = lng;
                    sourceCodeB = code;
                    sourceTitleB = title;
                    sourceAddrB = address;
                    tvstartb.setText(region);
                    tvstartresb.setText("[" + title + "]" + address);
                } else if (lb.equals("targetA")) {
                    targetLatA = lat;
                    targetLngA = lng;
                    targetCodeA = code;
                    targetTitleA = title;
                    targetAddrA = address;
                    tvenda.setText(region);
                    tvendresa.setText("[" + title + "]" + address);
                } else if (lb.equals("targetB")) {
                    targetLatB = lat;
                    targetLngB = lng;
                    targetCodeB = code;
                    targetTitleB = title;
                    targetAddrB = address;
                    tvendb.setText(region);
                    tvendresb.setText("[" + title + "]" + address);
                }
            }
            // Runs after every accepted position result, so the distance label follows the newest
            // coordinates.
            caldistance();
            System.out.println("xzp" + address);
            System.out.println("xzt" + lat);
            System.out.println("xzv" + lng);
        } else if (requestCode == REQUEST_CARGO && resultCode == 1 && data != null) {
            //获取货品信息返回内容，改变CargoInfo显示
            caption = data.getStringExtra("caption");
            pack = data.getStringExtra("package");
            weightLeft = data.getStringExtra("weightleft");
            weightRight = data.getStringExtra("weightright");
            volumeLeft = data.getStringExtra("volumeleft");
            volumeRight = data.getStringExtra("volumeright");
            volumeUnit = data.getStringExtra("volumeunit");
            // Builds the summary line. With caption "C", package "P", weights "10" and "20" and
            // both volumes "0", it gives "C,P，约10-20吨"; the volume adds nothing, since equal
            // values that parse to 0 are skipped.
            cargoContent = "";
            cargoContent = caption+","+pack;
            // "，约" is added only when a left weight or a left volume is non-zero; with both at "0"
            // the text stays "caption,package".
            if(!weightLeft.equals("0")||!volumeLeft.equals("0")){
                cargoContent = cargoContent+"，约";
            }
            // Different left and right values print as a range; equal values print once and only
            // when above zero.
            if(!weightLeft.equals(weightRight)){
                cargoContent = cargoContent+weightLeft+"-"+weightRight+"吨";
            }else if(Double.parseDouble(weightLeft)>0){
                cargoContent = cargoContent + weightLeft+"吨";
            }
            if(!volumeLeft.equals(volumeRight)){
                cargoContent = cargoContent+volumeLeft+"-"+volumeRight+volumeUnit;
            }else if(Double.parseDouble(volumeLeft)>0) {
                cargoContent = cargoContent+volumeLeft+volumeUnit;
            }
            tvcargoinfo.setText(cargoContent);
            if(!cargoContent.equals("")){
                // A weight above zero resets the vehicle choice to 整车 with no length or style
                // limit and no space amount, overwriting any earlier vehicle selection.
                if(Double.parseDouble(weightLeft)>0) {
                    //先默认为整车和不限
                    cargoStyle = "整车";
                    carlength = "不限";
                    carstyle = "不限";
                    cargoLength = "0";
                    vehicleContent = "";
                    // cargoLength was just set to "0" and both limits to 不限, so this path always
                    // yields "整车,车长车型不限"; the other branches mirror the text built by the
                    // Poplengthtype confirm button.
                    if(cargoLength.equals("0")){
                        if(carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长车型不限";
                        }else if(carlength.equals("不限")&&!carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长不限,"+ carstyle;
                        }else if(!carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ","+carlength+",车型不限";
                        }else{
                            vehicleContent = cargoStyle + ","+carlength+","+ carstyle;
                        }
                    }else{
                        if(carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长车型不限,占"+cargoLength+"米";
                        }else if(carlength.equals("不限")&&!carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长不限,"+ carstyle+"占"+cargoLength+"米";
                        }else if(!carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ","+carlength+",车型不限占"+cargoLength+"米";
                        }else{
                            vehicleContent = cargoStyle + ","+carlength+","+ carstyle+"占"+cargoLength+"米";
                        }
                    }
                    tvcarlengthcartype.setText(vehicleContent);
                }
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Reverse-geocode answers from the GeoCoder are only written to standard output.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        String GeoCodeAddress = reverseGeoCodeResult.getAddress();
        System.out.println("xt" + reverseGeoCodeResult);
        System.out.println("xg" + GeoCodeAddress);
    }

    //距离计算器
    private void caldistance() {
        // A request is sent only when some origin and some destination have a latitude above zero.
        // The route always starts from the first origin's coordinates, whatever the mode.
        if (Double.parseDouble(sourceLatA) > 0 || Double.parseDouble(sourceLatB) > 0) {
            if (Double.parseDouble(targetLatA) > 0 || Double.parseDouble(targetLatB) > 0) {
                // Driving-route request to the map web service; the mode decides which points
                // become waypoints and which one is the final stop.
                String url = "https://apis.map.qq.com/ws/direction/v1/driving/?output=json&callback=cb&key=YOUR_MAP_KEY&from=" + sourceLatA + "," + sourceLngA;
                if (stevedoring.equals("一装一卸")) {
                    url = url + "&to=" + targetLatA + "," + targetLngA;
                } else if (stevedoring.equals("一装两卸")) {
                    if (Double.parseDouble(targetLatB) > 0) {
                        url = url + "&waypoints=" + targetLatA + "," + targetLngA;
                        url = url + "&to=" + targetLatB + "," + targetLngB;
                    } else {
                        url = url + "&to=" + targetLatA + "," + targetLngA;
                    }
                } else if (stevedoring.equals("两装一卸")) {
                    // For 两装一卸 the second origin becomes the waypoint when it has coordinates.
                    if (Double.parseDouble(sourceLatB) > 0) {
                        url = url + "&waypoints=" + sourceLatB + "," + sourceLngB + "&to=" + targetLatA + "," + targetLngA;
                    } else {
                        url = url + "&to=" + targetLatA + "," + targetLngA;
                    }
                } else if (stevedoring.equals("两装两卸")) {
                    // For 两装两卸 with both second points set, the waypoints are joined with ";":
                    // e.g. "&waypoints=latB,lngB;latA2,lngA2&to=" followed by the second
                    // destination. With only one second point set, the route takes the same shape
                    // as the matching single-extra mode.
                    if (Double.parseDouble(sourceLatB) > 0) {
                        url = url + "&waypoints=" + sourceLatB + "," + sourceLngB;
                        if (Double.parseDouble(targetLatB) > 0) {
                            url = url + ";" + targetLatA + "," + targetLngA;
                            url = url + "&to=" + targetLatB + "," + targetLngB;
                        } else {
                            url = url + "&to=" + targetLatA + "," + targetLngA;
                        }

                    } else if (Double.parseDouble(targetLatB) > 0) {
                        url = url + "&waypoints=" + targetLatA + "," + targetLngA;
                        url = url + "&to=" + targetLatB + "," + targetLngB;
                    } else {
                        url = url + "&to=" + targetLatA + "," + targetLngA;
                    }

                }
                OkGo.<String>get(url)
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                System.out.println("con" + response.body());
                                String strresponse = response.body();
                                JSONObject j;
                                try {
                                    j = new JSONObject(strresponse);
                                    j.getString("status");
                                    message = j.getString("message");
                                    String result = j.getString("result");
                                    JSONObject jo = new JSONObject(result);
                                    jo.getString("routes");
                                    JSONArray jort = jo.getJSONArray("routes");
                                    // Each route's distance is in meters and is divided by 1000;
                                    // for several routes the last one wins. E.g. 125300 becomes
                                    // "125.3".
                                    for (int i = 0; i < jort.length(); i++) {
                                        String dist = jort.getJSONObject(i).getString("distance");
                                        Double dis = Double.parseDouble(dist) / 1000.0;
                                        System.out.println("xd" + dis);
                                        distance = "" + dis;
                                    }
                                    // The label is filled only when both first endpoints have area
                                    // codes; otherwise it is hidden.
                                    if(!sourceCodeA.equals("")&&!targetCodeA.equals("")) {
                                        tvdeploydistance.setText("总里程约" + distance + "公里");
                                    }else{
                                        tvdeploydistance.setVisibility(View.GONE);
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
    }

    //地址转换器
    private void locationtoaddress(String lat, String lng) {
        // Requests a geocoder lookup for a coordinate pair; the callback only reads status and
        // stores the message field.
        String url = "https://apis.map.qq.com/ws/geocoder/v1/?location=" + lat + "," + lng + "&key=YOUR_MAP_KEY";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String strresponse = response.body();
                        JSONObject j;
                        try {
                            j = new JSONObject(strresponse);
                            j.getString("status");
                            message = j.getString("message");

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
     * Drops a 市辖区 or 县 level between the dots of a joined region, e.g. "北京市.市辖区.东城区" becomes
     * "北京市.东城区". Only the first matching kind is replaced, and only when it sits between two dots.
     */
    private String replacename(String name) {
        if (name.contains("市辖区")) {
            name = name.replace(".市辖区.", ".");
        } else if (name.contains("县")) {
            name = name.replace(".县.", ".");
        }
        return name;
    }

    /**
     * Adapter for the city, town and search lists; it reads the shared Area list it was given, so
     * changes to that list show after notifyDataSetChanged.
     */
    private class cityAdapter extends BaseAdapter {
        private int sPosition = -1;
        private List<Area> data;
        private Context context;

        public cityAdapter(Context context, List<Area> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Returns the position, not the Area; the click listeners index the backing list
         * themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            this.sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row when it carries a ViewHolder tag and inflates a new one
            // otherwise; either way, text and colour are set for every row.
            if ((convertView != null) && (convertView.getTag() != null)) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.itemtx, parent, false);
                holder = new ViewHolder();
                holder.tvitemtitle = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            }
            holder.tvitemtitle.setText(data.get(position).getName());
            // Checked entries are drawn in teal and the rest in black; the check flags are set by
            // the response handlers and click listeners.
            if (data.get(position).isCheck()) {
                holder.tvitemtitle.setTextColor(Color.parseColor("#008c8c"));
            } else {
                holder.tvitemtitle.setTextColor(Color.parseColor("#000000"));
            }
            return convertView;
        }
    }

    /**
     * Adapter for the province column; unlike cityAdapter it also marks the selected row with a
     * white background against grey for the others.
     */
    private class provinceAdapter extends BaseAdapter {
        private int sPosition = -1;
        private List<Area> data;
        private Context context;

        public provinceAdapter(Context context, List<Area> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            this.sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if ((convertView != null) && (convertView.getTag() != null)) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.itemtx, parent, false);
                holder = new ViewHolder();
                holder.tvitemtitle = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            }
            holder.tvitemtitle.setText(data.get(position).getName());
            if (data.get(position).isCheck()) {
                holder.tvitemtitle.setTextColor(Color.parseColor("#008c8c"));
                holder.tvitemtitle.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.tvitemtitle.setTextColor(Color.parseColor("#000000"));
                holder.tvitemtitle.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }

    /**
     * Caches the title view of an area row so getView avoids findViewById on reused rows.
     */
    public class ViewHolder {
        TextView tvitemtitle;
    }

    /**
     * Bottom popup that chooses one of the four loading/unloading modes in stv and applies it to
     * the form's rows and the distance.
     */
    class Popstevedoring extends BottomPopupView {

        @BindView(R.id.lvstevedoring)
        ListView lvstevedoring;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;

        public Popstevedoring(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // 将布局加载
            return R.layout.popstevedoring;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
            // Cancel resets the checks to the first mode but leaves stevedoring and the form
            // unchanged.
            btnpopcancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < stv.size(); i++) {
                        if (i == 0) {
                            stv.get(i).setCheck(true);
                        } else {
                            stv.get(i).setCheck(false);
                        }
                    }
                    dismiss();
                }
            });
            btnpopsure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the title of the checked entry (the last one if several are checked)
                    // and then lays out the form for that mode.
                    for (int i = 0; i < stv.size(); i++) {
                        if (stv.get(i).isCheck()) {
                            stevedoring = stv.get(i).getTitle();
                        }
                    }
                    // Each mode sets both add icons and both second rows: a hidden row shows its
                    // row's add icon at full alpha, and a shown row hides the first icon and shows
                    // the remove icon. E.g. 一装两卸 shows the second destination row and its
                    // connector while keeping the second origin hidden.
                    if (stevedoring.equals("一装一卸")) {
                        ivstarta.setAlpha(255);
                        ivstartb.setAlpha(0);
                        ivenda.setAlpha(255);
                        ivendb.setAlpha(0);
                        linstartb.setVisibility(View.GONE);
                        linendb.setVisibility(View.GONE);
                        linlinea.setVisibility(View.GONE);
                        linlineb.setVisibility(View.GONE);
                    } else if (stevedoring.equals("一装两卸")) {
                        ivstarta.setAlpha(255);
                        ivstartb.setAlpha(0);
                        ivenda.setAlpha(0);
                        ivendb.setAlpha(255);
                        linstartb.setVisibility(View.GONE);
                        linendb.setVisibility(View.VISIBLE);
                        linlinea.setVisibility(View.GONE);
                        linlineb.setVisibility(View.VISIBLE);
                    } else if (stevedoring.equals("两装一卸")) {
                        ivstarta.setAlpha(0);
                        ivstartb.setAlpha(255);
                        ivenda.setAlpha(255);
                        ivendb.setAlpha(0);
                        linstartb.setVisibility(View.VISIBLE);
                        linendb.setVisibility(View.GONE);
                        linlinea.setVisibility(View.VISIBLE);
                        linlineb.setVisibility(View.GONE);
                    } else if (stevedoring.equals("两装两卸")) {
                        ivstarta.setAlpha(0);
                        ivstartb.setAlpha(255);
                        ivenda.setAlpha(0);
                        ivendb.setAlpha(255);
                        linstartb.setVisibility(View.VISIBLE);
                        linendb.setVisibility(View.VISIBLE);
                        linlinea.setVisibility(View.VISIBLE);
                        linlineb.setVisibility(View.VISIBLE);
                    }
                    tvstevedoring.setText(stevedoring);
                    caldistance();
                    dismiss();
                }
            });
            textadapter = new TextAdapter(Deploycargo.this, stv);
            lvstevedoring.setAdapter(textadapter);
            // A tap checks only the tapped entry, so at most one mode is checked after any tap.
            lvstevedoring.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    for (int i = 0; i < stv.size(); i++) {
                        if (i == position) {
                            stv.get(i).setCheck(true);
                        } else {
                            stv.get(i).setCheck(false);
                        }
                    }
                    textadapter.notifyDataSetChanged();
                }
            });
            // Syncs the list with the current mode when the popup opens: a mode other than the
            // first gets checked and the first entry unchecked, which also covers a mode loaded by
            // GetCargoInfo.
            for (int i = 0; i < stv.size(); i++) {
                if (stv.get(i).getTitle().equals(stevedoring) && i != 0) {
                    stv.get(i).setCheck(true);
                    stv.get(0).setCheck(false);
                }
            }
            textadapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the title view of a text or grid cell.
     */
    public class ViewHolder1 {
        TextView tvgrid;
    }

    /**
     * Plain text list for the modes: teal text for the checked entry, black for the rest.
     */
    class TextAdapter extends BaseAdapter {
        private int sPosition = -1;
        private List<Carlengthinfo> data;
        private Context context;

        public TextAdapter(Context context, List<Carlengthinfo> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            this.sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if ((convertView != null) && (convertView.getTag() != null)) {
                holder = (ViewHolder1) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.itemtext, parent, false);
                holder =new ViewHolder1();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            }
            if (data.get(position).isCheck()) {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#008c8c"));
            } else {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#000000"));
            }
            return convertView;
        }
    }

    /**
     * Grid cell adapter for cargo styles, lengths and vehicle styles: checked cells get white text
     * on the green shape and the rest black text on the framed shape.
     */
    class GridAdapter extends BaseAdapter {
        private int sPosition = -1;
        private List<Carlengthinfo> data;
        private Context context;

        public GridAdapter(Context context, List<Carlengthinfo> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setPosition(int position) {
            this.sPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            if ((convertView != null) && (convertView.getTag() != null)) {
                holder = (ViewHolder1) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.itemcar, parent, false);
                holder =new ViewHolder1();
                holder.tvgrid = convertView.findViewById(R.id.tvitemtitle);
                convertView.setTag(holder);
            }
            if (data.get(position).isCheck()) {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#ffffff"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_green);
            } else {
                holder.tvgrid.setText(data.get(position).getTitle());
                holder.tvgrid.setTextColor(Color.parseColor("#000000"));
                holder.tvgrid.setBackgroundResource(R.drawable.shape_corner_frame);
            }
            return convertView;
        }
    }

    //选择地址
    class Poparea extends BottomPopupView {

        /**
         * Three cascading lists (province, city, town) and a search list with its own input; the
         * lists share the activity's Area lists, and the results go into the endpoint named by lb.
         */
        private ListView lvcity, lvtown, lvprovince, lvsearch;
        private EditText etpoparea;
        private Button btnpopcancel, btnpopsure;

        public Poparea(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // 将布局加载
            return R.layout.poparea;
        }

        /**
         * Wires the buttons and search box, preselects the edited endpoint's current area and
         * starts the needed requests, then creates the adapters. The responses arrive later on the
         * main thread, by which time adaptercity and adaptertown are assigned.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            btnpopcancel = findViewById(R.id.btnpopcancel);
            btnpopsure = findViewById(R.id.btnpopsure);
            etpoparea = findViewById(R.id.etpoparea);
            lvprovince = findViewById(R.id.lvprovince);
            lvcity = findViewById(R.id.lvcity);
            lvtown = findViewById(R.id.lvtown);
            lvsearch = findViewById(R.id.lvsearch);
            btnpopcancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Stores scodea and the joined province.city.town name into the edited endpoint and
            // clears its detail line, because the earlier detailed address belonged to the
            // previous area.
            btnpopsure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (lb.equals("sourceA")) {
                        sourceCodeA = scodea;
                        sourceRegionA = provicea + "." + citya + "." + towna;
                        sourceRegionA = replacename(sourceRegionA);
                        tvstarta.setText(sourceRegionA);
                        tvstartresa.setText("");
                    } else if (lb.equals("sourceB")) {
                        sourceCodeB = scodea;
                        sourceRegionB = provicea + "." + citya + "." + towna;
                        sourceRegionB = replacename(sourceRegionB);
                        tvstartb.setText(sourceRegionB);
                        tvstartresb.setText("");
                    } else if (lb.equals("targetA")) {
                        targetCodeA = scodea;
                        targetRegionA = provicea + "." + citya + "." + towna;
                        targetRegionA = replacename(targetRegionA);
                        tvenda.setText(targetRegionA);
                        tvendresa.setText("");
                    } else if (lb.equals("targetB")) {
                        targetCodeB = scodea;
                        targetRegionB = provicea + "." + citya + "." + towna;
                        targetRegionB = replacename(targetRegionB);
                        tvendb.setText(targetRegionB);
                        tvendresb.setText("");
                    }
                    caldistance();
                    dismiss();
                }
            });
            // Typing swaps the cascading lists for the search list; each change clears searcharea
            // and sends a new keyword query.
            etpoparea.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    keyword = s.toString();
                    //有关键字时显示搜索结果，否则显示省市区列表
                    if (!keyword.equals("")) {
                        // A non-empty keyword shows only the search results; clearing the box
                        // brings back the three lists without touching their contents.
                        lvprovince.setVisibility(View.GONE);
                        lvcity.setVisibility(View.GONE);
                        lvtown.setVisibility(View.GONE);
                        lvsearch.setVisibility(View.VISIBLE);
                        searcharea.clear();
                        searchcitykeyword();
                    } else {
                        lvprovince.setVisibility(View.VISIBLE);
                        lvcity.setVisibility(View.VISIBLE);
                        lvtown.setVisibility(View.VISIBLE);
                        lvsearch.setVisibility(View.GONE);
                    }
                }
            });
            //对原有的起点和终点设置选中
            if (lb.equals("sourceA")) {
                // With an existing code, the province whose code shares its first two digits gets
                // checked and becomes provicea; the full endpoint code is then sent as cityCode so
                // searchcityarray can mark the city and town.
                if (!sourceCodeA.equals("")) {
                    for (int i = 0; i < proarea.size(); i++) {
                        System.out.println("xx" + proarea.get(i).getCode().substring(0, 2));
                        if (proarea.get(i).getCode().substring(0, 2).equals(sourceCodeA.substring(0, 2))) {
                            proarea.get(i).setCheck(true);
                            provicea = proarea.get(i).getName();
                        } else {
                            proarea.get(i).setCheck(false);
                        }
                    }
                    // Both lists are cleared before the request because the response appends to
                    // them.
                    cityCode = sourceCodeA;
                    cityarea.clear();
                    townarea.clear();
                    searchcityarray();
                }
            } else if (lb.equals("sourceB")) {
                if (!sourceCodeB.equals("")) {
                    for (int i = 0; i < proarea.size(); i++) {
                        System.out.println("xx" + proarea.get(i).getCode().substring(0, 2));
                        if (proarea.get(i).getCode().substring(0, 2).equals(sourceCodeB.substring(0, 2))) {
                            proarea.get(i).setCheck(true);
                            provicea = proarea.get(i).getName();
                        } else {
                            proarea.get(i).setCheck(false);
                        }
                    }
                    cityCode = sourceCodeB;
                    cityarea.clear();
                    townarea.clear();
                    searchcityarray();
                }
            } else if (lb.equals("targetA")) {
                if (!targetCodeA.equals("")) {
                    for (int i = 0; i < proarea.size(); i++) {
                        System.out.println("xx" + proarea.get(i).getCode().substring(0, 2));
                        if (proarea.get(i).getCode().substring(0, 2).equals(targetCodeA.substring(0, 2))) {
                            proarea.get(i).setCheck(true);
                            provicea = proarea.get(i).getName();
                        } else {
                            proarea.get(i).setCheck(false);
                        }
                    }
                    cityCode = targetCodeA;
                    cityarea.clear();
                    townarea.clear();
                    searchcityarray();
                }
            } else if (lb.equals("targetB")) {
                if (!targetCodeB.equals("")) {
                    for (int i = 0; i < proarea.size(); i++) {
                        System.out.println("xx" + proarea.get(i).getCode().substring(0, 2));
                        if (proarea.get(i).getCode().substring(0, 2).equals(targetCodeB.substring(0, 2))) {
                            proarea.get(i).setCheck(true);
                            provicea = proarea.get(i).getName();
                        } else {
                            proarea.get(i).setCheck(false);
                        }
                    }
                    cityCode = targetCodeB;
                    cityarea.clear();
                    townarea.clear();
                    searchcityarray();
                }
            }
            // While provicea is still 常用 and at least one of the four endpoint codes is empty, the
            // often-used cities are loaded and the town column is hidden, with the city column set
            // to weight 0.5. All four branches do the same thing, so only the presence of an empty
            // code matters. Because provicea persists, a province picked in an earlier popup skips
            // this block.
            if (provicea.equals("常用")) {
                if (sourceCodeA.equals("")) {
                    cityarea.clear();
                    searchoftencity();
                    lvtown.setVisibility(View.GONE);
                    lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            0.5f));
                } else if (sourceCodeB.equals("")) {
                    cityarea.clear();
                    searchoftencity();
                    lvtown.setVisibility(View.GONE);
                    lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            0.5f));
                } else if (targetCodeA.equals("")) {
                    cityarea.clear();
                    searchoftencity();
                    lvtown.setVisibility(View.GONE);
                    lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            0.5f));
                } else if (targetCodeB.equals("")) {
                    cityarea.clear();
                    searchoftencity();
                    lvtown.setVisibility(View.GONE);
                    lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            0.5f));
                }
            }
            // The province list uses the activity's proarea, so its check flags survive between
            // popups.
            adapter = new provinceAdapter(Deploycargo.this, proarea);
            lvprovince.setAdapter(adapter);
            lvprovince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The province code becomes cityCode, e.g. "130000000", and both lists are
                    // emptied so the new province's results do not mix with the old ones.
                    cityCode = proarea.get(position).getCode();
                    cityarea.clear();
                    townarea.clear();
                    //位置0为常用，获取常用城市，否则按省份获取城市
                    if (position == 0) {
                        // Position 0 is 常用: a single city column at weight 0.5 filled with
                        // often-used cities. Any other province shows the town column again at
                        // weight 1 and loads that province's cities and towns.
                        lvtown.setVisibility(View.GONE);
                        lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                0.5f));
                        searchoftencity();
                    } else {
                        lvtown.setVisibility(View.VISIBLE);
                        lvcity.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                                1F));
                        searchcityarray();
                    }
                    // Only the tapped province stays checked, and its name becomes provicea for
                    // every value of lb.
                    for (int i = 0; i < proarea.size(); i++) {
                        if (i == position) {
                            proarea.get(i).setCheck(true);
                        } else {
                            proarea.get(i).setCheck(false);
                        }
                    }
                    if (lb.equals("sourceA")) {
                        provicea = proarea.get(position).getName();
                    } else if (lb.equals("sourceB")) {
                        provicea = proarea.get(position).getName();
                    } else if (lb.equals("targetA")) {
                        provicea = proarea.get(position).getName();
                    } else if (lb.equals("targetB")) {
                        provicea = proarea.get(position).getName();
                    }

                    adapter.notifyDataSetChanged();
                }
            });

            // The city column shares cityarea with the city queries, so results appear on
            // notifyDataSetChanged.
            adaptercity = new cityAdapter(Deploycargo.this, cityarea);
            lvcity.setAdapter(adaptercity);
            lvcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Under 常用 a city tap completes the endpoint at once with the city's code,
                    // name and coordinates, clears the detail line, recalculates the distance and
                    // closes the popup.
                    if (provicea.equals("常用")) {
                        if (lb.equals("sourceA")) {
                            sourceCodeA = cityarea.get(position).getCode();
                            sourceRegionA = cityarea.get(position).getName();
                            sourceLatA = cityarea.get(position).getLat();
                            sourceLngA = cityarea.get(position).getLng();
                            tvstarta.setText(sourceRegionA);
                            tvstartresa.setText("");
                        } else if (lb.equals("sourceB")) {
                            sourceCodeB = cityarea.get(position).getCode();
                            sourceRegionB = cityarea.get(position).getName();
                            sourceLatB = cityarea.get(position).getLat();
                            sourceLngB = cityarea.get(position).getLng();
                            tvstartb.setText(sourceRegionB);
                            tvstartresb.setText("");
                        } else if (lb.equals("targetA")) {
                            targetCodeA = cityarea.get(position).getCode();
                            targetRegionA = cityarea.get(position).getName();
                            targetLatA = cityarea.get(position).getLat();
                            targetLngA = cityarea.get(position).getLng();
                            tvenda.setText(targetRegionA);
                            tvendresa.setText("");
                        } else if (lb.equals("targetB")) {
                            targetCodeB = cityarea.get(position).getCode();
                            targetRegionB = cityarea.get(position).getName();
                            targetLatB = cityarea.get(position).getLat();
                            targetLngB = cityarea.get(position).getLng();
                            tvendb.setText(targetRegionB);
                            tvendresb.setText("");
                        }
                        caldistance();
                        dismiss();
                    } else {
                        // Under a real province a tap only narrows the choice: the towns of that
                        // city are loaded, the city is checked, and its name is kept in citya for
                        // the region text.
                        cityCode = cityarea.get(position).getCode();
                        townarea.clear();
                        searchtownarray();
                        for (int i = 0; i < cityarea.size(); i++) {
                            if (i == position) {
                                cityarea.get(i).setCheck(true);
                            } else {
                                cityarea.get(i).setCheck(false);
                            }
                        }
                        if (lb.equals("sourceA")) {
                            citya = cityarea.get(position).getName();
                        } else if (lb.equals("sourceB")) {
                            citya = cityarea.get(position).getName();
                        } else if (lb.equals("targetA")) {
                            citya = cityarea.get(position).getName();
                        } else if (lb.equals("targetB")) {
                            citya = cityarea.get(position).getName();
                        }
                        adaptercity.notifyDataSetChanged();
                    }
                }
            });

            // The town column shares townarea with searchcityarray and searchtownarray.
            adaptertown = new cityAdapter(Deploycargo.this, townarea);
            lvtown.setAdapter(adaptertown);
            lvtown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // A town tap completes the endpoint: e.g. provicea 北京市, citya 市辖区 and towna
                    // 东城区 join to "北京市.市辖区.东城区", which replacename trims to "北京市.东城区", and the
                    // town's code and coordinates are stored.
                    for (int i = 0; i < townarea.size(); i++) {
                        if (i == position) {
                            townarea.get(i).setCheck(true);
                        } else {
                            townarea.get(i).setCheck(false);
                        }
                    }
                    if (lb.equals("sourceA")) {
                        towna = townarea.get(position).getName();
                        sourceRegionA = provicea + "." + citya + "." + towna;
                        sourceRegionA = replacename(sourceRegionA);
                        tvstarta.setText(sourceRegionA);
                        tvstartresa.setText("");
                        sourceLatA = townarea.get(position).getLat();
                        sourceLngA = townarea.get(position).getLng();
                        sourceCodeA = townarea.get(position).getCode();
                    } else if (lb.equals("sourceB")) {
                        towna = townarea.get(position).getName();
                        sourceRegionB = provicea + "." + citya + "." + towna;
                        sourceRegionB = replacename(sourceRegionB);
                        tvstartb.setText(sourceRegionB);
                        tvstartresb.setText("");
                        sourceLatB = townarea.get(position).getLat();
                        sourceLngB = townarea.get(position).getLng();
                        sourceCodeB = townarea.get(position).getCode();
                    } else if (lb.equals("targetA")) {
                        towna = townarea.get(position).getName();
                        targetRegionA = provicea + "." + citya + "." + towna;
                        targetRegionA = replacename(targetRegionA);
                        tvenda.setText(targetRegionA);
                        tvendresa.setText("");
                        targetLatA = townarea.get(position).getLat();
                        targetLngA = townarea.get(position).getLng();
                        targetCodeA = townarea.get(position).getCode();
                    } else if (lb.equals("targetB")) {
                        towna = townarea.get(position).getName();
                        targetRegionB = provicea + "." + citya + "." + towna;
                        targetRegionB = replacename(targetRegionB);
                        tvendb.setText(targetRegionB);
                        tvendresb.setText("");
                        targetLatB = townarea.get(position).getLat();
                        targetLngB = townarea.get(position).getLng();
                        targetCodeB = townarea.get(position).getCode();
                    }
                    adaptertown.notifyDataSetChanged();
                    caldistance();
                    dismiss();
                }
            });

            // The search column shares searcharea with searchcitykeyword.
            adaptersearch = new cityAdapter(Deploycargo.this, searcharea);
            lvsearch.setAdapter(adaptersearch);
            lvsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // A search hit completes the endpoint directly, using the hit's name as the
                    // whole region text.
                    if (lb.equals("sourceA")) {
                        sourceCodeA = searcharea.get(position).getCode();
                        sourceRegionA = searcharea.get(position).getName();
                        sourceLatA = searcharea.get(position).getLat();
                        sourceLngA = searcharea.get(position).getLng();
                        tvstarta.setText(sourceRegionA);
                        tvstartresa.setText("");
                    } else if (lb.equals("sourceB")) {
                        sourceCodeB = searcharea.get(position).getCode();
                        sourceRegionB = searcharea.get(position).getName();
                        sourceLatB = searcharea.get(position).getLat();
                        sourceLngB = searcharea.get(position).getLng();
                        tvstartb.setText(sourceRegionB);
                        tvstartresb.setText("");
                    } else if (lb.equals("targetA")) {
                        targetCodeA = searcharea.get(position).getCode();
                        targetRegionA = searcharea.get(position).getName();
                        targetLatA = searcharea.get(position).getLat();
                        targetLngA = searcharea.get(position).getLng();
                        tvenda.setText(targetRegionA);
                        tvendresa.setText("");
                    } else if (lb.equals("targetB")) {
                        targetCodeB = searcharea.get(position).getCode();
                        targetRegionB = searcharea.get(position).getName();
                        targetLatB = searcharea.get(position).getLat();
                        targetLngB = searcharea.get(position).getLng();
                        tvendb.setText(targetRegionB);
                        tvendresb.setText("");
                    }
                    caldistance();
                    dismiss();
                }
            });

        }

        /**
         * Limits the popup to three quarters of the screen height, computed with integer division
         * first, e.g. 1920 gives 480 × 3 = 1440.
         */
        @Override
        protected int getMaxHeight() {
            return (height / 4) * 3;
        }
    }

    /**
     * Bottom popup for cargo style (整车 or 零担), up to three vehicle lengths, up to three vehicle
     * styles and an optional length of space; its confirm button writes the results back to the
     * form fields.
     */
    class Poplengthtype extends BottomPopupView {
        private EditText etpopinput;
        private ScrollViewWithGridView gvpopcartype,gvpopcarlength,gvpoptype;
        private Button btnpopcancel,btnpopsure;

        public Poplengthtype(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            // 将布局加载
            return R.layout.popcarlengthcartype;
        }

        /**
         * Wires the buttons and the three grids, then restores the check flags from the form's
         * saved strings so reopening shows the earlier choice.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            btnpopcancel = findViewById(R.id.btnpopcancel);
            btnpopsure = findViewById(R.id.btnpopsure);
            etpopinput = findViewById(R.id.etpopinput);

            gvpoptype = findViewById(R.id.gvpoptype);
            gvpopcarlength = findViewById(R.id.gvpopcarlength);
            gvpopcartype = findViewById(R.id.gvpopcartype);
            // Cancel unchecks every length and style and empties both selection lists, but leaves
            // the saved strings and the form text unchanged.
            btnpopcancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < cls.size(); i++) {
                        cls.get(i).setCheck(false);
                    }
                    for (int i = 0; i < cts.size(); i++) {
                        cts.get(i).setCheck(false);
                    }
                    selectcarlength.clear();
                    selectcartype.clear();
                    dismiss();
                }
            });
            btnpopsure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取三个选中项
                    //获取用车类型
                    cargoStyle = "";
                    // cargoStyle becomes the title of the checked style, or stays empty when
                    // neither is checked; send then refuses to continue.
                    for (int i = 0; i < ts.size(); i++) {
                        if (ts.get(i).isCheck()) {
                            cargoStyle = ts.get(i).getTitle();
                        }
                    }
                    System.out.println("xx" + cargoStyle);
                    //获取车长
                    carlength = "";
                    // Checked lengths are joined with "、" and index 0 gives 不限; e.g. titles "X" at
                    // index 2 and "Y" at index 4 give "X、Y、", and the trailing separator is then
                    // cut to "X、Y".
                    for (int i = 0; i < cls.size(); i++) {
                        if (cls.get(i).isCheck()) {
                            if (i == 0) {
                                carlength = "不限";
                            } else {
                                carlength = carlength + cls.get(i).getTitle() + "、";
                            }
                        }
                    }
                    //去除掉最后一个、
                    if (carlength.length() > 0 && !carlength.equals("不限")) {
                        // Cuts the one-character "、" left after the last title; 不限 and the empty
                        // string are left as they are.
                        carlength = carlength.substring(0, carlength.length() - 1);
                    }
                    System.out.println("yy" + carlength);
                    carstyle = "";
                    for (int i = 0; i < cts.size(); i++) {
                        if (cts.get(i).isCheck()) {
                            if (i == 0) {
                                carstyle = "不限";
                            } else {
                                carstyle = carstyle + cts.get(i).getTitle() + "、";
                            }
                        }
                    }
                    //去除掉最后一个、
                    if (carstyle.length() > 0 && !carstyle.equals("不限")) {
                        carstyle = carstyle.substring(0, carstyle.length() - 1);
                    }
                    System.out.println("zz" + carstyle);
                    // With no length or no style checked, a toast is shown and the popup stays
                    // open without changing the form.
                    if (carlength.equals("")) {
                        Toast.makeText(Deploycargo.this, "请选择车长", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (carstyle.equals("")) {
                        Toast.makeText(Deploycargo.this, "请选择车型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty input means no space length and is stored as "0", which selects the
                    // wording without the trailing space amount.
                    cargoLength = "";
                    cargoLength = etpopinput.getText().toString();
                    if(cargoLength.equals("")){
                        cargoLength = "0";
                    }

                    vehicleContent = "";
                    // The summary names the cargo style, then the length and style or their 不限
                    // wording; e.g. 整车 with lengths "X、Y", style 不限 and "3" entered gives
                    // "整车,X、Y,车型不限占3米".
                    if(cargoLength.equals("0")){
                        if(carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长车型不限";
                        }else if(carlength.equals("不限")&&!carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长不限,"+ carstyle;
                        }else if(!carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ","+carlength+",车型不限";
                        }else{
                            vehicleContent = cargoStyle + ","+carlength+","+ carstyle;
                        }
                    }else{
                        if(carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长车型不限,占"+cargoLength+"米";
                        }else if(carlength.equals("不限")&&!carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ",车长不限,"+ carstyle+"占"+cargoLength+"米";
                        }else if(!carlength.equals("不限")&&carstyle.equals("不限")){
                            vehicleContent = cargoStyle + ","+carlength+",车型不限占"+cargoLength+"米";
                        }else{
                            vehicleContent = cargoStyle + ","+carlength+","+ carstyle+"占"+cargoLength+"米";
                        }
                    }
                    tvcarlengthcartype.setText(vehicleContent);
                    dismiss();
                }
            });
            // The cargo style grid; ts has exactly two entries, so a tap checks one and unchecks
            // the other.
            typeadapter = new GridAdapter(Deploycargo.this, ts);
            gvpoptype.setAdapter(typeadapter);
            gvpoptype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if(position==0){
                        ts.get(0).setCheck(true);
                        ts.get(1).setCheck(false);
                    }else if(position==1){
                        ts.get(0).setCheck(false);
                        ts.get(1).setCheck(true);
                    }
                    typeadapter.notifyDataSetChanged();
                }
            });
            carlengthadapter = new GridAdapter(Deploycargo.this, cls);
            gvpopcarlength.setAdapter(carlengthadapter);
            // Keeps selectcarlength in step with the check flags while capping the selection at
            // three and keeping index 0 exclusive.
            gvpopcarlength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    boolean fs = false;
                    for (int i = 0; i < selectcarlength.size(); i++) {
                        System.out.println("c" + (position==selectcarlength.get(i)));
                        // A held 0 is dropped when another cell is tapped, so 不限 never stays next
                        // to a specific length.
                        if (selectcarlength.get(i) == 0) {//先判断已选中的数据是否为position 0，如果是需要做相应的处理
                            cls.get(0).setCheck(false);
                            selectcarlength.remove(i);
                        } else {
                            // Tapping a selected length unchecks it only when more than one is
                            // selected; tapping the last remaining one leaves it checked, since it
                            // is then found in the list and not added again.
                            if (position == selectcarlength.get(i)) {
                                if (selectcarlength.size() > 1) {
                                    fs = true;
                                    System.out.println("cx" + position);
                                    cls.get(position).setCheck(false);
                                    selectcarlength.remove(i);
                                    carlengthadapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    //选中不限时清空其他选项
                    if (position == 0) {
                        // Tapping 不限 clears every other check and the index list, so it ends up as
                        // the only selection; tapping it again leaves it selected.
                        for (int i = 1; i < cls.size(); i++) {
                            cls.get(i).setCheck(false);
                        }
                        selectcarlength.clear();
                    }
                    // With three lengths already held the tap is refused with a toast; otherwise a
                    // new index is added and checked, and 不限 is unchecked when a specific length
                    // is picked.
                    if(selectcarlength.size()>=3){
                        Toast.makeText(Deploycargo.this,"车长最多选三项",Toast.LENGTH_SHORT).show();
                    }else {
                        if (!fs) {
                            if (!selectcarlength.contains(position)) {
                                selectcarlength.add(position);
                                if(position==0){
                                    cls.get(position).setCheck(true);
                                }else {
                                    cls.get(position).setCheck(true);
                                    cls.get(0).setCheck(false);
                                }
                                carlengthadapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            });
            cartypeadapter = new GridAdapter(Deploycargo.this, cts);
            gvpopcartype.setAdapter(cartypeadapter);
            // Same rules as the length grid, except that tapping a selected style always unchecks
            // it, even when it is the only one, and a new tap is added without a duplicate check.
            gvpopcartype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    //再次点击已选项时取消选中
                    boolean fs = false;
                    // A held 0 is removed first so a specific style can replace 不限.
                    for (int i = 0; i < selectcartype.size(); i++) {
                        System.out.println("c" + (position==selectcartype.get(i)));
                        if (selectcartype.get(i) == 0) {//先判断已选中的数据是否为position 0，如果是需要做相应的处理
                            cts.get(0).setCheck(false);
                            selectcartype.remove(i);
                        } else {
                            if (position == selectcartype.get(i)) {
                                fs = true;
                                System.out.println("cx" + position);
                                cts.get(position).setCheck(false);
                                selectcartype.remove(i);
                                cartypeadapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Tapping 不限 clears every other style so it stays the only selection.
                    if (position == 0) {
                        for (int i = 1; i < cts.size(); i++) {
                            cts.get(i).setCheck(false);
                        }
                        selectcartype.clear();
                    }
                    // At three held styles the tap is refused; otherwise the tapped style is added
                    // and checked and 不限 is unchecked when a specific style is chosen.
                    if(selectcartype.size()>=3){
                        Toast.makeText(Deploycargo.this,"车型最多选三项",Toast.LENGTH_SHORT).show();
                    }else {
                        if (!fs) {
                            selectcartype.add(position);
                            if(position==0){
                                cts.get(position).setCheck(true);
                            }else {
                                cts.get(position).setCheck(true);
                                cts.get(0).setCheck(false);
                            }
                            cartypeadapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            //根据原来的数据对三个分别进行定位
            for (int i = 0; i < ts.size(); i++) {
                // Checks the style whose title equals cargoStyle and unchecks the rest; while
                // cargoStyle is still empty, on the first opening, neither style is checked until
                // the user taps one.
                if (ts.get(i).getTitle().equals(cargoStyle)) {
                    ts.get(i).setCheck(true);
                } else {
                    ts.get(i).setCheck(false);
                }
            }
            typeadapter.notifyDataSetChanged();
            // A single saved value is matched to one title; a joined value such as "X、Y" is split
            // on "、" and each part checks its matching entry.
            if (!carlength.contains("、")) {
                for (int i = 0; i < cls.size(); i++) {
                    if (cls.get(i).getTitle().equals(carlength)) {
                        cls.get(i).setCheck(true);
                    }
                }
            } else {
                String[] carlen = carlength.split("、");
                for (int i = 0; i < carlen.length; i++) {
                    for (int k = 0; k < cls.size(); k++) {
                        if (cls.get(k).getTitle().equals(carlen[i])) {
                            cls.get(k).setCheck(true);
                        }
                    }
                }
            }
            carlengthadapter.notifyDataSetChanged();

            if (!carstyle.contains("、")) {
                for (int i = 0; i < cts.size(); i++) {
                    if (cts.get(i).getTitle().equals(carstyle)) {
                        cts.get(i).setCheck(true);
                    }
                }
            } else {
                String[] carsty = carstyle.split("、");
                for (int i = 0; i < carsty.length; i++) {
                    for (int k = 0; k < cts.size(); k++) {
                        if (cts.get(k).getTitle().equals(carsty[i])) {
                            cts.get(k).setCheck(true);
                        }
                    }
                }
            }
            cartypeadapter.notifyDataSetChanged();
            // "0" means no space length was entered, so the input stays empty instead of showing
            // 0.
            if(!cargoLength.equals("0")) {
                etpopinput.setText(cargoLength);
            }
        }

        /**
         * Popup height is fixed at three quarters of the screen height, with the same integer
         * arithmetic as Poparea.
         */
        @Override
        protected int getPopupHeight() {
            return (height / 4) * 3;
        }
    }
    /**
     * Quick-adapter cell renderer for Carlengthinfo items, using the same green selected style as
     * GridAdapter.
     */
    class CarAdapter extends BaseQuickAdapter<Carlengthinfo, BaseViewHolder> {

        public CarAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Carlengthinfo item) {
            // Checked items get the title with white text on the green shape; unchecked items only
            // get their title, keeping the styling already on the cell.
            if (item.isCheck()) {
                System.out.println(item.getTitle());
                helper.setText(R.id.tvitemtitle, item.getTitle());
                helper.setTextColor(R.id.tvitemtitle, Color.parseColor("#ffffff"));
                helper.setBackgroundResource(R.id.tvitemtitle, R.drawable.shape_green);
            } else {
                helper.setText(R.id.tvitemtitle, item.getTitle());
            }
        }
    }

}
