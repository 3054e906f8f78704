// Stand-in for the Tencent map SDK's UiSettings: scale bar and gestures belong to a drawn map, which
// is not rebuilt.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    public void setScaleViewEnabled(boolean enabled) {
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
    }
}
