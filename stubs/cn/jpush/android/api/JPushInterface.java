// Stand-in for JPush's JPushInterface: push is a service, not rebuilt. The registration id is made
// once per install and kept in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
        String id = preferences.getString("jpushRegistrationId", "");
        // Never empty here, unlike JPush before it has registered.
        if (id.equals("")) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("jpushRegistrationId", id).apply();
        }
        return id;
    }
}
