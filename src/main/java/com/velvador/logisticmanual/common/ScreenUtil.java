package com.velvador.logisticmanual.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    // the screen's width and height in pixels
    public static int[] getScreenSize(Context context) {
        // Index 0 is the width and index 1 the height, in pixels, not dp.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
