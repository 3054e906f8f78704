// Stand-in for the Tencent location SDK's TencentLocationManager: location is a device, not rebuilt.
// A request gets one fix, on the main thread, at the "lat,lng" given by the system property
// "tencentlocation.latlng"; with the property unset there is no fix.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TencentLocationManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TencentLocationManager getInstance(Context context) {
        // A new manager is made on each call, unlike the SDK's single instance, so removeUpdates
        // drops only a fix this same manager posted.
        return new TencentLocationManager();
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        String fix = System.getProperty("tencentlocation.latlng", "");
        if (!fix.isEmpty()) {
            String[] latLng = fix.split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            final TencentLocation tencentLocation = new TencentLocation(location);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(tencentLocation, 0, "");
                }
            }, listener, SystemClock.uptimeMillis());
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
