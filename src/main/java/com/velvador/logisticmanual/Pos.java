/*
 * Shows one place passed in the Intent extras: lat and lon become a marker and the map's centre,
 * caption and target make the name, and town, yard and address make the second line. A tap on
 * ibtnposnavi turns the stored lat, lon and name into a geo: URI for whatever app handles it, and
 * the title bar's left button closes the screen.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Collections;

/**
 * A station's or route's position on the map, with its name and address; the button hands the
 * point to a navigation app.
 */
public class Pos extends Activity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvposname)
    TextView tvposname;
    @BindView(R.id.tvposaddress)
    TextView tvposaddress;
    @BindView(R.id.ibtnposnavi)
    ImageButton ibtnposnavi;
    /**
     * Filled in onCreate and read again by the navigate click; lat and lon stay as the received
     * text.
     */
    private String lat, lon, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos);
        ButterKnife.bind(this);
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // lat and lon must be decimal text for parseDouble below. The name's trim drops the
        // joining space when one part is empty, e.g. caption "A" with an empty target gives "A".
        Bundle bundle = getIntent().getExtras();
        lat = bundle.getString("lat");
        lon = bundle.getString("lon");
        //线路位置带目的地
        name = (bundle.getString("caption") + " " + bundle.getString("target")).trim();
        tvposname.setText(name);
        // The parts are joined with dots, e.g. town T, yard Y and address Z show as "T.Y.Z".
        tvposaddress.setText(bundle.getString("townname") + "." + bundle.getString("yardname") + "." + bundle.getString("address"));
        LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.posstart)));
        BaiduMap mBaidumap = mapView.getMap();
        mBaidumap.addOverlays(Collections.singletonList(option));
        // Centring on the marker's own point puts it in view when the screen opens; only the
        // centre changes, not the zoom.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    /**
     * E.g. lat 30.1, lon 120.2 and name N build geo:30.1,120.2?q=30.1,120.2(N), where the q part
     * asks for a pin labelled N.
     */
    @OnClick(R.id.ibtnposnavi)
    public void onViewClicked(View view) {
        //交给地图应用导航
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + name + ")"));
        startActivity(intent);
    }
}
