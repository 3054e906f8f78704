// Stand-in for the Tencent map SDK's CameraUpdate: a move of the camera to a centre, by a zoom step,
// or to fit bounds inside the map less a padding.
package com.tencent.tencentmap.mapsdk.maps;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition camera, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : camera.target, camera.zoom + zoomBy);
        }
        LatLng ne = bounds.northeast, sw = bounds.southwest;
        return new CameraPosition(new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2),
                MapStatusUpdate.fitZoom(ne.latitude - sw.latitude, ne.longitude - sw.longitude,
                        width - 2 * padding, height - 2 * padding));
    }
}
