// Stand-in for the Baidu geocoder's ReverseGeoCodeOption: the point to describe.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    // The answer describes the point itself, so the search radius does not matter.
    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
