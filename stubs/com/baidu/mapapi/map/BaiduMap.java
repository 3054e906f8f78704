// Stand-in for the Baidu map SDK's BaiduMap: keeps the markers added and the map status (centre,
// zoom), and calls the status-change listener (on the main thread, as the map would after moving),
// the marker-click listener, and the map-click listener for a tap on the MapView (the point under
// the finger, from the centre and zoom; the stand-in draws no points of interest, so no POI clicks).
// getMarkers() and performMarkerClick() are this stand-in's own, for tests: they read the markers
// on the map and tap one.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12);
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            // Non-marker options throw ClassCastException here; the Baidu SDK also adds lines and
            // other overlays.
            markers.add(new Marker((MarkerOptions) option));
        }
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // A tap dx, dy pixels from the map's centre; at zoom z the world is 256 * 2^z pixels wide.
    void click(float dx, float dy) {
        if (mapClickListener != null && status.target != null) {
            // Latitude is linear in pixels here, unlike Baidu's Mercator map; zoom 12 gives about
            // 0.00034 degrees a pixel.
            double degrees = 360 / (256 * Math.pow(2, status.zoom));
            mapClickListener.onMapClick(new LatLng(status.target.latitude - dy * degrees, status.target.longitude + dx * degrees));
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus moved = update.apply(status);
        status = moved;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(moved);
                    statusChangeListener.onMapStatusChangeStart(moved, 0);
                    statusChangeListener.onMapStatusChange(moved);
                    statusChangeListener.onMapStatusChangeFinish(moved);
                }
            }
        });
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
