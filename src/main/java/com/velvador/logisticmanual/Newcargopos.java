/*
 * Lets the member fix an exact loading or unloading point on a map. The screen opens at the lat
 * and lng passed in as text. Each tap on the map or on a point of interest moves the single marker
 * there, and starts a reverse geocode that fills the address field when it returns. The button
 * returns the address, the title and the last point, and passes the region extras back unchanged.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Collections;

//装卸货的精确位置:点击地图移动标记,逆地理编码填写地址
public class Newcargopos extends Activity implements OnGetGeoCoderResultListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.etpostitle)
    EditText etpostitle;
    @BindView(R.id.etposaddress)
    EditText etposaddress;
    @BindView(R.id.btnsure)
    Button btnsure;

    /**
     * Taken from mapView once in onCreate and used by move().
     */
    private BaiduMap baiduMap;
    /**
     * Sends every reverse-geocode result back to this activity.
     */
    private GeoCoder mSearch;
    /**
     * Set by move() in onCreate, so it holds a point before the button can be pressed.
     */
    private LatLng point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcargopos);
        ButterKnife.bind(this);
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        baiduMap = mapView.getMap();
        // A plain map tap keeps the current title; a tap on a point of interest also replaces the
        // title with that point's name.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                move(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                etpostitle.setText(mapPoi.getName());
                move(mapPoi.getPosition());
            }
        });
        // The lat and lng extras must be decimal strings; parseDouble fails on a missing one.
        move(new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng"))));
        // The map is centred only here, after move() has set point; later taps move the marker but
        // not the view.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    //标记移到该点,并查询该点的地址
    private void move(LatLng latLng) {
        point = latLng;
        // Clearing first leaves only one marker on the map.
        baiduMap.clear();
        baiduMap.addOverlays(Collections.<OverlayOptions>singletonList(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.posstart)))));
        // The lookup runs asynchronously, and its answer overwrites any address the member typed.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).radius(10));
    }

    /**
     * Only reverse lookups are made here, so forward results have nothing to do.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        etposaddress.setText(reverseGeoCodeResult.getAddress());
    }

    @OnClick(R.id.btnsure)
    public void onViewClicked(View view) {
        //地区沿用发布页已选的地区
        Intent intent = new Intent();
        // The title and address are returned as the member last left them.
        intent.putExtra("address", etposaddress.getText().toString());
        intent.putExtra("title", etpostitle.getText().toString());
        intent.putExtra("code", getIntent().getStringExtra("code"));
        intent.putExtra("region", getIntent().getStringExtra("region"));
        intent.putExtra("lb", getIntent().getStringExtra("lb"));
        // The coordinates go back as doubles, though they came in as strings.
        intent.putExtra("lat", point.latitude);
        intent.putExtra("lng", point.longitude);
        setResult(RESULT_OK, intent);
        finish();
    }
}
