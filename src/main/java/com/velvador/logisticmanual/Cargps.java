/*
 * Shows one vehicle on a map: its latest reported position, or the route it drove on a chosen day.
 * A bottom popup builds the plate number from a grid of prefix characters, a letter and digit
 * keypad, or up to four plates from history. Each plate or date confirmation sends a signed POST
 * through OkGo. The response's nested JSON either becomes a rotated truck marker with an info
 * window, or becomes start and end markers joined by a polyline, after the previous overlays are
 * cleared. Plate, chosen date, calendar state and history text are activity fields shared by the
 * popups and the request methods, so a plate has to be set before a track date can be searched.
 * When the server reports no valid record, the new-location and track requests open a popup that
 * leads to the recharge screen.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the location listener and the map's location source. Location-manager callbacks
 * arrive here and are passed on to the map's my-location layer through the listener the map
 * supplies in activate.
 */
public class Cargps extends Activity implements TencentLocationListener, LocationSource {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.txmap)
    MapView txmap;
    @BindView(R.id.btngps)
    Button btngps;
    @BindView(R.id.tvgpscarnum)
    TextView tvgpscarnum;
    @BindView(R.id.tvgpstrack)
    TextView tvgpstrack;
    @BindView(R.id.tvgpscontent)
    TextView tvgpscontent;
    /**
     * Opened in onCreate on the "logisticmanualinfo" file. It supplies the ticket, the stored
     * coordinates and the town name, and is only read here.
     */
    private SharedPreferences preferences;
    /**
     * Sent three ways in every request: in the query string, as a form parameter and inside the
     * signature input. It is empty if the preference was never written.
     */
    private String ticket = "";
    /**
     * The plate being typed or chosen. Opening the picker clears it. The keypad stops appending at
     * seven characters and the confirm checks require at least seven, so a typed plate is exactly
     * seven characters long.
     */
    private String carnumber = "";
    /**
     * nonce, stamp, data and crc are scratch fields that each request method overwrites before
     * building its request. The headers read their values at once, so a later call cannot change a
     * request that has already been built.
     */
    private String nonce = "";
    private String stamp = "";
    private String data = "";
    private String crc = "";
    /**
     * Receives the "msg" value of the latest response and is only written and printed.
     */
    private String message = "";
    private TencentSearch mTencentSearch;
    private TencentLocationManager mLocationManager;
    private TencentMap mTencentMap;
    /**
     * Supplied by the map through activate. onLocationChanged forwards the stored coordinates to
     * it so the my-location dot is drawn there.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    /**
     * Rebuilt each time the plate picker is created. It wraps the citys array for the picker's
     * grid.
     */
    private CityAdapter cityadapter;
    /**
     * Single-character plate prefixes in grid order. Grid position n shows citys[n], and tapping
     * it appends that character to carnumber.
     */
    private String[] citys = {"京", "津", "冀", "晋", "蒙",
            "辽", "吉", "黑",
            "沪", "苏", "浙", "皖", "闽", "赣", "鲁",
            "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏",
            "陕", "甘", "青", "宁", "新"};

    /**
     * Raw "data" text from the plate-history response. The picker strips brackets and quotes from
     * it in place and then splits it on commas.
     */
    private String hiscarnum = "";
    /**
     * Holds the marker added most recently. After a track with two or more points is drawn it
     * refers to the end marker.
     */
    private Marker mCustomMarker;
    /**
     * Points of the most recently parsed track. searchTrack clears it before every parse so an old
     * route cannot mix into a new one.
     */
    private List<LatLng> lalangList;
    /**
     * init ("year.month"), today ("year.month.day") and gtoday ("year-month-day") keep the
     * calendar state between openings of the date popup. gtoday is set only on the first opening
     * and is the latest date that may be searched.
     */
    private String init = "";
    private String today = "";
    private String gtoday = "";

    /**
     * Stored coordinates as text. They are parsed to doubles in onLocationChanged, which throws if
     * either is non-empty but not a number.
     */
    private String Latitude = "";
    private String Longitude = "";
    private String TownName = "";
    /**
     * Dash-joined date taken from unpadded calendar integers; for example, month 3 and day 5 give
     * "year-3-5". It is sent to SearchTrack and included in that request's signature.
     */
    private String trackdate = "";

    /**
     * Views are bound first because every later step touches them. The map and the location
     * request are set up next, and the plate-history request goes last so the picker can offer
     * recent plates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargps);
        ButterKnife.bind(this);

        // Read before any request is built, because every request embeds the ticket and its
        // signature depends on it.
        preferences = this.getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        Latitude = preferences.getString("Latitude", "");
        Longitude = preferences.getString("Longitude", "");
        TownName = preferences.getString("TownName", "");

        // Only the left button is handled: it closes the screen. Other title bar actions do
        // nothing.
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左侧返回按钮
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        // Created here so searchTrack can clear and refill it without a null check.
        lalangList = new ArrayList<>();

        // 获取腾讯地图对象
        mTencentMap = txmap.getMap();
        //普通地图
        mTencentMap.setMapType(1000);
        //地图ui设置
        UiSettings uiSettings = mTencentMap.getUiSettings();
        //设置比例尺
        uiSettings.setScaleViewEnabled(true);
        //设置手势设定中心
        uiSettings.setGestureScaleByMapCenter(true);
        //实例化定位管理类
        mLocationManager = TencentLocationManager.getInstance(this);
        //设置定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        //设置间隔时间为0
        request.setInterval(0);
        //设置返回地址信息
        request.setRequestLevel(3);
        //设置允许使用GPS
        request.setAllowGPS(true);
        //执行定位
        mLocationManager.requestLocationUpdates(request, this);
        // Registering this activity as the source and enabling my-location makes the map hand its
        // listener to activate, which onLocationChanged needs.
        mTencentMap.setLocationSource(this);
        mTencentMap.setMyLocationEnabled(true);

        // Every period is removed before the name is shown; for example, "A.B" becomes "AB".
        if (TownName.contains(".")) {
            TownName = TownName.replace(".", "");
        }
        tvgpscontent.setText(TownName);

        // Runs asynchronously. If the picker opens before the response arrives, hiscarnum is still
        // empty and no history slot is filled.
        getPlateHistory();
    }

    /**
     * Three buttons: the locate button fetches the newest position, the plate label opens the
     * picker, and the track label opens the date popup.
     */
    @OnClick({R.id.btngps, R.id.tvgpscarnum, R.id.tvgpstrack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btngps:
                // Uses the same minimum of seven characters as the picker's confirm button. A
                // shorter or empty plate only shows a toast, and no request is sent.
                if (!carnumber.equals("") && carnumber.length() >= 7) {
                    getNewLocation();
                } else {
                    Toast.makeText(Cargps.this, "车牌号不能为空", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tvgpscarnum:
                // Cleared so the keypad starts from an empty plate. The picker's cancel button
                // restores the value from the label text.
                carnumber = "";
                new XPopup.Builder(Cargps.this)
                        .asCustom(new Popcarnum(Cargps.this))
                        .show();
                break;
            case R.id.tvgpstrack:
                // A track search needs a plate as well, so the date popup opens only when
                // carnumber passes the same length check.
                if (!carnumber.equals("") && carnumber.length() >= 7) {
                    new XPopup.Builder(Cargps.this)
                            .asCustom(new Popdate(Cargps.this))
                            .show();
                } else {
                    Toast.makeText(Cargps.this, "车牌号不能为空", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * The fix's coordinates are ignored: the stored preference coordinates are reported, with only
     * provider, accuracy and bearing taken from the fix. When both stored strings are non-empty,
     * the first callback zooms in one level, pushes the point and unsubscribes. When either string
     * is empty, nothing happens and updates keep arriving until onDestroy.
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (!Latitude.equals("") && !Longitude.equals("")) {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomBy(1));
            final Location location = new Location(tencentLocation.getProvider());
            //设置经纬度
            location.setLatitude(Double.parseDouble(Latitude));
            location.setLongitude(Double.parseDouble(Longitude));
            //设置精度，这个值会被设置为定位点上表示精度的圆形半径
            location.setAccuracy(tencentLocation.getAccuracy());
            //设置定位的bearing，可以用来实现地图旋转功能
            location.setBearing(tencentLocation.getBearing());
            // Relies on activate having already stored the map's listener.
            mLocationChangedListener.onLocationChanged(location);
            // Unsubscribing here makes the location request act once, so the camera is not zoomed
            // again on later fixes.
            mLocationManager.removeUpdates(this);
        }
    }

    /**
     * Status changes from the location provider are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The map calls this after my-location is enabled. The listener is kept for onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.mLocationChangedListener = listener;
    }

    /**
     * Nothing to release here; location updates are removed in onLocationChanged or in onDestroy.
     */
    @Override
    public void deactivate() {

    }

    /**
     * Fetches the latest stored position of carnumber and draws it as a truck marker. The picker
     * calls it after a plate is confirmed or picked from history. A record with a non-positive Id
     * leaves the map as it is.
     */
    private void getLastLocation() {

        // Ticket and plate are placed in the URL without encoding and are also sent as form
        // parameters below.
        String tempurl = Apiurl.GetLastLocation + "?ticket=" + ticket + "&carNumber=" + carnumber;

        // A fresh random nonce and timestamp are made for each call, so no two requests share a
        // signature input.
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // The signature input joins each key name directly to its value, with keys in alphabetical
        // order (carNumber, nonce, platform, ticket, timestamp) and no separators. For plate P and
        // nonce N it begins "carNumberPnonceNplatform...". The server has to build the same
        // string, so key spelling and order matter.
        data = "carNumber" + carnumber + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        // A checksum whose text is not eight characters long is passed to addZeroForNum with width
        // 8. Eight-character results are used as they are.
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        // The tag groups the request under this activity. The four headers carry the values used
        // to build the signature.
        OkGo.<String>post(tempurl)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("carNumber", carnumber)
                .execute(new StringCallback() {
                    // Parses the envelope code, msg and data. A missing key throws JSONException,
                    // which is caught and printed, and nothing is drawn. Only code "0" goes on to
                    // parse the record.
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String carpositioninstance = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + carpositioninstance);
                            if (code.equals("0")) {

                                // "data" holds a nested JSON object as text, so it is parsed a
                                // second time.
                                JSONObject jo = new JSONObject(carpositioninstance);
                                String Id = jo.getString("Id");
                                if (Id != null) {
                                    // Integer.parseInt throws NumberFormatException on text that
                                    // is not a number; that exception is not caught by the
                                    // JSONException handler. An Id of zero or less skips drawing.
                                    if (Integer.parseInt(Id) > 0) {
                                        // Earlier markers and any drawn track are removed so only
                                        // the current position remains.
                                        mTencentMap.clearAllOverlays();
                                        String MemberId = jo.getString("MemberId");
                                        String CarNumber = jo.getString("CarNumber");
                                        String Address = jo.getString("Address");
                                        String Angle = jo.getString("Angle");
                                        String Direction = jo.getString("Direction");
                                        // These locals shadow the stored Latitude and Longitude
                                        // fields, so the stored coordinates used by
                                        // onLocationChanged stay unchanged.
                                        String Latitude = jo.getString("Latitude");
                                        String Longitude = jo.getString("Longitude");
                                        String Speed = jo.getString("Speed");
                                        String AreaCode = jo.getString("AreaCode");
                                        String AreaName = jo.getString("AreaName");
                                        String Mileage = jo.getString("Mileage");
                                        String Repeat = jo.getString("Repeat");
                                        String UpdateTime = jo.getString("UpdateTime");
                                        String Status = "";
                                        // A JSON null comes back from getString as the text
                                        // "null", so it is excluded together with empty text. A
                                        // Speed of "0" gives the stationary label and "35" gives
                                        // the moving label.
                                        if (!Speed.equals("") && !Speed.equals("null")) {
                                            if (Integer.parseInt(Speed) > 0) {
                                                Status = "运动";
                                            } else {
                                                Status = "静止";
                                            }
                                        }

                                        // Shortens the time from "yyyy-MM-dd HH:mm:ss" to "MM-dd
                                        // HH:mm", dropping year and seconds. If parsing fails, the
                                        // original text is kept in the snippet.
                                        if (!UpdateTime.equals("") && !UpdateTime.equals("null")) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = null;
                                            try {
                                                date = sdf.parse(UpdateTime);
                                                SimpleDateFormat ssdf = new SimpleDateFormat("MM-dd HH:mm");
                                                UpdateTime = ssdf.format(date);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Maps the eight compass labels to 45-degree steps
                                        // clockwise from north: north is 0, the southeast label
                                        // 135, west 270. Any other label leaves the rotation at 0.
                                        float direction = 0f;
                                        if (Direction.equals("北")) {
                                            direction = 0f;
                                        } else if (Direction.equals("东北")) {
                                            direction = 45f;
                                        } else if (Direction.equals("东")) {
                                            direction = 90f;
                                        } else if (Direction.equals("东南")) {
                                            direction = 135f;
                                        } else if (Direction.equals("南")) {
                                            direction = 180f;
                                        } else if (Direction.equals("西南")) {
                                            direction = 225f;
                                        } else if (Direction.equals("西")) {
                                            direction = 270f;
                                        } else if (Direction.equals("西北")) {
                                            direction = 315f;
                                        }
                                        // 创建一个Marker
                                        LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        //修改图标
                                        BitmapDescriptor mIconRect = BitmapDescriptorFactory.fromResource(R.mipmap.truck);
                                        // The snippet puts status, speed in km/h, direction label
                                        // and time on four CRLF-separated lines. A flat marker
                                        // with clockwise false takes the rotation computed above.
                                        mCustomMarker = mTencentMap.addMarker(new MarkerOptions(cenpt)
                                                .snippet("状态：" + Status + "\r\n速度：" + Speed + "km/h" + "\r\n方向：" + Direction + "\r\n时间：" + UpdateTime)
                                                .icon(mIconRect)
                                                .flat(true).clockwise(false)
                                                .rotation(direction));
                                        // Opens the info window at once so the details show
                                        // without a tap on the marker.
                                        mCustomMarker.showInfoWindow();
                                        // The address from the record replaces the town name shown
                                        // at startup.
                                        tvgpscontent.setText(Address);

                                        // Centres on the vehicle without changing the zoom level.
                                        LatLng carpos = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(carpos));


                                    }
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Error, start and finish only call the base class, so a failed request leaves
                    // the map unchanged and shows no message.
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
     * Fetches the route of carnumber on trackdate and draws it. The date popup calls it after a
     * date that is not in the future is confirmed. A non-positive Id opens the recharge popup.
     */
    private void searchTrack() {

        // trackDate is added to the URL and the form parameters, in the same unpadded dash format
        // held in trackdate.
        String tempurl = Apiurl.SearchTrack + "?ticket=" + ticket + "&carNumber=" + carnumber + "&trackDate=" + trackdate;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Same key-then-value layout as the other requests, with trackDate added last because it
        // sorts after timestamp.
        data = "carNumber" + carnumber + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp + "trackDate" + trackdate;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(tempurl)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("carNumber", carnumber)
                .params("trackDate", trackdate)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String carpositioninstance = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + carpositioninstance);
                            if (code.equals("0")) {

                                // The record in "data" is a JSON object given as text.
                                JSONObject jo = new JSONObject(carpositioninstance);
                                String Id = jo.getString("Id");
                                if (Id != null) {
                                    if (Integer.parseInt(Id) > 0) {
                                        // Cleared before the point count is known, so an empty
                                        // Points list leaves a blank map.
                                        mTencentMap.clearAllOverlays();
                                        String MemberId = jo.getString("MemberId");
                                        String CarNumber = jo.getString("CarNumber");

                                        // Points is JSON-array text whose objects carry "latitude"
                                        // and "longitude" values, read as text and parsed to
                                        // doubles.
                                        String Points = jo.getString("Points");
                                        lalangList.clear();
                                        // Empty text means zero points: the list stays empty and
                                        // neither branch below draws anything.
                                        if (!Points.equals("")) {
                                            JSONArray jsonpoints = new JSONArray(Points);
                                            for (int i = 0; i < jsonpoints.length(); i++) {
                                                JSONObject tempoints = jsonpoints.getJSONObject(i);
                                                String latitude = tempoints.getString("latitude");
                                                String longitude = tempoints.getString("longitude");

                                                LatLng latlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                                lalangList.add(latlng);
                                            }
                                        }

                                        // With two or more points, the first gets a start icon and
                                        // the last a stop icon, both flat, with a polyline through
                                        // every point in order.
                                        if (lalangList.size() > 1) {
                                            // 创建一个Marker
                                            LatLng cenpt = lalangList.get(0);
                                            //修改图标
                                            BitmapDescriptor mIconRect = BitmapDescriptorFactory.fromResource(R.mipmap.posstart);
                                            mCustomMarker = mTencentMap.addMarker(new MarkerOptions(cenpt)
                                                    .icon(mIconRect)
                                                    .flat(true).clockwise(false));

                                            LatLng cenptend = lalangList.get(lalangList.size() - 1);
                                            //修改图标
                                            BitmapDescriptor mIconRects = BitmapDescriptorFactory.fromResource(R.mipmap.posstop);
                                            mCustomMarker = mTencentMap.addMarker(new MarkerOptions(cenptend)
                                                    .icon(mIconRects)
                                                    .flat(true).clockwise(false));

                                            PolylineOptions polyline = new PolylineOptions();
                                            // Width 10 in an opaque ARGB colour, with direction
                                            // arrows along the line, drawn through the whole
                                            // parsed list.
                                            polyline.width(10.0f).color(0xff008C8C).arrow(true).setLatLngs(lalangList);
                                            mTencentMap.addPolyline(polyline);

                                            // Fits all points on screen with 75 of padding so the
                                            // start and end markers are not cut off at the edges.
                                            mTencentMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(lalangList).build(), 75));

                                        } else if (lalangList.size() == 1) {

                                            // 创建一个Marker
                                            LatLng cenpt = lalangList.get(0);
                                            //修改图标
                                            BitmapDescriptor mIconRect = BitmapDescriptorFactory.fromResource(R.mipmap.truck);
                                            // With exactly one point there is no line to draw: a
                                            // truck marker is placed and centred, and a toast says
                                            // the vehicle is stationary.
                                            mCustomMarker = mTencentMap.addMarker(new MarkerOptions(cenpt)
                                                    .icon(mIconRect)
                                                    .flat(true).clockwise(false));
                                            LatLng carpos = lalangList.get(0);
                                            mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(carpos));
                                            Toast.makeText(Cargps.this, "车辆静止", Toast.LENGTH_LONG).show();
                                        }

                                    } else {
                                        // An Id of zero or less opens the recharge popup instead
                                        // of drawing.
                                        new XPopup.Builder(Cargps.this)
                                                .asCustom(new Popcharge(Cargps.this))
                                                .show();

                                    }
                                }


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
     * Fetches the newest position of carnumber from GetNewLocation when the locate button is
     * pressed. Signing, parsing and drawing match getLastLocation, except that a non-positive Id
     * opens the recharge popup.
     */
    private void getNewLocation() {

        String tempurl = Apiurl.GetNewLocation + "?ticket=" + ticket + "&carNumber=" + carnumber;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Same key order as getLastLocation, because both requests send the same fields.
        data = "carNumber" + carnumber + "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(tempurl)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("carNumber", carnumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String carpositioninstance = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + carpositioninstance);
                            if (code.equals("0")) {

                                // Parses the nested record text from "data" a second time.
                                JSONObject jo = new JSONObject(carpositioninstance);
                                String Id = jo.getString("Id");
                                if (Id != null) {
                                    // A positive Id draws the marker; zero or less falls through
                                    // to the recharge popup below.
                                    if (Integer.parseInt(Id) > 0) {
                                        mTencentMap.clearAllOverlays();
                                        String MemberId = jo.getString("MemberId");
                                        String CarNumber = jo.getString("CarNumber");
                                        String Address = jo.getString("Address");
                                        String Angle = jo.getString("Angle");
                                        String Direction = jo.getString("Direction");
                                        // These locals shadow the stored coordinate fields, which
                                        // therefore keep their startup values.
                                        String Latitude = jo.getString("Latitude");
                                        String Longitude = jo.getString("Longitude");
                                        String Speed = jo.getString("Speed");
                                        String AreaCode = jo.getString("AreaCode");
                                        String AreaName = jo.getString("AreaName");
                                        String Mileage = jo.getString("Mileage");
                                        String Repeat = jo.getString("Repeat");
                                        String UpdateTime = jo.getString("UpdateTime");
                                        String Status = "";
                                        // JSON null arrives as the text "null" and leaves the
                                        // status blank; "0" gives the stationary label.
                                        if (!Speed.equals("") && !Speed.equals("null")) {
                                            if (Integer.parseInt(Speed) > 0) {
                                                Status = "运动";
                                            } else {
                                                Status = "静止";
                                            }
                                        }

                                        if (!UpdateTime.equals("") && !UpdateTime.equals("null")) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            Date date = null;
                                            try {
                                                date = sdf.parse(UpdateTime);
                                                SimpleDateFormat ssdf = new SimpleDateFormat("MM-dd HH:mm");
                                                UpdateTime = ssdf.format(date);

                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The eight compass labels become multiples of 45 degrees;
                                        // for example, the northwest label gives 315. An unknown
                                        // label gives 0.
                                        float direction = 0f;
                                        if (Direction.equals("北")) {
                                            direction = 0f;
                                        } else if (Direction.equals("东北")) {
                                            direction = 45f;
                                        } else if (Direction.equals("东")) {
                                            direction = 90f;
                                        } else if (Direction.equals("东南")) {
                                            direction = 135f;
                                        } else if (Direction.equals("南")) {
                                            direction = 180f;
                                        } else if (Direction.equals("西南")) {
                                            direction = 225f;
                                        } else if (Direction.equals("西")) {
                                            direction = 270f;
                                        } else if (Direction.equals("西北")) {
                                            direction = 315f;
                                        }
                                        // 创建一个Marker
                                        LatLng cenpt = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        //修改图标
                                        BitmapDescriptor mIconRect = BitmapDescriptorFactory.fromResource(R.mipmap.truck);
                                        // Same marker as getLastLocation: a four-line snippet, a
                                        // flat icon and a rotation taken from the direction label.
                                        mCustomMarker = mTencentMap.addMarker(new MarkerOptions(cenpt)
                                                .snippet("状态：" + Status + "\r\n速度：" + Speed + "km/h" + "\r\n方向：" + Direction + "\r\n时间：" + UpdateTime)
                                                .icon(mIconRect)
                                                .flat(true).clockwise(false)
                                                .rotation(direction));
                                        mCustomMarker.showInfoWindow();
                                        tvgpscontent.setText(Address);

                                        LatLng carpos = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        mTencentMap.moveCamera(CameraUpdateFactory.newLatLng(carpos));


                                    } else {
                                        // Shown when the record has a non-positive Id. Its confirm
                                        // button opens the recharge screen.
                                        new XPopup.Builder(Cargps.this)
                                                .asCustom(new Popcharge(Cargps.this))
                                                .show();

                                    }
                                }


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
     * Loads the plates recently queried with this ticket. It runs once from onCreate, and its text
     * is parsed only when the picker opens.
     */
    private void getPlateHistory() {

        String tempurl = Apiurl.GetPlateHistory + "?ticket=" + ticket;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // Without a plate the signature covers only nonce, platform, ticket and timestamp, still
        // in alphabetical order.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc32 = new Crc();
        crc = crc32.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc32.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(tempurl)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String data = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String carnumlist = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + carnumlist);
                            if (code.equals("0")) {
                                // Stored raw, as array text, only when code is "0"; otherwise
                                // hiscarnum keeps its previous value.
                                hiscarnum = carnumlist;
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
     * start, resume, pause, stop, restart and destroy are each forwarded to the MapView, which
     * needs them to run and release its rendering.
     */
    @Override
    protected void onStart() {
        super.onStart();
        txmap.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        txmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        txmap.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        txmap.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        txmap.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are removed here as well, since they stay active if stored coordinates
        // were never available to onLocationChanged.
        mLocationManager.removeUpdates(this);
        txmap.onDestroy();
    }

    /**
     * Feeds the citys array to the picker's grid, one itemgrid cell per prefix, with position used
     * as both index and id.
     */
    public class CityAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public CityAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return citys.length;
        }

        @Override
        public Object getItem(int position) {
            return citys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their TextView in the tag, so only the text is set again and
            // findViewById runs once per new cell.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.itemgrid, null);
                holder.tvgridcity = convertView.findViewById(R.id.tvgridcity);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvgridcity.setText(citys[position]);
            return convertView;
        }
    }

    /**
     * Holds one grid cell's TextView so a recycled cell can be refilled without another lookup.
     */
    class ViewHolder {
        public TextView tvgridcity;
    }

    /**
     * 自定窗口
     */
    public class InfoWinAdapter implements TencentMap.InfoWindowAdapter {
        private Context mContext;
        private LatLng latLng;
        private String snippet;
        private String agentName;

        public InfoWinAdapter(Context context) {
            mContext = context;
        }


        /**
         * Records the marker's position and title, then returns a newly inflated itemcar layout as
         * the whole window. getInfoContents returns null.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            initData(marker);
            View view = initView();

            return view;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        private void initData(Marker marker) {
            latLng = marker.getPosition();
            snippet = "aaaa";
            agentName = marker.getTitle();
        }

        private View initView() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.itemcar, null);

            return view;

        }

    }

    /**
     * Bottom sheet for choosing a plate. A grid of prefix characters comes first, then a letter
     * and digit keypad, with up to four history plates that pick the plate in one tap.
     */
    class Popcarnum extends BottomPopupView {
        public Popcarnum(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popcarnum;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Binding has to happen before the grid and labels below are used.
            ButterKnife.bind(this);
            cityadapter = new CityAdapter(Cargps.this);
            gvpopcarnum.setAdapter(cityadapter);

            gvpopcarnum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a prefix appends it, shows it in the title, hides the prefix grid
                    // and shows the keypad panel in its place.
                    carnumber = carnumber + citys[position];
                    tvcartitle.setText(carnumber);
                    gvpopcarnum.setVisibility(View.GONE);
                    // The panel's height is the grid's measured height plus 30dp in pixels. For
                    // example, a grid measured at 600px on a density-2 screen gives 600 + 60 =
                    // 660px.
                    lingrid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gvpopcarnum.getMeasuredHeight() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics())));
                    lingrid.setVisibility(View.VISIBLE);
                }
            });

            // Brackets and then quotes are stripped from hiscarnum itself. For example,
            // ["P1","P2"] becomes P1,P2. Because the field is changed in place, later openings get
            // the same result.
            if (hiscarnum.contains("[")) {
                hiscarnum = hiscarnum.replace("[", "");
                hiscarnum = hiscarnum.replace("]", "");
            }

            if (!hiscarnum.equals("")) {
                hiscarnum = hiscarnum.replace("\"", "");
                // Two, three or four comma-separated plates fill that many slots in order, and
                // five or more fill none. Text without a comma is shown whole in the first slot.
                if (hiscarnum.contains(",")) {
                    String[] hcarnums = hiscarnum.split(",");
                    if (hcarnums.length == 2) {
                        tvpopcarnum1.setText(hcarnums[0]);
                        tvpopcarnum1.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum2.setText(hcarnums[1]);
                        tvpopcarnum2.setBackgroundResource(R.drawable.bggray);
                    } else if (hcarnums.length == 3) {
                        tvpopcarnum1.setText(hcarnums[0]);
                        tvpopcarnum1.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum2.setText(hcarnums[1]);
                        tvpopcarnum2.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum3.setText(hcarnums[2]);
                        tvpopcarnum3.setBackgroundResource(R.drawable.bggray);
                    } else if (hcarnums.length == 4) {
                        tvpopcarnum1.setText(hcarnums[0]);
                        tvpopcarnum1.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum2.setText(hcarnums[1]);
                        tvpopcarnum2.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum3.setText(hcarnums[2]);
                        tvpopcarnum3.setBackgroundResource(R.drawable.bggray);
                        tvpopcarnum4.setText(hcarnums[3]);
                        tvpopcarnum4.setBackgroundResource(R.drawable.bggray);
                    }
                } else {
                    tvpopcarnum1.setText(hiscarnum);
                    tvpopcarnum1.setBackgroundResource(R.drawable.bggray);
                }

            }

        }


        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;
        @BindView(R.id.gvpopcarnum)
        GridView gvpopcarnum;
        @BindView(R.id.lingrid)
        LinearLayout lingrid;
        @BindView(R.id.tvcartitle)
        TextView tvcartitle;
        @BindView(R.id.tvgridZ)
        TextView tvgridZ;
        @BindView(R.id.tvgridY)
        TextView tvgridY;
        @BindView(R.id.tvgridX)
        TextView tvgridX;
        @BindView(R.id.tvgridW)
        TextView tvgridW;
        @BindView(R.id.tvgridV)
        TextView tvgridV;
        @BindView(R.id.tvgridU)
        TextView tvgridU;
        @BindView(R.id.tvgridT)
        TextView tvgridT;
        @BindView(R.id.tvgridS)
        TextView tvgridS;
        @BindView(R.id.tvgridR)
        TextView tvgridR;
        @BindView(R.id.tvgridQ)
        TextView tvgridQ;
        @BindView(R.id.tvgridP)
        TextView tvgridP;
        @BindView(R.id.tvgridO)
        TextView tvgridO;
        @BindView(R.id.tvgridN)
        TextView tvgridN;
        @BindView(R.id.tvgridM)
        TextView tvgridM;
        @BindView(R.id.tvgridL)
        TextView tvgridL;
        @BindView(R.id.tvgridK)
        TextView tvgridK;
        @BindView(R.id.tvgridJ)
        TextView tvgridJ;
        @BindView(R.id.tvgridI)
        TextView tvgridI;
        @BindView(R.id.tvgridH)
        TextView tvgridH;
        @BindView(R.id.tvgridG)
        TextView tvgridG;
        @BindView(R.id.tvgridF)
        TextView tvgridF;
        @BindView(R.id.tvgridE)
        TextView tvgridE;
        @BindView(R.id.tvgridD)
        TextView tvgridD;
        @BindView(R.id.tvgridC)
        TextView tvgridC;
        @BindView(R.id.tvgridB)
        TextView tvgridB;
        @BindView(R.id.tvgridA)
        TextView tvgridA;
        @BindView(R.id.tvgrid9)
        TextView tvgrid9;
        @BindView(R.id.tvgrid8)
        TextView tvgrid8;
        @BindView(R.id.tvgrid7)
        TextView tvgrid7;
        @BindView(R.id.tvgrid6)
        TextView tvgrid6;
        @BindView(R.id.tvgrid5)
        TextView tvgrid5;
        @BindView(R.id.tvgrid4)
        TextView tvgrid4;
        @BindView(R.id.tvgrid3)
        TextView tvgrid3;
        @BindView(R.id.tvgrid2)
        TextView tvgrid2;
        @BindView(R.id.tvgrid1)
        TextView tvgrid1;
        @BindView(R.id.tvgrid0)
        TextView tvgrid0;
        @BindView(R.id.tvgriddel)
        TextView tvgriddel;
        @BindView(R.id.tvpopcarnum1)
        TextView tvpopcarnum1;
        @BindView(R.id.tvpopcarnum2)
        TextView tvpopcarnum2;
        @BindView(R.id.tvpopcarnum3)
        TextView tvpopcarnum3;
        @BindView(R.id.tvpopcarnum4)
        TextView tvpopcarnum4;

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure, R.id.tvgridZ, R.id.tvgridY, R.id.tvgridX, R.id.tvgridW, R.id.tvgridV, R.id.tvgridU, R.id.tvgridT, R.id.tvgridS, R.id.tvgridR, R.id.tvgridQ, R.id.tvgridP, R.id.tvgridO, R.id.tvgridN, R.id.tvgridM, R.id.tvgridL, R.id.tvgridK, R.id.tvgridJ, R.id.tvgridI, R.id.tvgridH, R.id.tvgridG, R.id.tvgridF, R.id.tvgridE, R.id.tvgridD, R.id.tvgridC, R.id.tvgridB, R.id.tvgridA, R.id.tvgrid9, R.id.tvgrid8, R.id.tvgrid7, R.id.tvgrid6, R.id.tvgrid5, R.id.tvgrid4, R.id.tvgrid3, R.id.tvgrid2, R.id.tvgrid1, R.id.tvgrid0, R.id.tvgriddel, R.id.tvpopcarnum1, R.id.tvpopcarnum2, R.id.tvpopcarnum3, R.id.tvpopcarnum4})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnpopcancel:
                    // Cancel restores carnumber from the main plate label, undoing the clearing
                    // done when the picker opened.
                    carnumber = tvgpscarnum.getText().toString();
                    dismiss();
                    break;
                case R.id.btnpopsure:
                    // Confirm needs at least seven characters. It then shows the plate on the main
                    // label, fetches its last position and closes the picker; a shorter plate only
                    // shows a toast.
                    if (!carnumber.equals("") && carnumber.length() >= 7) {
                        tvgpscarnum.setText(carnumber);
                        getLastLocation();
                        dismiss();
                    } else {
                        Toast.makeText(Cargps.this, "车牌号长度错误", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Each letter and digit key appends its character only while the plate is under
                // seven characters, and the title is refreshed even when nothing was added.
                case R.id.tvgridZ:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "Z";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridY:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "Y";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridX:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "X";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridW:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "W";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridV:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "V";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridU:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "U";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridT:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "T";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridS:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "S";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridR:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "R";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridQ:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "Q";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridP:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "P";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridO:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "O";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridN:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "N";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridM:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "M";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridL:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "L";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridK:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "K";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridJ:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "J";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridI:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "I";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridH:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "H";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridG:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "G";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridF:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "F";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridE:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "E";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridD:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "D";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridC:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "C";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridB:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "B";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgridA:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "A";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                // The digit keys follow the same seven-character limit as the letter keys.
                case R.id.tvgrid9:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "9";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid8:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "8";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid7:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "7";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid6:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "6";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid5:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "5";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid4:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "4";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid3:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "3";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid2:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "2";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid1:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "1";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                case R.id.tvgrid0:
                    if (carnumber.length() < 7) {
                        carnumber = carnumber + "0";
                    }
                    tvcartitle.setText(carnumber);
                    break;
                // Deleting the last remaining character resets the title to the placeholder text
                // and brings back the prefix grid, so the next character chosen is again a prefix.
                // Longer plates lose one character, and an empty plate is left as it is.
                case R.id.tvgriddel:
                    if (carnumber.length() == 1) {
                        carnumber = "";
                        tvcartitle.setText("车牌号");
                        gvpopcarnum.setVisibility(View.VISIBLE);
                        lingrid.setVisibility(View.GONE);
                    } else if (carnumber.length() > 1) {
                        carnumber = carnumber.substring(0, carnumber.length() - 1);
                        tvcartitle.setText(carnumber);
                    }
                    break;
                // Each history slot sets carnumber to whatever text the slot holds and fetches
                // that plate's position at once, without the length check.
                case R.id.tvpopcarnum1:
                    carnumber = tvpopcarnum1.getText().toString();
                    tvgpscarnum.setText(carnumber);
                    getLastLocation();
                    dismiss();
                    break;
                case R.id.tvpopcarnum2:
                    carnumber = tvpopcarnum2.getText().toString();
                    tvgpscarnum.setText(carnumber);
                    getLastLocation();
                    dismiss();
                    break;
                case R.id.tvpopcarnum3:
                    carnumber = tvpopcarnum3.getText().toString();
                    tvgpscarnum.setText(carnumber);
                    getLastLocation();
                    dismiss();
                    break;
                case R.id.tvpopcarnum4:
                    carnumber = tvpopcarnum4.getText().toString();
                    tvgpscarnum.setText(carnumber);
                    getLastLocation();
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Bottom sheet with a month calendar for picking the track date. A chosen date only updates
     * the shared fields; searchTrack runs from the confirm button.
     */
    class Popdate extends BottomPopupView {
        public Popdate(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popdate;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);

            // Only the first opening has both fields empty. Values then come from
            // CalendarUtil.getCurrentDate's year, month and day, and gtoday is fixed for later
            // checks.
            if (init.equals("") && today.equals("")) {
                init = CalendarUtil.getCurrentDate()[0] + "." + CalendarUtil.getCurrentDate()[1];
                today = CalendarUtil.getCurrentDate()[0] + "." + CalendarUtil.getCurrentDate()[1] + "." + CalendarUtil.getCurrentDate()[2];
                trackdate = CalendarUtil.getCurrentDate()[0] + "-" + CalendarUtil.getCurrentDate()[1] + "-" + CalendarUtil.getCurrentDate()[2];
                gtoday = CalendarUtil.getCurrentDate()[0] + "-" + CalendarUtil.getCurrentDate()[1] + "-" + CalendarUtil.getCurrentDate()[2];
                tvdate.setText(CalendarUtil.getCurrentDate()[0] + "年" + CalendarUtil.getCurrentDate()[1] + "月");
            } else {
                // Later openings label the header from trackdate, whose dash split gives year,
                // month and day.
                String[] nday = trackdate.split("-");
                tvdate.setText(nday[0] + "年" + nday[1] + "月");
            }

            // Allows pages from 1900.1 through 2100.12, opening on the month in init with the day
            // in today preselected.
            calendar.setStartEndDate("1900.1", "2100.12")
                    .setInitDate(init)
                    .setSingleDate(today)
                    .init();

            calendar.setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerChanged(int[] date) {
                    // Keeps the header's year and month in step with the page swiped to.
                    tvdate.setText(date[0] + "年" + date[1] + "月");
                }
            });

            calendar.setOnSingleChooseListener(new OnSingleChooseListener() {
                @Override
                public void onSingleChoose(View view, DateBean date) {
                    // Reads the selected solar date and updates trackdate, init and today, so the
                    // next opening shows this same month and day.
                    int[] tdate = calendar.getSingleDate().getSolar();
                    trackdate = tdate[0] + "-" + tdate[1] + "-" + tdate[2];
                    init = tdate[0] + "." + tdate[1];
                    today = tdate[0] + "." + tdate[1] + "." + tdate[2];
                    System.out.println(trackdate);
                }
            });
        }

        @BindView(R.id.tvdate)
        TextView tvdate;
        @BindView(R.id.tvdateqian)
        TextView tvdateqian;
        @BindView(R.id.tvdatehou)
        TextView tvdatehou;
        @BindView(R.id.calendar)
        CalendarView calendar;
        @BindView(R.id.btnpopcancel)
        Button btnpopcancel;
        @BindView(R.id.btnpopsure)
        Button btnpopsure;

        @OnClick({R.id.btnpopcancel, R.id.btnpopsure, R.id.tvdatehou, R.id.tvdateqian})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvdateqian:
                    calendar.lastMonth();
                    break;
                case R.id.tvdatehou:
                    calendar.nextMonth();
                    break;
                case R.id.btnpopcancel:
                    dismiss();
                    break;
                case R.id.btnpopsure:
                    // Both dates are parsed with one pattern and compared. A chosen date after
                    // gtoday shows a date-out-of-range toast and keeps the popup open; otherwise
                    // the date is shown and the track is searched.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date1 = sdf.parse(trackdate);
                        Date date2 = sdf.parse(gtoday);

                        if (date1.after(date2)) {
                            Toast.makeText(Cargps.this, "日期超范围", Toast.LENGTH_LONG).show();
                        } else {
                            tvgpscontent.setText(trackdate);
                            searchTrack();
                            dismiss();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Centre popup shown when a record has a non-positive Id. Cancel closes it, and confirm opens
     * the recharge screen.
     */
    class Popcharge extends CenterPopupView {
        public Popcharge(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popcharge;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ButterKnife.bind(this);
        }

        @BindView(R.id.btncancel)
        Button btncancel;
        @BindView(R.id.btnsure)
        Button btnsure;

        @OnClick({R.id.btncancel, R.id.btnsure})
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btncancel:
                    dismiss();
                    break;
                case R.id.btnsure:
                    // Starts the Recharge activity and then dismisses this popup, leaving the map
                    // screen in the back stack.
                    Intent intent = new Intent(Cargps.this, Recharge.class);
                    startActivity(intent);
                    dismiss();
                    break;
            }
        }
    }
}
