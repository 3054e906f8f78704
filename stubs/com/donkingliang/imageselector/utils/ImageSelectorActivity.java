// Stand-in for ImageSelector's picker screen: shows the image file named by the system property
// "imageselector.image"; its button returns that path in "select_result". No such file: canceled.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = System.getProperty("imageselector.image", "");
        if (!new File(path).isFile()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent()
                        .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(path)))
                        .putExtra("is_camera_image", false));
                finish();
            }
        });
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        layout.addView(button);
        layout.addView(image);
        setContentView(layout);
    }
}
