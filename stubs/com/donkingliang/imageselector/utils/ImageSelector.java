// Stand-in for ImageSelector's ImageSelector: the gallery and camera are a device, so start() opens
// ImageSelectorActivity, which offers the one image file named by the "imageselector.image" setting.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
    public static Builder builder() {
        return new Builder();
    }

    // Camera, single choice, count and preview don't apply to the one file offered.
    public static class Builder {
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder setMaxSelectCount(int count) {
            return this;
        }

        public Builder canPreview(boolean preview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), requestCode);
        }
    }
}
