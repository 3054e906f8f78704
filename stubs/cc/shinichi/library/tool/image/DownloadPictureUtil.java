// Stand-in for BigImageViewPager's DownloadPictureUtil: fetches the image on a worker thread and
// saves it in the app's pictures folder under the last segment of its address.
package cc.shinichi.library.tool.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadPictureUtil {
    public static void downloadPicture(final Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Uri.parse(url).getLastPathSegment());
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(response.body().bytes());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
