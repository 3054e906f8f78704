// Stand-in for the Baidu map SDK's MapStatusUpdate: a move of the map to a centre, or to fit bounds
// in a width and height (pixels).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(LatLng target, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    MapStatus apply(MapStatus status) {
        if (bounds == null) {
            return new MapStatus(target, status.zoom);
        }
        LatLng ne = bounds.northeast, sw = bounds.southwest;
        return new MapStatus(new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2),
                fitZoom(ne.latitude - sw.latitude, ne.longitude - sw.longitude, width, height));
    }

    // The zoom level (3..21) at which a span of degrees fits in width x height pixels, the world
    // being 256 pixels wide at zoom 0.
    private static float fitZoom(double latSpan, double lngSpan, int width, int height) {
        double scale = 360 / 256.0 * Math.min(Math.max(width, 1) / lngSpan, Math.max(height, 1) / latSpan);
        return (float) Math.max(3, Math.min(21, Math.log(scale) / Math.log(2)));
    }
}
