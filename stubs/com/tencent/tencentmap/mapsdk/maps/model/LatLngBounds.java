// Stand-in for the Tencent map SDK's LatLngBounds: bounds for a camera move, which only a renderer
// shows; nothing is kept.
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLngBounds {

    public static class Builder {
        public Builder include(Iterable<LatLng> points) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
