// Stand-in for the Tencent map SDK's PolylineOptions: a line through points.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private List<LatLng> points = new ArrayList<>();

    // Width, colour and arrows are how the line is drawn: nothing is drawn here.
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        return this;
    }

    public void setLatLngs(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
