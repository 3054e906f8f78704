/*
 * Shows a map where a three-column area picker sets a route code and the map shows labelled
 * markers fetched for that code. When the fragment becomes visible it loads the area lists and the
 * first set of city markers. Area results reach the UI through handler message 0 or 1, and marker
 * results through message 3 or 4. Picking an area stores its code in Main.tmpcode and reloads city
 * markers; tapping a city marker loads yard markers around it, and tapping a yard marker opens
 * Quaryinfo. Every request carries a CRC signature built from the nonce, platform, ticket and
 * timestamp, plus the query values for the area requests, using the ticket copied from
 * Main.tickets in setUserVisibleHint.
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cdmap extends Fragment {
    /**
     * Tapping this row opens the area picker through onViewClicked.
     */
    @BindView(R.id.linallmap)
    LinearLayout linallmap;
    /**
     * A fresh Bundle is created for each marker and attached as its extra info; the marker click
     * listener reads type, id and position back from it.
     */
    private Bundle mBundle;
    @BindView(R.id.mapViewall)
    MapView mapViewall;
    @BindView(R.id.tvallmaproute)
    TextView tvallmaproute;
    private BaiduMap mBaidumap;
    private WeakHandler mHandler;
    private String ticket;
    /**
     * Signing state shared by all request methods: each call overwrites nonce, stamp, data and
     * crc, and the area callbacks also overwrite data with the response payload.
     */
    private String data, crc, stamp, nonce, messsage;
    private OptionsPickerView pvOptionarea;
    private SharedPreferences preferences;
    /**
     * Parallel lists: provices, citys and towns hold the area records whose codes are sent to the
     * server, while alprovice, alcity and altown hold the names shown in the picker. Every fill
     * adds to both lists of a level together, so index i of a name list and of its record list
     * refer to the same area.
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
    /**
     * Last known selected index of each picker column. The change listener compares new positions
     * against these to find which column moved, and message 0 recomputes them from Main.tmpcode.
     */
    private int pi = 0, ci = 0, ti = 0;
    private Procode pd;
    private Mrk mk;
    /**
     * mks holds the city-level markers from refreshCityMarker, drawn on message 3; ymks holds the
     * yard markers from refreshYardMarker, drawn on message 4.
     */
    private List<Mrk> mks = new ArrayList<>();
    private List<Mrk> ymks = new ArrayList<>();
    /**
     * Sent as authType with every marker request and passed to Quaryinfo; nothing here changes it.
     */
    private String authtype = "车队";
    private OverlayOptions option;
    /**
     * Overlay options for the marker set being drawn; the list is cleared before each redraw so
     * markers of the previous set are not added again.
     */
    private List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    /**
     * Gates the zoom-out reload: while true, finishing a map move at a zoom below 9 reloads the
     * city markers and sets it false.
     */
    private Boolean refresh = true;
    /**
     * The city marker clicked most recently; a second tap on that same marker is ignored, so its
     * yard request is not repeated.
     */
    private Marker markers=null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the layout root's own layout params are not applied here.
        View view = inflater.inflate(R.layout.allmap, null);
        // Binds the @BindView fields and the @OnClick handler; onViewCreated relies on mapViewall
        // being bound by this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //地图初始化
        mBaidumap = mapViewall.getMap();
        // Centres the map on a fixed starting point before any markers arrive; each marker set
        // later replaces this with a fit to its bounds.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.13, 117.20)));
        // The picker's columns are filled only by the handler, so the picker is empty until
        // Province succeeds. On submit it updates the label, stores the route code and reloads the
        // city markers.
        pvOptionarea = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A town entry named "全部" makes the label show only province and city; otherwise
                // all three names are joined with dots. The marker click handler later splits this
                // label on the dots.
                if (altown.get(options3).equals("全部")) {
                    tvallmaproute.setText(alprovice.get(options1) + "." + alcity.get(options2));
                } else {
                    tvallmaproute.setText(alprovice.get(options1) + "." + alcity.get(options2) + "." + altown.get(options3));
                }
                // The chosen town entry's code becomes the shared route code. This also applies to
                // the "全部" entry, whose own code is then sent as routeCode.
                Main.tmpcode = towns.get(options3).getCode();
                refreshCityMarker();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                System.out.println("o3" + options3);
                System.out.println("ti" + ti);
                // Only the first column that differs from its remembered index is handled per
                // event. Example: moving from (2,3,1) to (5,3,1) sets pi=5, ci=0 and ti=0 and
                // calls City with province 5's code; a change in the town column alone is only
                // recorded.
                if (pi != options1) {
                    pi = options1;
                    ci = 0;
                    ti = 0;
                    // The province's code goes to City, whose reply replaces both the city and the
                    // town columns.
                    City(provices.get(options1).getCode());
                } else if (ci != options2) {
                    ci = options2;
                    ti = 0;
                    // The city's code goes to Town, which replaces only the town column.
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
                // Reloads city markers when a map move ends below zoom 9, but only while refresh
                // is true. For example, ending at 8.5 reloads and clears the flag, and a further
                // zoom-out to 7 does not reload until a marker click sets the flag again.
                if (mapStatus.zoom < 9 && refresh) {
                    refreshCityMarker();
                    refresh = false;
                }
            }
        });
        // Single place where request results reach the UI: 0 after Province, 1 after City or Town,
        // 3 after city markers and 4 after yard markers; message 2 does nothing.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        // Matches the leading digits of Main.tmpcode against the area codes. For
                        // "120101001" the province code must equal "120000000", the city code
                        // "120100000" and the town code "120101000". Each loop keeps the last
                        // matching index; if nothing matches, the index keeps its earlier value.
                        // Main.tmpcode needs at least six characters, or substring throws.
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
                        // setNPicker gives each column its own independent list rather than linked
                        // sub-lists, which is why City and Town refetch the lower columns whenever
                        // an upper column changes.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        // Same label rule as in onOptionsSelect, applied here to the selection
                        // derived from Main.tmpcode.
                        if (altown.get(ti).equals("全部")) {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci));
                        } else {
                            tvallmaproute.setText(alprovice.get(pi) + "." + alcity.get(ci) + "." + altown.get(ti));
                        }
                        break;
                    case 1:
                        // City or Town has just replaced the lower lists. The picker receives the
                        // new lists and is reselected at the indices set by the change listener,
                        // which are 0 for any column that was reset.
                        pvOptionarea.setNPicker(alprovice, alcity, altown);
                        pvOptionarea.setSelectOptions(pi, ci, ti);
                        break;
                    case 2:
                        break;
                    case 3:
                        //产生大头针列表
                        if (mks.size() > 0) {
                            options.clear();
                            mBaidumap.clear();
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            for (int i = 0; i < mks.size(); i++) {
                                mBundle = new Bundle();
                                TextView textView = new TextView(getContext());
                                // Type "1" marks a city marker, which the click listener answers
                                // with a yard request; yard markers carry "2".
                                mBundle.putString("type", "1");
                                mBundle.putString("title", "" + i);
                                mBundle.putString("id", mks.get(i).getId());
                                mBundle.putString("lat", mks.get(i).getLat());
                                mBundle.putString("lng", mks.get(i).getLng());
                                mBundle.putString("cont", mks.get(i).getCont());
                                textView.setGravity(Gravity.CENTER);
                                textView.setBackgroundResource(R.drawable.shape_corner);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                textView.setTextColor(Color.BLACK);
                                // Parsing turned newlines in the content into spaces, and this
                                // turns every space back into a line break. For example, "A\nB" is
                                // stored as "A B" and drawn on two lines.
                                textView.setText(mks.get(i).getCont().replace(" ", "\n"));
                                textView.destroyDrawingCache();
                                // Measuring with UNSPECIFIED gives the text's natural size. The
                                // laid-out bounds are 60 px wider and taller than that, and these
                                // bounds set the size of the cached bitmap.
                                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                //测量并布局后取绘制缓存，作为标记图标
                                textView.layout(0, 0, textView.getMeasuredWidth() + 60, textView.getMeasuredHeight() + 60);
                                textView.setPadding(20, 20, 20, 20);
                                textView.setDrawingCacheEnabled(true);
                                // The cached drawing becomes the marker icon, so the marker shows
                                // its label text instead of a pin image.
                                Bitmap bitmapText = textView.getDrawingCache(true);

                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmapText);
                                // Latitude and longitude arrive as strings; a value that is not a
                                // number makes parseDouble throw here.
                                option = new MarkerOptions().position(new LatLng(Double.parseDouble(mks.get(i).getLat()),
                                        Double.parseDouble(mks.get(i).getLng())))
                                        .icon(bd).extraInfo(mBundle);
                                options.add(option);
                                // Every marker position is added to the bounds, so the camera
                                // update that follows shows all of them.
                                builder.include(new LatLng(Double.parseDouble(mks.get(i).getLat()), Double.parseDouble(mks.get(i).getLng())));
                            }
                            mBaidumap.addOverlays(options);
                            //设置要显示的范围
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300,
                                    mapViewall.getHeight() - 300));
                            // The listener is installed again on every city redraw and also serves
                            // yard markers, telling the two apart by the "type" extra.
                            mBaidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {
                                    System.out.println("mk"+marker);
                                    System.out.println("mk"+(marker!=markers));

                                    // markers is assigned only after a city marker click, so any
                                    // yard marker and any other city marker pass this check.
                                    if(marker!=markers){
                                        Bundle bd=marker.getExtraInfo();
                                        String type=bd.getString("type");
                                        String title=bd.getString("title");
                                        String id=bd.getString("id");
                                        String lat=bd.getString("lat");
                                        String lng=bd.getString("lng");
                                        String cont=bd.getString("cont");
                                        System.out.println("te"+type);
                                        // For a city marker, loads the yards around it by sending
                                        // its id and position, and remembers the marker so a
                                        // repeated tap on it is ignored.
                                        if (type.equals("1")) {
                                            refreshYardMarker(id, lat, lng);
                                            refresh = false;
                                            markers=marker;
                                        }
                                        else if(type.equals("2")){
                                            // Picks the most specific area name from the label for
                                            // the detail screen. With three parts it takes the
                                            // town unless that is "全部"; otherwise it takes the
                                            // city unless that is "市辖区", in which case it takes
                                            // the province. For example, "P.C.T" gives "T" and
                                            // "P.市辖区" gives "P".
                                            String u=tvallmaproute.getText().toString().trim();
                                            System.out.println("u"+u);
                                            String[] areas=u.split("\\.");
                                            if(areas.length==3) {
                                                if (!areas[2].equals("全部")) {
                                                    u = areas[2];
                                                } else {
                                                    if (!areas[1].equals("市辖区")) {
                                                        u = areas[1];
                                                    } else {
                                                        u = areas[0];
                                                    }
                                                }
                                            }else if(areas.length==2){
                                                if (!areas[1].equals("市辖区")) {
                                                    u = areas[1];
                                                } else {
                                                    u = areas[0];
                                                }
                                            }
                                            // For a yard marker, opens Quaryinfo with query id
                                            // "2", the yard id, the auth type and the chosen area
                                            // name.
                                            Intent it = new Intent(getContext(), Quaryinfo.class);
                                            it.putExtra("qid", "2");
                                            it.putExtra("yardid", id);
                                            it.putExtra("authtype", authtype);
                                            it.putExtra("targetname",u);
                                            startActivity(it);
                                            System.out.println("it");
                                        }
                                        // This runs after either branch, so a city marker click
                                        // also leaves refresh true, and the next zoom-out below 9
                                        // reloads the city markers again.
                                        refresh=true;
                                    }
                                        return false;
                                }
                            });
                        } else if (mks.size() == 0) {
                            options.clear();
                            mBaidumap.clear();
                        }
                        break;
                    case 4:
                        // Draws yard markers the same way as case 3, tagged type "2" and without
                        // "cont" in their extras. An empty result leaves the current markers in
                        // place.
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

                                TextView textView = new TextView(getContext());
                                textView.setGravity(Gravity.CENTER);
                                textView.setBackgroundResource(R.drawable.shape_corner);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                textView.setTextColor(Color.BLACK);
                                textView.setText(ymks.get(i).getCont().replace(" ", "\n"));
                                textView.destroyDrawingCache();
                                textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                //测量并布局后取绘制缓存，作为标记图标
                                textView.layout(0, 0, textView.getMeasuredWidth() + 60, textView.getMeasuredHeight() + 60);

                                textView.setPadding(20, 20, 20, 20);
                                textView.setDrawingCacheEnabled(true);
                                Bitmap bitmapText = textView.getDrawingCache(true);

                                BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmapText);
                                option = new MarkerOptions().position(new LatLng(Double.parseDouble(ymks.get(i).getLat())
                                        , Double.parseDouble(ymks.get(i).getLng())))
                                        .icon(bd).extraInfo(mBundle);
                                options.add(option);
                                builder.include(new LatLng(Double.parseDouble(ymks.get(i).getLat()), Double.parseDouble(ymks.get(i).getLng())));
                            }

                            mBaidumap = mapViewall.getMap();
                            mBaidumap.addOverlays(options);
                            //设置要显示的范围
                            mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapViewall.getWidth() - 300,
                                    mapViewall.getHeight() - 300));
                        }


                        break;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.linallmap)
    public void onViewClicked() {
        // Opens the area picker; its columns stay empty until Province has delivered the lists.
        pvOptionarea.show();
    }

    /**
     * Requests the city-level markers for Main.tmpcode; on success it replaces mks and posts
     * message 3. The signed string lists each signed name in alphabetical order followed by its
     * value; the JSON body with authType and routeCode is not part of it.
     */
    private void refreshCityMarker() {
        String url = Apiurl.SearchCityCount + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        // A checksum string that is not 8 characters long is passed through addZeroForNum with
        // length 8 before it is sent as the signature header.
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);
        HashMap<String, String> params = new HashMap<>();
        params.put("authType", authtype);
        params.put("routeCode", Main.tmpcode);

        JSONObject jsonObject = new JSONObject(params);
        // The request is tagged with this fragment so onDestroyView can cancel it. The ticket is
        // sent both in the URL and through params, and the JSON object is uploaded as the body
        // string.
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc).params("ticket",ticket)
                .upString(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                System.out.println("con" + response.body());
                String content = response.body();
                JSONObject outjsonclass = null;
                try {
                    outjsonclass = new JSONObject(content);
                    // The reply carries code, msg and data. Only code "0" counts as success; any
                    // other code shows msg in a toast and leaves the previous markers in place.
                    String code = outjsonclass.getString("code");
                    messsage = outjsonclass.getString("msg");

                    String data = outjsonclass.getString("data");

                    System.out.println("code" + code);
                    System.out.println("message" + messsage);
                    System.out.println("data" + data);
                    if (code.equals("0")) {
                        // data is a JSON array of markers, each with id, latitude, longitude and a
                        // callout object whose content becomes the label.
                        JSONArray jsonroutes = new JSONArray(data);
                        // mks is cleared only once the reply has parsed as successful. A
                        // JSONException part-way through the loop leaves mks partly filled and
                        // sends no message, so the map is not redrawn.
                        mks.clear();

                        for (int i = 0; i < jsonroutes.length(); i++) {
                            JSONObject temproute = jsonroutes.getJSONObject(i);

                            String id = temproute.getString("id");
                            String latitude = temproute.getString("latitude");
                            String longitude = temproute.getString("longitude");
                            String callout = temproute.getString("callout");
                            JSONObject calloutobj = new JSONObject(callout);
                            String contents = calloutobj.getString("content").replace("\n", " ");
                            mk = new Mrk(id, latitude, longitude, contents);
                            mks.add(mk);
                            System.out.println(mk.toString());
                        }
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

    /**
     * Requests the yard markers for one clicked city marker, sending its id and coordinates with
     * the route code; on success it replaces ymks and posts message 4. Signing works as in
     * refreshCityMarker, so these marker fields are not part of the signed string.
     */
    private void refreshYardMarker(String markerId, String markerlatitude, String markerlongitude) {
        String url = Apiurl.SearchYardCount + "?ticket=" + ticket;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc).params("ticket",ticket)
                .upString(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                System.out.println("con" + response.body());
                String content = response.body();
                JSONObject outjsonclass = null;
                try {
                    outjsonclass = new JSONObject(content);
                    String code = outjsonclass.getString("code");
                    messsage = outjsonclass.getString("msg");

                    String data = outjsonclass.getString("data");

                    System.out.println("code" + code);
                    System.out.println("message" + messsage);
                    System.out.println("data" + data);
                    if (code.equals("0")) {
                        JSONArray jsonroutes = new JSONArray(data);
                        // Same success rule as for city markers: ymks is cleared only after code
                        // "0" and is then refilled from the array.
                        ymks.clear();

                        for (int i = 0; i < jsonroutes.length(); i++) {
                            JSONObject temproute = jsonroutes.getJSONObject(i);

                            String id = temproute.getString("id");
                            String latitude = temproute.getString("latitude");
                            String longitude = temproute.getString("longitude");
                            String callout = temproute.getString("callout");
                            JSONObject calloutobj = new JSONObject(callout);
                            String contents = calloutobj.getString("content").replace("\n", " ");
                            mk = new Mrk(id, latitude, longitude, contents);
                            ymks.add(mk);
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

    /**
     * Loads all three area levels for the given code. On success it replaces every level's lists
     * and posts message 0, which selects the entries that match Main.tmpcode.
     */
    private void Province(String citycode) {
        String url = Apiurl.SearchProvinceArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signed string also covers the query values, in alphabetical name-then-value form.
        // With cityCode "X" it begins "cityCodeXincludeAlltruenonce", so any change to the query
        // must be mirrored here.
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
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
                        JSONObject outjsonclass = null;
                        try {
                            outjsonclass = new JSONObject(content);
                            String code = outjsonclass.getString("code");
                            messsage = outjsonclass.getString("msg");

                            // Overwrites the shared data field, which held the signed string, with
                            // the response payload.
                            data = outjsonclass.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                // The payload is an object with provinces, citys and towns arrays
                                // whose entries carry Id, Code and Name. Each name list is filled
                                // in step with its record list.
                                JSONObject jsondata = new JSONObject(data);
                                provices.clear();
                                citys.clear();
                                towns.clear();
                                alprovice.clear();
                                alcity.clear();
                                altown.clear();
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
     * Called with a province code when the province column changes; replaces the city and town
     * lists and posts message 1, leaving the province list untouched.
     */
    private void City(String citycode) {
        String url = Apiurl.SearchCityArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String content = response.body();
                        JSONObject outjsonclass = null;
                        try {
                            outjsonclass = new JSONObject(content);
                            String code = outjsonclass.getString("code");
                            messsage = outjsonclass.getString("msg");

                            data = outjsonclass.getString("data");

                            System.out.println("code" + code);
                            System.out.println("message" + messsage);
                            System.out.println("data" + data);
                            if (code.equals("0")) {
                                JSONObject jsondata = new JSONObject(data);
                                // Only the levels below the changed column are emptied and
                                // refilled; the province lists keep their entries.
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
     * Called with a city code when the city column changes; replaces only the town lists and posts
     * message 1.
     */
    private void Town(String citycode) {
        String url = Apiurl.SearchTownArray + "?ticket=" + ticket + "&cityCode=" + citycode + "&includeAll=true";
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        data = "cityCode" + citycode + "includeAlltruenonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc c = new Crc();
        crc = c.getCrc32(data);
        if (crc.length() != 8) {
            crc = c.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)//
                .tag(this)//
                .headers("platform", Apiurl.platform)//
                .headers("timestamp", stamp)//
                .headers("nonce", nonce)//
                .headers("signature", crc)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                System.out.println("con" + response.body());
                String content = response.body();
                JSONObject outjsonclass = null;
                try {
                    outjsonclass = new JSONObject(content);
                    String code = outjsonclass.getString("code");
                    messsage = outjsonclass.getString("msg");

                    data = outjsonclass.getString("data");

                    System.out.println("code" + code);
                    System.out.println("message" + messsage);
                    System.out.println("data" + data);
                    if (code.equals("0")) {
                        JSONObject jsondata = new JSONObject(data);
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
                        // Posts message 1, as City does, so the picker gets the new town list and
                        // is reselected at the town index the change listener reset to 0.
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
        // The map view gets the fragment's resume and pause calls so that its rendering follows
        // the fragment's lifecycle.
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
        // Cancels the requests tagged with this fragment so their callbacks do not reach the views
        // after destruction, then destroys the map view.
        OkGo.getInstance().cancelTag(this);
        mapViewall.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Each time the fragment is shown, the ticket is copied from Main.tickets, then the area
        // lists and the city markers are both reloaded for the current Main.tmpcode. The two
        // requests run independently, so messages 0 and 3 can arrive in either order.
        if (isVisibleToUser) {
            ticket = Main.tickets;
            Province(Main.tmpcode);
           refreshCityMarker();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
