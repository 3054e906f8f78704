/*
 * Lets the member confirm a crop of a picture file to the caller's exact output size, with the wd
 * and hg extras giving width and height in pixels. The largest centred window of the wd:hg shape
 * is cut out and scaled, written as a JPEG in the cache directory, and its path is handed back.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Crops the centre of the picture "pic" to the wd:hg aspect, scales it to wd x hg and returns the
 * JPEG's path as "cropresult". Cancel or back returns RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity {
    /**
     * Decoded once in onCreate and reused by crop().
     */
    private Bitmap bitmap;
    private int wd, hg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagecrop);
        // wd and hg default to 0 when the caller omits them.
        wd = getIntent().getIntExtra("wd", 0);
        hg = getIntent().getIntExtra("hg", 0);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("pic"));
        ((ImageView) findViewById(R.id.ivcrop)).setImageBitmap(bitmap);
        findViewById(R.id.btncropcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btncropsure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
    }

    //取图片中间按wd:hg裁剪,缩放为wd*hg
    private void crop() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The window starts at full width, and the height follows the ratio. Example: a 1000x500
        // picture with wd 300 and hg 200 gives ch 666, which is more than 500, so ch becomes 500
        // and cw 750, and the cut starts at x 125, y 0. The long casts keep the products from
        // overflowing int.
        int cw = w, ch = (int) ((long) w * hg / wd);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * wd / hg);
        }
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch), wd, hg, true);
        // A random name keeps each result in its own cache file.
        File file = new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error no result is set and the screen stays open.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("cropresult", file.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
