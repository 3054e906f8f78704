/*
 * Shows a Baidu map of markers filtered by a three-level province/city/town picker, and loads both
 * the picker options and the markers through signed HTTP requests. When the fragment becomes
 * visible it copies the ticket from Main, loads region lists for Main.tmpcode and fetches
 * city-level markers. Each request callback fills shared lists and sends a numbered message to
 * mHandler, which updates the picker (0, 1) or redraws the map (3, 4). Choosing a region writes
 * its code back into Main.tmpcode and reloads city markers. Tapping a city marker loads yard
 * markers around it, and tapping a yard marker opens Quaryinfo. Every request reuses the nonce,
 * stamp, data and crc fields to build its signature headers.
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

public class Lhdmap extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView; onResume, onPause and onDestroyView forward their
     * lifecycle calls to it, so it must stay bound for the whole view lifetime.
     */
    @BindView(R.id.mapViewall)
    MapView mapViewall;
    /**
     * Shows the chosen region as names joined by "." (for example "A.B" or "A.B.C"). The
     * yard-marker click handler later splits this text to pick a target name, so its format must
     * stay in step with that parsing.
     */
    @BindView(R.id.tvallmaproute)
    TextView tvallmaproute;

    private SharedPreferences preferences;

    /**
     * Map controller taken from mapViewall in onViewCreated; the handler clears it, adds overlays
     * to it and moves its camera.
     */
    private BaiduMap mBaidumap;
    /**
     * Three-wheel picker whose wheels are fed by alprovice, alcity and altown in that order.
     */
    private OptionsPickerView pvOptionarea;
    /**
     * Each Procode list is index-parallel with the name list of the same level (provices with
     * alprovice, and so on). A wheel index selects both the shown name and the code, so each pair
     * is always cleared and filled together.
     */
    private List<Procode> provices = new ArrayList<>();
    private List<Procode> citys = new ArrayList<>();
    private List<Procode> towns = new ArrayList<>();
    private List<Procode> villages = new ArrayList<>();
    private ArrayList<String> alprovice = new ArrayList<>();
    private ArrayList<String> alcity = new ArrayList<>();
    private ArrayList<String> altown = new ArrayList<>();
    private ArrayList<String> alvillage = new ArrayList<>();
    private ArrayList<String> alyard = new ArrayList<>();

    /**
     * Last known wheel positions for province, city and town. The change listener compares new
     * positions against them to find which wheel moved, and handler case 0 sets them from
     * Main.tmpcode.
     */
    private int pi = 0;
    private int ci = 0;
    private int ti = 0;

    /**
     * City-level markers parsed by refreshCityMarker and drawn by handler case 3.
     */
    private List<Mrk> mks = new ArrayList<>();
    /**
     * Yard-level markers parsed by refreshYardMarker and drawn by handler case 4.
     */
    private List<Mrk> ymks = new ArrayList<>();


    /**
     * Sent as authType in both marker requests and passed on to Quaryinfo as the "authtype" extra.
     */
    private String authtype = "落货点";
    /**
     * Copied from Main.tickets in setUserVisibleHint before any request is made; it goes into
     * every URL and into each signature string.
     */
    private String ticket;
    /**
     * nonce, data, stamp and crc are scratch fields shared by all request methods. Each method
     * overwrites them before sending, and the region callbacks also overwrite data with the
     * response payload.
     */
    private String nonce;
    private String data;
    private String stamp;
    private String crc;

    //返回数据
    private String messsage;
    /**
     * Temporaries that hold the last Procode or Mrk built while parsing a response.
     */
    private Procode pd;
    private Mrk mk;
    @BindView(R.id.linallmap)
    LinearLayout linallmap;
    /**
     * Extras for the marker being built; a new Bundle is made for each marker so every marker
     * keeps its own values.
     */
    private Bundle mBundle;
    /**
     * Batch of marker options passed to addOverlays; it is cleared before each redraw so old
     * markers are not added again.
     */
    private List<OverlayOptions> options = new ArrayList<>();
    private OverlayOptions option;


    /**
     * Gates the zoom-out reload: once zooming below level 9 has reloaded city markers, the flag
     * stays false until a marker tap sets it back to true.
     */
    private Boolean refresh = true;
    /**
     * Last city marker that was tapped. A tap on the same marker object is ignored, so tapping it
     * again sends no new yard request.
     */
    private Marker markers = null;


    /**
     * Receives message codes from the request callbacks: 0 after Province, 1 after City or Town, 3
     * after city markers and 4 after yard markers. All picker and map updates happen in its
     * callback.
     */
    private WeakHandler mHandler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife then fills the @BindView fields and wires the
        // @OnClick method.
        View view = inflater.inflate(R.layout.allmap, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Centers the map on a fixed coordinate until the first marker batch moves the camera.
        mBaidumap = mapViewall.getMap();
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.13, 117.20)));
        //省市县选择器
        pvOptionarea = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int o1, int o2, int o3, View v) {
                // The town name is left out when the town entry is "全部". For example, "A", "B" and
                // "全部" give "A.B", while "A", "B" and "C" give "A.B.C".
                if (altown.get(o3).equals("全部")) {
                    tvallmaproute.setText(alprovice.get(o1) + "." + alcity.get(o2));
                } else {
                    tvallmaproute.setText(alprovice.get(o1) + "." + alcity.get(o2) + "." + altown.get(o3));
                }
                // Stores the selected town entry's code in the shared Main.tmpcode, including the
                // "全部" entry's code. refreshCityMarker then sends it as routeCode.
                Main.tmpcode = towns.get(o3).getCode();
                refreshCityMarker();
            }

        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int o1, int o2, int o3) {
                System.out.println("o3" + o3);
                System.out.println("ti" + ti);
                // Only the highest wheel that changed is handled. A province change resets the
                // lower indices to 0 and reloads cities and towns through City; a city change
                // reloads towns through Town; a town change only records the index. The reloads
                // are asynchronous, and handler case 1 later refills the wheels.
                if (pi != o1) {
                    pi = o1;
                    ci = 0;
                    ti = 0;
                    City(provices.get(o1).getCode());
                } else if (ci != o2) {
                    ci = o2;
                    ti = 0;
                    Town(citys.get(o2).getCode());
                } else if (ti != o3) {
                    ti = o3;
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("选择").build();
        //地图状态变化监听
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
                // Example: the user finishes a zoom at 8.5 while refresh is true, so city markers
                // reload and refresh becomes false; further zoom-outs below 9 do nothing until a
                // marker tap.
                if (mapStatus.zoom < 9 && refresh) {
                    refreshCityMarker();
                    refresh = false;
                }

            }
        });
        //处理网络请求返回后的消息
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://省市区县选项初始设置
                        // Finds each wheel position by matching a code prefix of Main.tmpcode
                        // padded with zeros: 2 digits plus seven zeros for provinces, 4 plus five
                        // for cities, 6 plus three for towns. For "120101001" these are
                        // "120000000", "120100000" and "120101000". If there are several matches
                        // the last one wins; if there is none, the index keeps its earlier value.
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
                        // The new lists are installed before setSelectOptions so the indices refer
                        // to the current data.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        // Same label rule as in onOptionsSelect, applied to the restored
                        // positions.
                        if (altown.get(ti).equals("全部")) {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci));
                        } else {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci) + "." + altown.get(ti));
                        }
                        break;
                    case 1:
                        // Refills the wheels after City or Town. The change listener has already
                        // reset the lower indices to 0, so those wheels show their first entry.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        break;
                    case 3://添加市大头针
                        // Replaces every overlay with the city markers. Each marker carries type
                        // "1" plus id, coordinates and content in its extra info, which the click
                        // listener reads back.
                        if (mks.size() > 0) {
                            options.clear();
                            mBaidumap.clear();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < mks.size(); i++) {
                                mBundle = new Bundle();
                                mBundle.putString("type", "1");
                                mBundle.putString("title", "" + i);
                                mBundle.putString("id", mks.get(i).getId());
                                mBundle.putString("lat", mks.get(i).getLat());
                                mBundle.putString("lng", mks.get(i).getLng());
                                mBundle.putString("cont", mks.get(i).getCont());
                                // Each marker icon is a TextView rendered to a bitmap. Spaces in
                                // the content become line breaks here, which reverses the
                                // newline-to-space change made while parsing; spaces that were in
                                // the original text also break lines.
                                TextView textView = new TextView(getContext());// 定义一个TextView
                                textView.setGravity(Gravity.CENTER);
                                textView.setBackgroundResource(R.drawable.shape_corner);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                textView.setTextColor(Color.BLACK);
                                textView.setText(mks.get(i).getCont().replace(" ", "\n"));
                                textView.destroyDrawingCache();
                                // Measuring with UNSPECIFIED gives the text's natural size, and
                                // layout adds 60 px to each side length. For example, a 100x40
                                // measure gives a 160x100 view. The padding of 20 per side is set
                                // after layout, and the drawing cache is then captured as the
                                // icon.
                                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                textView.layout(0, 0, textView.getMeasuredWidth() + 60, textView.getMeasuredHeight() + 60);
                                textView.setPadding(20, 20, 20, 20);
                                textView.setDrawingCacheEnabled(true);
                                Bitmap bitmapText = textView.getDrawingCache(true);
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmapText);
                                option = new MarkerOptions()
                                        .position(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng()))).icon(bd).extraInfo(mBundle);
                                options.add(option);
                                // Every marker position is added to the bounds so the camera can
                                // fit all of them at once.
                                builder.include(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng())));
                            }
                            mBaidumap.addOverlays(options);
                            // Fits the bounds into an area 300 px smaller than the map view in
                            // each direction. A 1080x1920 view gives 780x1620.
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));
                            // A new click listener is set on every city redraw. It also handles
                            // the yard markers drawn by case 4, which sets no listener of its own,
                            // and tells the two kinds apart by the "type" extra.
                            mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    System.out.println("mk" + marker);
                                    System.out.println("mk" + (marker != markers));
                                    // Reference comparison with the last tapped city marker; yard
                                    // markers never equal it, so they are always handled.
                                    if (marker != markers) {
                                        Bundle bundle = marker.getExtraInfo();
                                        String type = bundle.getString("type");
                                        String title = bundle.getString("title");
                                        String id = bundle.getString("id");
                                        String lat = bundle.getString("lat");
                                        String lng = bundle.getString("lng");
                                        String cont = bundle.getString("cont");
                                        System.out.println("te" + type);
                                        // City marker: requests yard markers around its id and
                                        // coordinates, and remembers it so a repeat tap is
                                        // skipped.
                                        if (type.equals("1")) {
                                            refreshYardMarker(id, lat, lng);
                                            refresh = false;
                                            markers = marker;
                                        } else if (type.equals("2")) {
                                            String u = tvallmaproute.getText().toString().trim();
                                            System.out.println("u" + u);
                                            // The dot is escaped because split takes a regular
                                            // expression, in which an unescaped dot would match
                                            // any character.
                                            String[] areas = u.split("\\.");
                                            // Example: "A.B.C" gives "C". "A.B.全部" gives "B", or
                                            // "A" when B is "市辖区". A two-part "A.B" gives "B", or
                                            // "A" when B is "市辖区". Any other part count keeps the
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

                                            // Opens Quaryinfo with qid "2", the yard id, the auth
                                            // type and the derived target name.
                                            Intent intent = new Intent(getContext(), Quaryinfo.class);
                                            intent.putExtra("qid", "2");
                                            intent.putExtra("yardid", id);
                                            intent.putExtra("authtype", authtype);
                                            intent.putExtra("targetname", u);
                                            startActivity(intent);
                                            System.out.println("it");
                                        }
                                        // Set after every handled tap, which overrides the false
                                        // set in the city branch, so the next zoom below 9 reloads
                                        // city markers.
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
                    case 4://添加大头针
                        // Works like case 3 but tags markers with type "2" and stores no "cont"
                        // extra. An empty list leaves the map unchanged, so the city markers stay
                        // visible.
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
                                TextView textView = new TextView(getContext());// 定义一个TextView
                                textView.setGravity(Gravity.CENTER);
                                textView.setBackgroundResource(R.drawable.shape_corner);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                textView.setTextColor(Color.BLACK);
                                textView.setText(ymks.get(i).getCont().replace(" ", "\n"));
                                textView.destroyDrawingCache();
                                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                textView.layout(0, 0, textView.getMeasuredWidth() + 60, textView.getMeasuredHeight() + 60);
                                textView.setPadding(20, 20, 20, 20);
                                textView.setDrawingCacheEnabled(true);
                                Bitmap bitmapText = textView.getDrawingCache(true);
                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmapText);
                                option = new MarkerOptions()
                                        .position(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng()))).icon(bd).extraInfo(mBundle);
                                options.add(option);
                                builder.include(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng())));
                            }
                            // Takes the controller from the same map view again before adding the
                            // yard overlays.
                            mBaidumap = mapViewall.getMap();
                            mBaidumap.addOverlays(options);
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300, mapViewall.getHeight() - 300));
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Tapping the route row opens the region picker built in onViewCreated.
     */
    @OnClick(R.id.linallmap)
    public void onViewClicked() {
        pvOptionarea.show();
    }

    /*更新标记*/
    private void refreshCityMarker() {
        String url = Apiurl.SearchCityCount + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signature string joins keys and values with no separators, with keys in alphabetical
        // order: nonce, platform, ticket, timestamp. Body fields are not included, and any change
        // to the order or to the included pairs changes the resulting signature.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        // CRC32 of the signature string. When the result is not 8 characters long it is passed to
        // addZeroForNum with length 8 before being sent as the signature header.
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        HashMap<String, String> params = new HashMap<>();
        params.put("authType", authtype);
        params.put("routeCode", Main.tmpcode);
        // The parameter map becomes the JSON request body; the ticket is sent separately in the
        // URL and as a request parameter.
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket).upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jobj = new JSONObject(body);
                            String code = jobj.getString("code");
                            messsage = jobj.getString("msg");
                            String data = jobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            // The status code is compared as a string, so numeric codes are read
                            // through getString before the comparison.
                            if (code.equals("0")) {
                                JSONArray jsonroutes = new JSONArray(data);
                                mks.clear();
                                for (int i = 0; i < jsonroutes.length(); i++) {
                                    JSONObject temproute = jsonroutes.getJSONObject(i);
                                    String id = temproute.getString("id");
                                    String latitude = temproute.getString("latitude");
                                    String longitude = temproute.getString("longitude");
                                    String callout = temproute.getString("callout");
                                    // The callout field is parsed as a second JSON object to read
                                    // its content, and its newlines are turned into spaces for
                                    // storage.
                                    JSONObject jo = new JSONObject(callout);
                                    String contents = jo.getString("content").replace("\n", " ");
                                    mk = new Mrk(id, latitude, longitude, contents);
                                    mks.add(mk);
                                    System.out.println(mk.toString());
                                }
                                // Drawing is left to the handler; this callback only fills mks.
                                mHandler.sendEmptyMessage(3);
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


    /*更新标记*/
    private void refreshYardMarker(String markerId, String markerlatitude, String markerlongitude) {
        String url = Apiurl.SearchYardCount + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signature covers the same four pairs as the city request; the marker fields in the
        // body are not part of it.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        HashMap<String, String> params = new HashMap<>();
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
                .params("ticket", ticket).upString(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> content) {
                        System.out.println("con" + content.body());
                        String body = content.body();
                        try {
                            JSONObject jobj = new JSONObject(body);
                            String code = jobj.getString("code");
                            messsage = jobj.getString("msg");
                            String data = jobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONArray jsonroutes = new JSONArray(data);
                                ymks.clear();
                                for (int i = 0; i < jsonroutes.length(); i++) {
                                    JSONObject temproute = jsonroutes.getJSONObject(i);
                                    String id = temproute.getString("id");
                                    String latitude = temproute.getString("latitude");
                                    String longitude = temproute.getString("longitude");
                                    String callout = temproute.getString("callout");
                                    JSONObject jo = new JSONObject(callout);
                                    String contents = jo.getString("content").replace("\n", " ");
                                    mk = new Mrk(id, latitude, longitude, contents);
                                    ymks.add(mk);
                                    // Prints the whole yard list after each entry is added.
                                    System.out.println(ymks.toString());
                                }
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

    /*省层级*/
    private void Province(String citycode) {
        String url = Apiurl.SearchProvinceArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The query parameters lead the signature string, again in alphabetical key order. For
        // citycode "120101000" it begins "cityCode120101000includeAlltruenonce...".
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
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
                        String body = content.body();
                        try {
                            JSONObject jobj = new JSONObject(body);
                            String code = jobj.getString("code");
                            messsage = jobj.getString("msg");
                            // Overwrites the shared data field with the response payload before it
                            // is parsed.
                            data = jobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jdata = new JSONObject(data);
                                // All six lists are cleared before parsing so each Procode list
                                // stays parallel with its name list. A missing key halfway through
                                // leaves them partly filled, and no message is sent.
                                provices.clear();
                                citys.clear();
                                towns.clear();
                                alprovice.clear();
                                alcity.clear();
                                altown.clear();
                                JSONArray proarray = jdata.getJSONArray("provinces");
                                for (int i = 0; i < proarray.length(); i++) {
                                    JSONObject jsonObject = proarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    provices.add(pd);
                                    alprovice.add(Name);
                                }
                                // City and town arrays fill the lower wheels for the province that
                                // the code falls in.
                                JSONArray cityarray = jdata.getJSONArray("citys");
                                for (int i = 0; i < cityarray.length(); i++) {
                                    JSONObject jsonObject = cityarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    citys.add(pd);
                                    alcity.add(Name);
                                }
                                JSONArray townarray = jdata.getJSONArray("towns");
                                for (int i = 0; i < townarray.length(); i++) {
                                    JSONObject jsonObject = townarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }
                                // Message 0, not 1, so the handler also looks up the indices and
                                // rewrites the label.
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

    /*市层级*/
    private void City(String citycode) {
        String url = Apiurl.SearchCityArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Same signature layout as Province, with the province code as cityCode.
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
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
                        String body = content.body();
                        try {
                            JSONObject jobj = new JSONObject(body);
                            String code = jobj.getString("code");
                            messsage = jobj.getString("msg");
                            data = jobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jdata = new JSONObject(data);
                                // Cities and towns are cleared together because the town list
                                // belongs to the first city of the new province.
                                citys.clear();
                                towns.clear();
                                alcity.clear();
                                altown.clear();
                                JSONArray cityarray = jdata.getJSONArray("citys");
                                for (int i = 0; i < cityarray.length(); i++) {
                                    JSONObject jsonObject = cityarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    citys.add(pd);
                                    alcity.add(Name);
                                }
                                JSONArray townarray = jdata.getJSONArray("towns");
                                for (int i = 0; i < townarray.length(); i++) {
                                    JSONObject jsonObject = townarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }
                                // Message 1 only refills the wheels; the label keeps its old text
                                // until the user confirms a choice.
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


    /*镇层级加载*/
    private void Town(String citycode) {
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Same signature layout as Province, with the city code as cityCode.
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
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
                        String body = content.body();
                        try {
                            JSONObject jobj = new JSONObject(body);
                            String code = jobj.getString("code");
                            messsage = jobj.getString("msg");
                            data = jobj.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jdata = new JSONObject(data);
                                // Only the town lists are cleared, so the province and city lists
                                // stay aligned with their wheels.
                                towns.clear();
                                altown.clear();
                                JSONArray townarray = jdata.getJSONArray("towns");
                                for (int i = 0; i < townarray.length(); i++) {
                                    JSONObject jsonObject = townarray.getJSONObject(i);
                                    String Id = jsonObject.getString("Id");
                                    String Code = jsonObject.getString("Code");
                                    String Name = jsonObject.getString("Name");
                                    pd = new Procode(Id, Code, Name);
                                    towns.add(pd);
                                    altown.add(Name);
                                }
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

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the fragment's resume and pause passed on to it.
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
        // Cancels every request tagged with this fragment before the map view is destroyed, so no
        // later callback draws on it.
        OkGo.getInstance().cancelTag(this);
        mapViewall.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible it takes the current ticket from Main, then
        // reloads the region lists and the city markers for Main.tmpcode. The ticket must be set
        // first because both requests put it in their URLs and signatures.
        if (isVisibleToUser) {
            ticket = Main.tickets;
            Province(Main.tmpcode);
            refreshCityMarker();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
