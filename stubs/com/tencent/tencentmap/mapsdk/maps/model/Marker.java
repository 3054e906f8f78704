// Stand-in for the Tencent map SDK's Marker: a marker on the map, made from its MarkerOptions.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    // The code gives its markers no title.
    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public float getRotation() {
        return options.rotation;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
