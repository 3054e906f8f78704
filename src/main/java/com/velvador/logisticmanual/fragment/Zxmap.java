/*
 * Shows map markers for a selected region and lets the user change that region with a three-column
 * picker of province, city and district names. When the fragment becomes visible it copies the
 * ticket from Main, then Province and refreshCityMarker send signed OkGo POST requests. Each
 * success callback refills shared lists and posts a numbered message to mHandler, which rebuilds
 * the picker or redraws the map. Clicking a type 1 marker calls refreshYardMarker for its
 * position, and clicking a type 2 marker opens Quaryinfo for that id. The region code in
 * Main.tmpcode is read by both marker queries and rewritten by each picker confirmation.
 */
package com.velvador.logisticmanual.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.velvador.logisticmanual.Main;
import com.velvador.logisticmanual.Quaryinfo;
import com.velvador.logisticmanual.R;
import com.velvador.logisticmanual.bean.Mrk;
import com.velvador.logisticmanual.bean.Procode;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zxmap extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView. Its map object drives all drawing, and onResume,
     * onPause and onDestroyView forward the fragment lifecycle to it.
     */
    @BindView(R.id.mapViewall)
    MapView mapViewall;
    @BindView(R.id.tvallmaproute)
    TextView tvallmaproute;
    @BindView(R.id.linallmap)
    LinearLayout linallmap;

    private SharedPreferences preferences;

    /**
     * Assigned only in setUserVisibleHint, from Main.tickets. It goes into each request URL and
     * into each signed string, so it must be set before any request is built; setUserVisibleHint
     * assigns it before calling Province and refreshCityMarker.
     */
    private String ticket;
    /**
     * nonce, stamp, data and crc are scratch state shared by every request method. Each method
     * overwrites them just before building its request, and the nonce, timestamp and signature
     * headers are read from them at that moment.
     */
    private String nonce;
    private String stamp;
    private String data;
    private String crc;
    /**
     * Holds the msg field of the latest parsed response, which is shown as a toast when code is
     * not "0".
     */
    private String messsage;

    /**
     * Taken from mapViewall in onViewCreated; overlays, camera moves and the marker click listener
     * all go through it.
     */
    private BaiduMap mBaidumap;//实例化百度地图
    private OverlayOptions option;//设置覆盖物
    private Bundle mBundle;//接收Extra数据
    /**
     * The type 1 marker whose click last started refreshYardMarker. The click handler compares
     * against it by reference, so a click on the marker object stored here is skipped.
     */
    private Marker markers = null;

    /**
     * Scratch Procode reused by the parsing loops. Each list entry is a fresh object, so this
     * field only keeps the last one parsed.
     */
    private Procode pd;
    /**
     * Receives messages 0, 1, 3 and 4 from the request callbacks. It is created in onViewCreated,
     * so it handles them on that thread's looper.
     */
    private WeakHandler mHandler;

    // 地区
    private List<Procode> provices = new ArrayList<>();
    /**
     * Each Procode list stays index-aligned with the name list of the same level: provices with
     * alprovice, citys with alcity, towns with altown. The picker shows the names, and the
     * callbacks read codes back by the same index.
     */
    private List<Procode> citys = new ArrayList<>();
    private List<Procode> towns = new ArrayList<>();
    private List<Procode> villages = new ArrayList<>();
    private ArrayList<String> alprovice = new ArrayList<>();
    private ArrayList<String> alcity = new ArrayList<>();
    private ArrayList<String> altown = new ArrayList<>();
    private ArrayList<String> alvillage = new ArrayList<>();
    private ArrayList<String> alyard = new ArrayList<>();
    /**
     * Indexes of the province, city and district last selected in the picker. The change listener
     * compares against them to tell which column moved, and message 0 recomputes them from
     * Main.tmpcode.
     */
    private int pi = 0, ci = 0, ti = 0;

    /**
     * Type 1 markers from the last successful refreshCityMarker response, drawn by message 3.
     */
    private List<Mrk> mks = new ArrayList<Mrk>();//接收新建Marker
    /**
     * Type 2 markers from the last successful refreshYardMarker response, drawn by message 4.
     */
    private List<Mrk> ymks = new ArrayList<Mrk>();//接收新建网点Marker
    private Mrk mk;
    /**
     * Sent as authType in both marker requests and passed to Quaryinfo as authtype; no code here
     * changes it.
     */
    private String authtype = "专线";

    /**
     * Built in onViewCreated and shown on each click of linallmap. Only messages 0 and 1 set its
     * column data.
     */
    private OptionsPickerView pvOptionarea;//筛选

    /**
     * Shared by both marker redraws. Each redraw clears it, adds new MarkerOptions and passes the
     * whole list to addOverlays.
     */
    private List<OverlayOptions> options = new ArrayList<OverlayOptions>();//管理路线覆盖物

    /**
     * Gates the zoom-triggered reload. While true, the next zoom below 9 calls refreshCityMarker
     * once; it then stays false until a marker click sets it back to true.
     */
    private Boolean refresh = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.allmap, null);
        // Binds the annotated views and the linallmap click handler to v. onViewCreated relies on
        // mapViewall being bound by then.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Sets up the map, the picker and the message handler but sends no request; the first loads
     * come from setUserVisibleHint.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获得百度地图对象
        mBaidumap = mapViewall.getMap();
        //设置显示中心点
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.13, 117.2)));

        // On confirmation the o1, o2 and o3 indexes refer to the current name lists, which City
        // and Town replace as the upper columns change.
        pvOptionarea = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int o1, int o2, int o3, View v) {
                //返回的分别是三个级别的选中位置
                if (altown.get(o3).equals("全部")) {
                    // When the third column is on 全部, the label drops it. For example, province P
                    // and city C give "P.C", while district D gives "P.C.D". Type 2 clicks later
                    // split this text on the dots.
                    tvallmaproute.setText(alprovice.get(o1) + "." + alcity.get(o2));
                } else {
                    tvallmaproute.setText(alprovice.get(o1) + "." + alcity.get(o2) + "." + altown.get(o3));
                }

                //修改选择城市,存入临时存储单例----当前城市
                Main.tmpcode = towns.get(o3).getCode();

                // Main.tmpcode now holds the chosen district entry's code, including the code of
                // the 全部 entry, so this reload queries the new region.
                refreshCityMarker();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Fires while the wheels move, before confirmation, and keeps the lower
                    // columns matched to the upper selection.
                    @Override
                    public void onOptionsSelectChanged(int o1, int o2, int o3) {
                        System.out.println("o3" + o3);
                        System.out.println("ti" + ti);
                        // Only one column is handled per event. A province change resets the lower
                        // indexes and refetches cities; a city change resets the district index
                        // and refetches districts. Each returns early so the lower checks don't
                        // run against lists that are about to be replaced.
                        if (pi != o1) {
                            pi = o1;
                            ci = 0;
                            ti = 0;
                            // City's success callback replaces citys, towns and their names, then
                            // posts message 1, which reloads the picker at (pi, 0, 0).
                            City(provices.get(o1).getCode());
                            return;
                        }
                        if (ci != o2) {
                            ci = o2;
                            ti = 0;
                            // Town's success also posts message 1, which reloads the picker at
                            // (pi, ci, 0).
                            Town(citys.get(o2).getCode());
                            return;
                        }
                        if (ti != o3) {
                            // A district change needs no request; ti is just recorded.
                            ti = o3;
                        }
                    }
                })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择")
                .build();

        // Only the finish callback acts; the start and in-progress callbacks are left empty.
        mapViewall.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                System.out.println("mapStatus.zoom" + mapStatus.zoom);
                // Zooming out below 9 reloads type 1 markers once, and refresh then blocks further
                // reloads. For example, zooming from 10 to 8 and then to 7 sends a single request.
                if (mapStatus.zoom < 9 && refresh) {
                    refreshCityMarker();
                    refresh = false;
                }
            }
        });

        // Message codes are 0 from Province, 1 from City and Town, 3 from refreshCityMarker and 4
        // from refreshYardMarker. Each is posted only after its lists are fully parsed, so the
        // handler reads complete lists.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    // After Province reloads all three levels, the picker indexes are recovered
                    // from Main.tmpcode by matching padded code prefixes. When no entry matches,
                    // an index keeps its earlier value.
                    case 0:
                        // 如果上一次选择城市变化了,那么初始化选择城市，使状态与上一次一致。
                        for (int i = 0; i < provices.size(); i++) {
                            // Codes are nine characters, with each level encoded by its prefix.
                            // For a code such as 123456789, the province is 120000000, the city
                            // 123400000 and the district 123456000. Main.tmpcode needs at least
                            // six characters for these substrings.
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

                        // The columns are set before the selection, because setSelectOptions
                        // indexes into the lists just given.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);

                        // Same label rule as in the picker's confirm callback.
                        if (altown.get(ti).equals("全部")) {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci));
                        } else {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci) + "." + altown.get(ti));
                        }
                        break;
                    // The change listener already updated pi, ci and ti, so the picker only needs
                    // the new lists and that selection.
                    case 1:
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        break;
                    // No callback here posts 2, so this case does nothing.
                    case 2:
                        break;
                    // Redraws the map with every type 1 marker and fits the camera to them; an
                    // empty list just clears the map.
                    case 3:
                        if (mks.size() > 0) {
                            // The list and the map are both cleared first, so markers from an
                            // earlier draw, including type 2 ones, never stay beside the new set.
                            options.clear();//清空之前路线
                            //清空地图上所有的覆盖物，主要用来重置。
                            mBaidumap.clear();

                            // Collects every marker position so the camera can be fitted to all of
                            // them after the loop.
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            //循环添加地址标记mk
                            for (int i = 0; i < mks.size(); i++) {
                                //准备 Bundle Extra数据
                                mBundle = new Bundle();
                                // The click listener reads type back from extraInfo: 1 loads yard
                                // markers and 2 opens Quaryinfo. The id, lat and lng entries
                                // become the arguments for refreshYardMarker.
                                mBundle.putString("type", "1");//区分mk图标;
                                mBundle.putString("title", "" + i);//可以不加
                                mBundle.putString("id", mks.get(i).getId());
                                mBundle.putString("lat", mks.get(i).getLat());
                                mBundle.putString("lng", mks.get(i).getLng());
                                mBundle.putString("cont", mks.get(i).getCont());

                                TextView tv = new TextView(getContext());   //实例化TextView,并设置属性
                                tv.setGravity(Gravity.CENTER);   //设置内容居中
                                tv.setBackgroundResource(R.drawable.shape_corner);  //设置背景图片，可以用png透明的图片做背景
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);   //设置字体大小，第一个参数表示为dp
                                tv.setTextColor(Color.BLACK);  //设置字体颜色
                                // Parsing replaced each newline in the callout text with a space,
                                // and this turns those spaces back into line breaks: "A B" is
                                // drawn on two lines. A space that was already in the text also
                                // becomes a break.
                                tv.setText(mks.get(i).getCont().replace(" ", "\n"));//设置字体

                                tv.destroyDrawingCache();
                                // An UNSPECIFIED spec lets the TextView report its natural size
                                // for the text.
                                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                // Adds 60 pixels to both measured dimensions. A label measured at
                                // 200 by 80 is laid out at 260 by 140.
                                tv.layout(0, 0, tv.getMeasuredWidth() + 60, tv.getMeasuredHeight() + 60);

                                // The padding is applied after layout, so it shifts the text
                                // inside the size already set by layout and does not enlarge it.
                                tv.setPadding(20, 20, 20, 20);
                                //将TextView转换成Bitmap
                                tv.setDrawingCacheEnabled(true);
                                // The drawing cache renders the laid-out view to a bitmap without
                                // attaching it to a window, and the map icon is built from that
                                // bitmap.
                                Bitmap bitmap = tv.getDrawingCache(true);

                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
                                //里面实参lat:纬度,lng：经度
                                //定义Maker坐标点
                                LatLng point = new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng()));

                                //组合覆盖物参数(位置信息就是经纬度信息,覆盖物的图片,额外的信息(标记))
                                option = new MarkerOptions().position(point).icon(bd).extraInfo(mBundle);
                                //覆盖物添加到集合中
                                options.add(option);
                                //地图聚焦点
                                builder.include(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng())));
                            }
                            //将覆盖物的集合添加到地图中
                            mBaidumap.addOverlays(options);
                            // Fits the bounds into a box 300 pixels narrower and shorter than the
                            // map view, leaving room around the outermost markers. A 1080 by 1920
                            // view gives 780 by 1620.
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));

                            //地图Marker覆盖物点击事件监听
                            mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                // This listener is replaced on each type 1 redraw, and message 4
                                // does not touch it. Type 2 markers drawn later are therefore
                                // handled by the same listener.
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    System.out.println("mk" + marker);
                                    System.out.println("mk" + (marker != markers));

                                    // Compared by reference: clicking the marker held in markers
                                    // does nothing.
                                    if (marker != markers) {
                                        Bundle extraInfo = marker.getExtraInfo();
                                        String te = extraInfo.getString("type");
                                        extraInfo.getString("title");
                                        String id = extraInfo.getString("id");
                                        String lat = extraInfo.getString("lat");
                                        String lng = extraInfo.getString("lng");
                                        extraInfo.getString("cont");

                                        System.out.println("te" + te);
                                        // Type 1 requests type 2 markers around this marker. When
                                        // they arrive, message 4 clears the map and replaces the
                                        // type 1 markers with them.
                                        if (te.equals("1")) {
                                            //地址标记点击事件
                                            refreshYardMarker(id, lat, lng);

                                            // The assignment after the branches overwrites this,
                                            // so refresh ends true after this click either way.
                                            refresh = false;
                                            markers = marker;
                                        } else if (te.equals("2")) {
                                            //查到网点后单项跳转
                                            //临时存储当前地区与最高权限配合便是查询地区

                                            String u = tvallmaproute.getText().toString().trim();
                                            System.out.println("u" + u);
                                            // Splits the label built by the picker or by message
                                            // 0, whose parts are joined with dots.
                                            String[] areas = u.split("\\.");
                                            // Picks the most specific name that is not a
                                            // placeholder. "P.C.D" gives D, "P.C.全部" gives C and
                                            // "P.市辖区.全部" gives P. With two parts, "P.C" gives C
                                            // and "P.市辖区" gives P. Any other part count sends the
                                            // whole label.
                                            if (areas.length == 3) {
                                                if (!areas[2].equals("全部")) {
                                                    u = areas[2];
                                                } else if (!areas[1].equals("市辖区")) {
                                                    u = areas[1];
                                                } else {
                                                    u = areas[0];
                                                }
                                            } else if (areas.length == 2) {
                                                if (!areas[1].equals("市辖区")) {
                                                    u = areas[1];
                                                } else {
                                                    u = areas[0];
                                                }
                                            }

                                            // Quaryinfo receives qid 2, the clicked marker's id as
                                            // yardid, authtype, and the chosen name as targetname.
                                            Intent it = new Intent(getContext(), Quaryinfo.class);
                                            it.putExtra("qid", "2");
                                            it.putExtra("yardid", id);
                                            it.putExtra("authtype", authtype);
                                            it.putExtra("targetname", u);

                                            startActivity(it);
                                            System.out.println("it");
                                        }


                                        // Runs after either branch, so any handled click
                                        // re-enables the zoom-out reload.
                                        refresh = true;//当刷线继续执行
                                    }
                                    // Returns false for every click, whether handled or skipped.
                                    return false;
                                }
                            });
                        } else if (mks.size() == 0) {
                            // An empty successful response leaves no markers on the map instead of
                            // keeping the previous set.
                            options.clear();
                            mBaidumap.clear();
                        }
                        break;
                    // Draws type 2 markers with the same steps as message 3, except that extraInfo
                    // has type 2 and no cont entry, and no new click listener is set.
                    case 4:
                        // With no type 2 markers the map is left as it was, so the type 1 markers
                        // stay visible.
                        if (ymks.size() > 0) {
                            options.clear();//清空之前路线
                            //清空地图上所有的覆盖物，主要用来重置。
                            mapViewall.getMap().clear();

                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            //循环添加地址标记mk
                            for (int i = 0; i < ymks.size(); i++) {
                                //准备 Bundle Extra数据
                                mBundle = new Bundle();
                                // Type 2 sends clicks to the Quaryinfo branch of the listener set
                                // by message 3.
                                mBundle.putString("type", "2");//区分mk图标;
                                mBundle.putString("title", "" + i);//可以不加
                                mBundle.putString("id", ymks.get(i).getId());
                                mBundle.putString("lat", ymks.get(i).getLat());
                                mBundle.putString("lng", ymks.get(i).getLng());


                                //自定义View实现添加多行文字
                                TextView tv = new TextView(getContext());   //实例化TextView,并设置属性
                                tv.setGravity(Gravity.CENTER);   //设置内容居中
                                tv.setBackgroundResource(R.drawable.shape_corner);  //设置背景图片，可以用png透明的图片做背景
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);   //设置字体大小，第一个参数表示为dp
                                tv.setTextColor(Color.BLACK);  //设置字体颜色
                                // Same newline round trip as for the type 1 labels.
                                tv.setText(ymks.get(i).getCont().replace(" ", "\n"));//设置字体

                                tv.destroyDrawingCache();
                                tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                tv.layout(0, 0, tv.getMeasuredWidth() + 60, tv.getMeasuredHeight() + 60);

                                tv.setPadding(20, 20, 20, 20);
                                //将TextView转换成Bitmap
                                tv.setDrawingCacheEnabled(true);
                                Bitmap bitmap = tv.getDrawingCache(true);

                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
                                //里面实参lat:纬度,lng：经度
                                //定义Maker坐标点
                                LatLng point = new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng()));

                                //组合覆盖物参数(位置信息就是经纬度信息,覆盖物的图片,额外的信息(标记))
                                option = new MarkerOptions().position(point).icon(bd).extraInfo(mBundle);
                                //覆盖物添加到集合中
                                options.add(option);
                                //地图聚焦点
                                builder.include(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng())));
                            }
                            //将覆盖物的集合添加到地图中
                            mBaidumap = mapViewall.getMap();
                            // Adds the overlays through the map object just refetched from
                            // mapViewall.
                            mBaidumap.addOverlays(options);
                            // Fits the camera with the same 300-pixel inset as message 3.
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Opens the picker with the lists last given by message 0 or 1.
     */
    @OnClick(R.id.linallmap)
    public void onViewClicked() {
        pvOptionarea.show();
    }

    /**
     * 刷新城市标记
     */
    private void refreshCityMarker() {

        // The ticket goes in the query string, and the filter goes in the JSON body.
        String url = Apiurl.SearchCityCount + "?ticket=" + ticket;

        // Takes a fresh random nonce and the current Ts.tm() timestamp for each request. Both are
        // sent as headers with the same values used in the signed string.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signed string joins each key directly to its value with no separators, keys in
        // alphabetical order: nonce, platform, ticket, timestamp. The authType and routeCode body
        // fields are not part of it.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // A getCrc32 result of any length other than 8 is passed through addZeroForNum with a
        // target length of 8 before it is sent as the signature header.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        // The values are the fixed authtype and the current Main.tmpcode. The map is wrapped in a
        // JSONObject and posted as the raw body string.
        HashMap<String, String> params = new HashMap<>();
        params.put("authType", authtype);
        params.put("routeCode", Main.tmpcode);
        JSONObject jsonObject = new JSONObject(params);

        // Tagged with the fragment so onDestroyView can cancel it. The ticket is sent both in the
        // URL and as a parameter.
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)//
                .params("ticket", ticket)//
                .upString(jsonObject.toString())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        try {
                            // The response must be an object with code, msg and data, where data
                            // is itself JSON array text. Any missing key throws JSONException,
                            // which only prints the stack trace; no message is posted, so the map
                            // is not redrawn.
                            JSONObject js = new JSONObject(content);
                            String code = js.getString("code");
                            messsage = js.getString("msg");
                            String data = js.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            // Only code "0" counts as success; any other code shows msg as a long
                            // toast.
                            if (code.equals("0")) {
                                JSONArray jsonroutes = new JSONArray(data);
                                // Cleared before parsing, so the list holds exactly this
                                // response's markers, in response order.
                                mks.clear();

                                for (int i = 0; i < jsonroutes.length(); i++) {
                                    JSONObject temproute = jsonroutes.getJSONObject(i);
                                    String id = temproute.getString("id");
                                    String latitude = temproute.getString("latitude");
                                    String longitude = temproute.getString("longitude");
                                    // callout is read as a string and parsed again as its own JSON
                                    // object. Only its content value is kept, with newlines turned
                                    // into spaces that the label builder turns back.
                                    String callout = temproute.getString("callout");
                                    JSONObject calloutobj = new JSONObject(callout);
                                    //通过内容将文字格式调整好
                                    String contents = calloutobj.getString("content").replace("\n", " ");

                                    mk = new Mrk(id, latitude, longitude, contents);
                                    mks.add(mk);
                                    System.out.println(mk.toString());
                                }
                                // Drawing happens in message 3 once the whole array is parsed.
                                mHandler.sendEmptyMessage(3);
                            } else {
                                Toast.makeText(getContext(), messsage, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The error, start and finish hooks only call the StringCallback defaults, so
                    // a failed request shows nothing and leaves the map as it was.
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
     * 刷新网点标记
     */
    private void refreshYardMarker(String markerId, String markerlatitude, String markerlongitude) {

        // Same signing scheme as refreshCityMarker. The marker's id and position go only in the
        // JSON body.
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

        // markerId, latitude and longitude come from the clicked marker's extraInfo. routeCode is
        // the current Main.tmpcode, and include is sent as the string "true".
        HashMap<String, String> params = new HashMap<>();
        params.put("markerId", markerId);
        params.put("authType", authtype);
        params.put("latitude", markerlatitude);
        params.put("longitude", markerlongitude);
        params.put("routeCode", Main.tmpcode);
        params.put("include", "true");
        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)//
                .params("ticket", ticket)//
                .upString(jsonObject.toString())//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        try {
                            JSONObject js = new JSONObject(content);
                            String code = js.getString("code");
                            messsage = js.getString("msg");
                            String data = js.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);

                            if (code.equals("0")) {
                                JSONArray jsonroutes = new JSONArray(data);
                                // Only ymks is replaced; mks keeps the type 1 markers from the
                                // last refreshCityMarker.
                                ymks.clear();

                                for (int i = 0; i < jsonroutes.length(); i++) {
                                    JSONObject temproute = jsonroutes.getJSONObject(i);
                                    String id = temproute.getString("id");
                                    String latitude = temproute.getString("latitude");
                                    String longitude = temproute.getString("longitude");
                                    String callout = temproute.getString("callout");
                                    JSONObject calloutobj = new JSONObject(callout);
                                    //通过内容将文字格式调整好
                                    String contents = calloutobj.getString("content").replace("\n", " ");

                                    mk = new Mrk(id, latitude, longitude, contents);
                                    ymks.add(mk);
                                    System.out.println(ymks.toString());
                                }
                                // Message 4 replaces the map contents with these markers.
                                mHandler.sendEmptyMessage(4);
                            } else {
                                Toast.makeText(getContext(), messsage, Toast.LENGTH_LONG).show();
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
     * 查询省、市、区县
     *
     * @param citycode
     */
    private void Province(String citycode) {
        // cityCode and includeAll=true travel in the query string, and this request has no body.
        String url = Apiurl.SearchProvinceArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Keys are again in alphabetical order: cityCode, includeAll, nonce, platform, ticket,
        // timestamp. includeAll and its value appear joined as includeAlltrue.
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        try {
                            JSONObject js = new JSONObject(content);
                            String code = js.getString("code");
                            messsage = js.getString("msg");
                            // Unlike the marker callbacks, this writes the shared data field,
                            // replacing the signed string with the response's data text.
                            data = js.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // All three levels are replaced together, from arrays whose
                                // entries carry Id, Code and Name, so each Procode list stays
                                // aligned with its name list.
                                JSONObject jsondata = new JSONObject(data);
                                provices.clear();
                                citys.clear();
                                towns.clear();
                                alprovice.clear();
                                alcity.clear();
                                altown.clear();
                                // Array order becomes picker order, so a name's index in alprovice
                                // is the index of its Procode in provices.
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

                                // Message 0 then matches Main.tmpcode against these lists to
                                // restore the picker position and the label.
                                mHandler.sendEmptyMessage(0);
                            } else {
                                Toast.makeText(getContext(), messsage, Toast.LENGTH_LONG).show();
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
     * 查询县级市
     *
     * @param citycode
     */
    private void City(String citycode) {
        // Called when the province column changes, with that province's code.
        String url = Apiurl.SearchCityArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        try {
                            JSONObject js = new JSONObject(content);
                            String code = js.getString("code");
                            messsage = js.getString("msg");
                            data = js.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);

                                // Only the city and district levels are replaced; provinces and pi
                                // stay as they are.
                                citys.clear();
                                towns.clear();
                                alcity.clear();
                                altown.clear();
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

                                // Message 1 reloads the picker at (pi, 0, 0), since the change
                                // listener has already zeroed ci and ti.
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(getContext(), messsage, Toast.LENGTH_LONG).show();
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
     * 查询区县
     *
     * @param citycode
     */
    private void Town(String citycode) {
        // Called when the city column changes, with that city's code.
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        try {
                            JSONObject js = new JSONObject(content);
                            String code = js.getString("code");
                            messsage = js.getString("msg");
                            data = js.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                // Only the district level is replaced.
                                towns.clear();
                                altown.clear();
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

                                // Message 1 reloads the picker with the new district column at
                                // (pi, ci, 0).
                                mHandler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(getContext(), messsage, Toast.LENGTH_LONG).show();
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
     * The MapView needs the fragment's resume and pause forwarded to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapViewall.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewall.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request built here, since each one is tagged with this fragment,
        // before the MapView is destroyed.
        OkGo.getInstance().cancelTag(this);
        mapViewall.onDestroy();
    }

    //fragment对用户可见时异步加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        //当前界面被用户可见.刷新线路显示
        if (isVisibleToUser) {
            // The ticket is refreshed on every show, before the two requests that use it.
            ticket = Main.tickets;

            // Each request method builds and sends its request before returning. The shared nonce,
            // stamp and crc fields therefore stay consistent within each request, even though the
            // next call overwrites them.
            Province(Main.tmpcode);

            // Reloads the type 1 markers for Main.tmpcode each time the fragment is shown.
            refreshCityMarker();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }
}
