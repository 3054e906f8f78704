/*
 * Shows a map of area markers for one of four service types and lets the user narrow the area with
 * a three-level province, city and town picker. Each server call (area lists, town markers, yard
 * markers) is a signed OkGo POST. Its success callback fills the shared lists and then posts a
 * numbered message to mHandler, which refills the picker or redraws the overlays. The selected
 * area code lives in the static Main.tmpcode: the picker writes it, and every marker request sends
 * it as routeCode. Clicking a town marker loads the yards around it. Clicking a yard marker opens
 * Quaryinfo with the yard id, the service type and a place name taken from the route label.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.velvador.logisticmanual.bean.Mrk;
import com.velvador.logisticmanual.bean.Procode;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request methods and handler cases share the list fields and indices below, so a reply that
 * arrives later simply overwrites what an earlier one stored.
 */
public class Newmap extends Activity {
    /**
     * The four views below are filled by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run.
     */
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.tvallmaproute)
    TextView tvallmaproute;
    @BindView(R.id.linallmap)
    LinearLayout linallmap;
    @BindView(R.id.mapViewall)
    MapView mapViewall;

    //授权信息
    private SharedPreferences preferences;
    /**
     * Service type sent as authType with every marker request and passed on to Quaryinfo; it keeps
     * this default unless the type extra or a tab selection changes it.
     */
    private String authtype = "配货站";
    private String type = "";
    /**
     * nonce, crc and stamp are rebuilt at the start of every request and shared by all five
     * request methods; ticket is read once in onCreate and sent in each query string and each
     * signed string.
     */
    private String nonce;
    private String crc;
    private String stamp;
    private String ticket;
    /**
     * Holds the signed string while a request is built; the area callbacks later overwrite it with
     * the reply's data field, and nothing reads it between the two uses.
     */
    private String data;
    /**
     * Last msg field read from any reply, shown in a Toast when code is not "0".
     */
    private String messsage;

    //省市县镇
    private Procode pd;
    /**
     * provices, citys and towns hold the area records, and alprovice, alcity and altown hold the
     * names shown in the picker; each pair is filled in the same loop, so one index selects both a
     * name and its code.
     */
    private List<Procode> provices = new ArrayList<Procode>();
    private List<Procode> citys = new ArrayList<Procode>();
    private List<Procode> towns = new ArrayList<Procode>();
    private List<Procode> villages = new ArrayList<Procode>();
    private ArrayList<String> alprovice = new ArrayList<String>();
    private ArrayList<String> alcity = new ArrayList<String>();
    private ArrayList<String> altown = new ArrayList<String>();
    private ArrayList<String> alvillage = new ArrayList<String>();
    private ArrayList<String> alyard = new ArrayList<String>();
    private TabItem tab1;
    private TabItem tab2;
    private TabItem tab3;
    private TabItem tab4;
    private TabLayout tablat;

    /**
     * Built with three independent wheels through setNPicker, so a change at a higher level must
     * reload the lower lists through City or Town.
     */
    private OptionsPickerView pvOptionarea;//地区选择器
    /**
     * pi, ci and ti are the current province, city and town wheel indices; the change listener
     * compares against them to tell which wheel moved, and case 0 sets them from Main.tmpcode.
     */
    private int pi = 0;
    private int ci = 0;
    private int ti = 0;
    //百度地图marker设置
    private BaiduMap mBaidumap;
    private OverlayOptions option;
    private WeakHandler mHandler;
    /**
     * mk is a scratch reference reused by both parse loops; mks holds the town-level markers from
     * refreshCityMarker and ymks the yard markers from refreshYardMarker.
     */
    private Mrk mk;
    private List<Mrk> mks = new ArrayList<Mrk>();
    private List<Mrk> ymks = new ArrayList<Mrk>();
    /**
     * Rebuilt for each marker and attached as its extraInfo; the click listener reads type, id,
     * lat and lng back from it.
     */
    private Bundle mBundle;
    /**
     * Overlay list reused by both redraw cases; it is cleared before each rebuild, so only the
     * current set is added to the map.
     */
    private List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    /**
     * Gates the zoom-out reload in onMapStatusChangeFinish: a finished move below zoom 9 reloads
     * town markers only while this is true, and that reload sets it to false. The marker click
     * handler sets it true again.
     */
    private Boolean refresh = true;
    /**
     * The last town marker whose click loaded yards; a later click on that same marker object is
     * skipped entirely.
     */
    private Marker markers = null;


    /**
     * Binds views, reads the ticket and the type extra, wires the tabs, and starts the area and
     * town-marker requests. It then builds the map, picker, zoom listener and handler. The
     * requests start before mBaidumap, pvOptionarea and mHandler are assigned, and their callbacks
     * use those fields, so this order depends on the replies being handled after onCreate has
     * returned.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmap);
        ButterKnife.bind(this);

        //获取授权信息
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        // With no stored ticket an empty string is used, and it is still signed and sent.
        ticket = preferences.getString("ticket", "");
        // The launching Intent must carry extras with a "type" string, because getExtras,
        // getString and equals are used without a null check.
        Bundle bundle = this.getIntent().getExtras();
        type = bundle.getString("type");
        //标题设置
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            public void onClicked(View v, int action, String extra) {
                // Only the left button closes the screen; other title bar actions do nothing.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        //选服务类型
        tablat = findViewById(R.id.tablat);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        tablat.setTag(0);
        tablat.setTag(1);
        tablat.setTag(2);
        tablat.setTag(3);

        // Selects the tab that matches the type extra before the tab listener is added, so this
        // first selection starts no request; the refreshCityMarker call further down covers it. A
        // type other than "1" to "4" keeps the default authtype and whichever tab the layout
        // selects.
        if (type.equals("1")) {
            authtype = "配货站";
            tablat.getTabAt(0).select();
        } else if (type.equals("2")) {
            authtype = "专线";
            tablat.getTabAt(1).select();
        } else if (type.equals("3")) {
            authtype = "车队";
            tablat.getTabAt(2).select();
        } else if (type.equals("4")) {
            authtype = "落货点";
            tablat.getTabAt(3).select();
        }

        // Tabs are matched by their visible text, so the labels in the layout must equal these
        // four literals. A match stores the label as authtype and reloads the town markers for the
        // current area and that type.
        tablat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println(tab.getText());
                if (tab.getText().equals("配货站")) {
                    authtype = "配货站";
                    refreshCityMarker();
                } else if (tab.getText().equals("专线")) {
                    authtype = "专线";
                    refreshCityMarker();
                } else if (tab.getText().equals("车队")) {
                    authtype = "车队";
                    refreshCityMarker();
                } else if (tab.getText().equals("落货点")) {
                    authtype = "落货点";
                    refreshCityMarker();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //初始化选择城市控件
        Province(Main.tmpcode);
        // Town markers for the stored area and the chosen service type are requested right away,
        // alongside the area lists.
        refreshCityMarker();
        //初始化地图
        mBaidumap = mapViewall.getMap();
        // Sets only the starting centre; once town markers arrive, case 3 refits the camera to
        // their bounds.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.13, 117.20)));
        //初始化地区选择器
        pvOptionarea = new OptionsPickerBuilder(Newmap.this, new OnOptionsSelectListener() {
            // Runs on confirm with the three wheel indices. The route label joins province and
            // city with a dot, and adds the town unless its name is the literal 全部. For example,
            // indices (2, 0, 3) with names P, C and T give "P.C.T". The chosen town's code then
            // becomes Main.tmpcode, so the reload that follows and every later request use it.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (altown.get(options3).equals("全部")) {
                    tvallmaproute.setText(alprovice.get(options1) + "." + alcity.get(options2));
                } else {
                    tvallmaproute.setText(alprovice.get(options1) + "." + alcity.get(options2) + "." + altown.get(options3));
                }
                // Relies on towns and altown still being parallel, so options3 picks the record
                // whose name was shown on the wheel.
                Main.tmpcode = towns.get(options3).getCode();
                refreshCityMarker();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            // Fires while a wheel scrolls, and each call handles only the highest level that
            // changed. A new province resets ci and ti and reloads cities and towns for it. A new
            // city resets ti and reloads towns. A town change only records ti. Example: with pi=0,
            // ci=1 and ti=2, moving the province wheel to 3 gives pi=3, ci=0, ti=0 and calls City
            // with the code of provices.get(3).
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                System.out.println("o3" + options3);
                System.out.println("ti" + ti);

                if (pi != options1) {
                    pi = options1;
                    ci = 0;
                    ti = 0;
                    // Its reply posts message 1, which refills the wheels and reselects (pi, ci,
                    // ti).
                    City(provices.get(options1).getCode());
                } else if (ci != options2) {
                    ci = options2;
                    ti = 0;
                    Town(citys.get(options2).getCode());
                } else if (ti != options3) {
                    ti = options3;
                }
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择")//标题

                .build();
        //初始化地图缩放状态监听
        mapViewall.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始
             * @param mapStatus 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变开始
             * @param mapStatus 地图状态改变开始时的地图状态
             * @param reason 地图状态改变的原因
             */
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

            }

            /**
             * 地图状态改变中
             * @param mapStatus 当前地图状态
             */
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变结束
             * @param mapStatus 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                System.out.println("mapStatus.zoom" + mapStatus.zoom);
                // Reloads the town markers when a move ends below zoom 9 while refresh is true,
                // then clears the flag. Example: a move ending at zoom 8.5 reloads, and a
                // following move to 7 does not. The camera refits in cases 3 and 4 also end a
                // status change and can reach this check; clearing the flag keeps the reload from
                // repeating after every refit.
                if (mapStatus.zoom < 9 && refresh) {
                    refreshCityMarker();
                    refresh = false;
                }
            }
        });

        //初始化标记点
        mHandler = new WeakHandler(new Handler.Callback() {
            // Handles the messages posted by the request callbacks: 0 after Province, 1 after City
            // or Town, 3 after refreshCityMarker and 4 after refreshYardMarker. Any other value
            // falls through to the return below.
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Finds the wheel positions of the stored area by building parent codes from
                    // Main.tmpcode. The first 2 characters get 7 zeros for the province, the first
                    // 4 get 5 zeros for the city, and the first 6 get 3 zeros for the town. For
                    // example, "123456789" gives 120000000, 123400000 and 123456000. With no match
                    // an index keeps its earlier value, 0 at start. Main.tmpcode needs at least 6
                    // characters or substring throws.
                    case 0://初始化城市选择器
                        for (int i = 0; i < provices.size(); i++) {
                            if (provices.get(i).getCode().equals(Main.tmpcode.substring(0, 2) + "0000000")) {
                                pi = i;
                            }
                        }
                        for (int i = 0; i < citys.size(); i++) {
                            if (citys.get(i).getCode().equals(Main.tmpcode.substring(0, 4) + "00000")) {
                                ci = i;
                            }
                        }
                        for (int i = 0; i < towns.size(); i++) {
                            if (towns.get(i).getCode().equals(Main.tmpcode.substring(0, 6) + "000")) {
                                ti = i;
                            }
                        }
                        // Both the wheel data and the selection are set before the label is
                        // written, so the picker opens on the stored area.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        // altown must have an entry at ti, because get throws on an empty town
                        // list.
                        if (altown.get(ti).equals("全部")) {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci));
                        } else {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci) + "." + altown.get(ti));
                        }
                        break;
                    // Replaces the wheel data after City or Town and reselects (pi, ci, ti); the
                    // change listener has already set the reloaded levels' indices to 0.
                    case 1://向城市选择器中填充数据
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        break;
                    // Redraws the town markers. The map is cleared, each Mrk becomes a text bitmap
                    // marker tagged type "1", and the camera is fit to all of them.
                    case 3://刷新标记
                        if (mks.size() > 0) {
                            options.clear();
                            mBaidumap.clear();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < mks.size(); i++) {
                                // A fresh Bundle per marker, because each marker keeps its own as
                                // extra info; title is the marker's index in mks.
                                mBundle = new Bundle();
                                mBundle.putString("type", "1");
                                mBundle.putString("title", i + "");
                                mBundle.putString("id", mks.get(i).getId());
                                mBundle.putString("lat", mks.get(i).getLat());
                                mBundle.putString("lng", mks.get(i).getLng());
                                mBundle.putString("cont", mks.get(i).getCont());
                                TextView text = new TextView(Newmap.this);
                                text.setGravity(Gravity.CENTER);
                                text.setBackgroundResource(R.drawable.shape_corner);
                                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                                text.setTextColor(Color.BLACK);
                                // Stored content had its newlines replaced by spaces; this turns
                                // every space back into a line break, including spaces that were
                                // in the original text.
                                text.setText(mks.get(i).getCont().replace(" ", "\n"));
                                // The TextView is never attached to a window, so it is measured
                                // with unspecified size and laid out by hand before its drawing
                                // cache is read. The layout adds 60 px to each measured side, so a
                                // 100 x 40 measure gives a 160 x 100 box.
                                text.destroyDrawingCache();
                                //请求系统测量，布置这个View
                                text.measure(
                                        View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED));
                                // 设置layout
                                text.layout(0, 0, text.getMeasuredWidth() + 60, text.getMeasuredHeight() + 60);
                                // Padding is applied after the layout above, so it does not
                                // enlarge that box.
                                text.setPadding(20, 20, 20, 20);
                                //开启绘图缓存
                                text.setDrawingCacheEnabled(true);
                                //拷贝生成的bitmap
                                Bitmap bitmap = text.getDrawingCache(true);
                                // Turns the rendered view into the marker's icon.
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);

                                // Coordinates arrive as strings and must parse as decimals, since
                                // Double.parseDouble throws on anything else; the same point is
                                // then added to the bounds builder.
                                option = new MarkerOptions()
                                        .position(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng())))
                                        .icon(bd)
                                        .extraInfo(mBundle);
                                options.add(option);
                                builder.include(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng())));
                            }
                            // All markers are added in one call after the loop.
                            mBaidumap.addOverlays(options);
                            // Fits every marker into a box 300 px narrower and 300 px shorter than
                            // the map view, leaving a margin. For example, a 1080 x 1600 view fits
                            // them into 780 x 1300. getWidth and getHeight are read now, so they
                            // reflect the view's current laid-out size.
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));
                            // Set only here, yet it also serves the yard markers drawn later in
                            // case 4; it tells the two apart by the type in each marker's bundle.
                            mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                public boolean onMarkerClick(final Marker marker) {
                                    System.out.println("mk" + marker);
                                    System.out.println("mk" + (marker != markers));
                                    // A repeat click on the town marker that last loaded yards is
                                    // skipped, including the refresh reset below.
                                    if (marker != markers) {
                                        Bundle infoBundle = marker.getExtraInfo();
                                        String te = infoBundle.getString("type");
                                        String title = infoBundle.getString("title");
                                        String id = infoBundle.getString("id");
                                        String lat = infoBundle.getString("lat");
                                        String lng = infoBundle.getString("lng");
                                        String cont = infoBundle.getString("cont");
                                        System.out.println("te" + te);
                                        // Town marker: loads the yards around it using its id and
                                        // coordinates, and remembers it in markers.
                                        if (te.equals("1")) {//点击镇
                                            refreshYardMarker(id, lat, lng);
                                            refresh = false;
                                            markers = marker;
                                        } else if (te.equals("2")) {//点击院子标记
                                            String u = tvallmaproute.getText().toString().trim();
                                            System.out.println("u" + u);
                                            String targetname = u;
                                            String[] areas = u.split("\\.");
                                            if (areas.length == 3) {
                                                if (!areas[2].equals("全部")) {
                                                    targetname = areas[2];
                                                } else if (!areas[1].equals("市辖区")) {
                                                    targetname = areas[1];
                                                } else {
                                                    targetname = areas[0];
                                                }
                                            } else if (areas.length == 2) {
                                                if (!areas[1].equals("市辖区")) {
                                                    targetname = areas[1];
                                                } else {
                                                    targetname = areas[0];
                                                }
                                            }
                                            // Quaryinfo receives qid "2", the yard id, the current
                                            // service type and the chosen place name.
                                            Intent qin = new Intent(Newmap.this, Quaryinfo.class);
                                            qin.putExtra("qid", "2");
                                            qin.putExtra("yardid", id);
                                            qin.putExtra("authtype", authtype);
                                            qin.putExtra("targetname", targetname);
                                            startActivity(qin);
                                            System.out.println("it");
                                        }
                                        // Runs after either branch, so a town click also ends with
                                        // refresh true, and the next zoom-out below 9 can reload
                                        // the town markers.
                                        refresh = true;
                                    }
                                    return false;
                                }
                            });
                        } else if (mks.size() == 0) {
                            options.clear();
                            mBaidumap.clear();
                        }
                        break;
                    // Replaces the town markers with yard markers tagged type "2", so the shared
                    // click listener opens the detail screen for them. No cont goes into these
                    // bundles; the yard branch of the listener does not read it. An empty yard
                    // list leaves the current markers and camera as they were.
                    case 4://刷新标记
                        if (ymks.size() > 0) {
                            options.clear();
                            mapViewall.getMap().clear();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < ymks.size(); i++) {
                                mBundle = new Bundle();
                                mBundle.putString("type", "2");
                                mBundle.putString("title", "" + i);
                                mBundle.putString("id", ymks.get(i).getId());
                                mBundle.putString("lat", ymks.get(i).getLat());
                                mBundle.putString("lng", ymks.get(i).getLng());
                                TextView text = new TextView(Newmap.this);
                                text.setGravity(Gravity.CENTER);
                                text.setBackgroundResource(R.drawable.shape_corner);
                                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                                text.setTextColor(Color.BLACK);
                                text.setText(ymks.get(i).getCont().replace(" ", "\n"));
                                text.destroyDrawingCache();
                                //请求系统测量，布置这个View
                                text.measure(
                                        View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED));
                                // 设置layout
                                text.layout(0, 0, text.getMeasuredWidth() + 60, text.getMeasuredHeight() + 60);
                                text.setPadding(20, 20, 20, 20);
                                //开启绘图缓存
                                text.setDrawingCacheEnabled(true);
                                //拷贝生成的bitmap
                                Bitmap bitmap = text.getDrawingCache(true);
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
                                option = new MarkerOptions()
                                        .position(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng())))
                                        .icon(bd)
                                        .extraInfo(mBundle);
                                options.add(option);
                                builder.include(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng())));
                            }
                            mBaidumap = mapViewall.getMap();
                            mBaidumap.addOverlays(options);
                            // Same 300 px margin fit as for the town markers.
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Tapping the area row opens the picker. Its wheels hold whatever case 0 or case 1 last set,
     * and they stay empty until the first area reply.
     */
    @OnClick(R.id.linallmap)
    public void onViewClicked() {
        pvOptionarea.show();
    }

    /**
     * MapView has to follow the activity lifecycle, so resume, pause and destroy are each
     * forwarded to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapViewall.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapViewall.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests, all of which are tagged with this activity, before the map
        // view is released.
        OkGo.getInstance().cancelTag(this);
        mapViewall.onDestroy();
    }

    /**
     * 镇信息
     */
    private void refreshCityMarker() {

        // Posts the service type and Main.tmpcode as JSON to the town-count endpoint. On code "0"
        // it replaces mks and posts message 3; any other code shows msg in a Toast. A failed
        // request or a malformed reply leaves the current markers on the map.
        String url = Apiurl.SearchCityCount + "?ticket=" + ticket;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Each request gets a new random nonce and a fresh stamp. The signed string is each key
        // name followed by its value, keys in alphabetical order: nonce, platform, ticket,
        // timestamp. The JSON body is not part of it.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // Only a result whose length is not 8 goes through addZeroForNum; an 8-character result is
        // sent unchanged.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        //申请处理
        HashMap<String, String> params = new HashMap<String, String>();
        // The body carries authType and routeCode; ticket travels in the query string and as a
        // form param instead.
        params.put("authType", authtype);
        params.put("routeCode", Main.tmpcode);
        JSONObject jsonObject = new JSONObject(params);
        // The four headers carry the same values that went into the signed string; the tag lets
        // onDestroy cancel this request.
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
                        String cont = content.body();
                        try {
                            JSONObject jsonobj = new JSONObject(cont);
                            String code = jsonobj.getString("code");
                            messsage = jsonobj.getString("msg");
                            String data = jsonobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            // Only code "0" counts as success. getString throws JSONException when
                            // code, msg or data is missing, and that is printed and otherwise
                            // ignored.
                            if (code.equals("0")) {
                                JSONArray arry = new JSONArray(data);
                                // Cleared once data parses as an array. If a later entry lacks a
                                // field, the loop stops with mks partly filled and message 3 is
                                // not sent.
                                mks.clear();
                                for (int i = 0; i < arry.length(); i++) {
                                    JSONObject route = arry.getJSONObject(i);

                                    String id = route.getString("id");
                                    String latitude = route.getString("latitude");
                                    String longitude = route.getString("longitude");
                                    // callout is itself a JSON string; its content has newlines
                                    // turned into spaces for storage, and case 3 turns the spaces
                                    // back into line breaks.
                                    String callout = route.getString("callout");
                                    JSONObject calloutobj = new JSONObject(callout);
                                    String contents = calloutobj.getString("content").replace("\n", " ");
                                    mk = new Mrk(id, latitude, longitude, contents);
                                    mks.add(mk);
                                    System.out.println(mk.toString());
                                }
                                // Drawing is left to the handler rather than done in this
                                // callback.
                                mHandler.sendEmptyMessage(3);
                            } else {
                                Toast.makeText(Newmap.this, messsage, Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors go only to StringCallback's default handling, so no Toast appears and
                    // mks is unchanged.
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
     * 院子信息
     */
    private void refreshYardMarker(String markerId, String markerlatitude, String markerlongitude) {
        // Requests the yards for one town marker, sending its id and coordinates, the service
        // type, Main.tmpcode and include "true" in the JSON body. The signed string uses the same
        // four keys as refreshCityMarker, so none of the body fields are part of it. On code "0"
        // it replaces ymks and posts message 4.
        String url = Apiurl.SearchYardCount + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        //申请处理
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("markerId", markerId);
        params.put("authType", authtype);
        params.put("latitude", markerlatitude);
        params.put("longitude", markerlongitude);
        params.put("routeCode", Main.tmpcode);
        params.put("include", "true");

        JSONObject jsonObject = new JSONObject(params);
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
                        String cont = content.body();

                        try {
                            JSONObject jsonobj = new JSONObject(cont);
                            String code = jsonobj.getString("code");
                            messsage = jsonobj.getString("msg");
                            String data = jsonobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONArray arry = new JSONArray(data);
                                // Same rule as for mks: cleared once data parses, and partly
                                // filled if a later entry is malformed.
                                ymks.clear();
                                for (int i = 0; i < arry.length(); i++) {
                                    JSONObject route = arry.getJSONObject(i);

                                    String id = route.getString("id");
                                    String latitude = route.getString("latitude");
                                    String longitude = route.getString("longitude");
                                    String callout = route.getString("callout");
                                    JSONObject calloutobj = new JSONObject(callout);
                                    String contents = calloutobj.getString("content").replace("\n", " ");
                                    mk = new Mrk(id, latitude, longitude, contents);
                                    ymks.add(mk);
                                    System.out.println(ymks.toString());
                                }
                                // Message 4 swaps the town markers for these yards.
                                mHandler.sendEmptyMessage(4);
                            } else {
                                Toast.makeText(Newmap.this, messsage, Toast.LENGTH_LONG).show();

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


    //省份填充
    private void Province(String citycode) {
        // Loads the province, city and town lists around citycode in one reply. cityCode and
        // includeAll are also in the query string, so they join the signed string in alphabetical
        // key order ahead of nonce.
        String url = Apiurl.SearchProvinceArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltrue" + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        // The lists are emptied before the request is sent, so the picker data stays empty until a
        // successful reply arrives; a failed reply leaves them empty.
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
                        String cont = content.body();
                        try {
                            JSONObject jsonobj = new JSONObject(cont);
                            String code = jsonobj.getString("code");
                            messsage = jsonobj.getString("msg");
                            data = jsonobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // data holds an object with provinces, citys and towns arrays, and
                                // each entry needs Id, Code and Name.
                                JSONObject pdata = new JSONObject(data);
                                JSONArray pro = pdata.getJSONArray("provinces");
                                for (int i = 0; i < pro.length(); i++) {
                                    JSONObject temp = pro.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    provices.add(pd);
                                    alprovice.add(Name);
                                }
                                JSONArray arraycity = pdata.getJSONArray("citys");
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    citys.add(pd);
                                    alcity.add(Name);
                                }
                                JSONArray to = pdata.getJSONArray("towns");
                                for (int i = 0; i < to.length(); i++) {
                                    JSONObject temp = to.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }
                                // Message 0 also finds the stored area's wheel positions before
                                // filling the picker.
                                mHandler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(Newmap.this, messsage, Toast.LENGTH_LONG).show();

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

    //城市填充
    private void City(String citycode) {
        // Called when the province wheel changes, with that province's code; the reply's citys and
        // towns arrays replace both lower levels.
        String url = Apiurl.SearchCityArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltrue" + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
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
                        System.out.println("con" + content.body());
                        String cont = content.body();
                        try {
                            JSONObject jsonobj = new JSONObject(cont);
                            String code = jsonobj.getString("code");
                            messsage = jsonobj.getString("msg");
                            data = jsonobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject pdata = new JSONObject(data);
                                // Cleared only after a successful reply, so a failed reload keeps
                                // the previous cities and towns in the wheels.
                                citys.clear();
                                towns.clear();
                                alcity.clear();
                                altown.clear();
                                JSONArray arraycity = pdata.getJSONArray("citys");
                                for (int i = 0; i < arraycity.length(); i++) {
                                    JSONObject temp = arraycity.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    citys.add(pd);
                                    alcity.add(Name);
                                }
                                JSONArray to = pdata.getJSONArray("towns");
                                for (int i = 0; i < to.length(); i++) {
                                    JSONObject temp = to.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }

                                // Message 1 refills the wheels without searching for the stored
                                // area, keeping the indices the change listener set.
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(Newmap.this, messsage, Toast.LENGTH_LONG).show();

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

    //县镇填充
    private void Town(String citycode) {
        // Called when the city wheel changes, with that city's code; only the town level is
        // replaced.
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltrue" + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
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
                        System.out.println("con" + content.body());
                        String cont = content.body();
                        try {
                            JSONObject jsonobj = new JSONObject(cont);
                            String code = jsonobj.getString("code");
                            messsage = jsonobj.getString("msg");
                            data = jsonobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject pdata = new JSONObject(data);
                                // Cleared only on success, as in City.
                                towns.clear();
                                altown.clear();
                                JSONArray to = pdata.getJSONArray("towns");
                                for (int i = 0; i < to.length(); i++) {
                                    JSONObject temp = to.getJSONObject(i);
                                    String Id = temp.getString("Id");
                                    String Code = temp.getString("Code");
                                    String Name = temp.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }

                                // Same message as City: pi and ci keep their values, and ti is
                                // already 0.
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(Newmap.this, messsage, Toast.LENGTH_LONG).show();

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
