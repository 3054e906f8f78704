// Stand-in for BigImageViewPager's preview screen: the image set on ImagePreview, loaded with Glide;
// a long press goes to the long-click listener.
package cc.shinichi.library;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePreview preview = ImagePreview.getInstance();
        ImageView image = new ImageView(this);
        // One image only, not the library's swipeable pager.
        Glide.with(this).load(preview.image).into(image);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return preview.longClickListener != null
                        && preview.longClickListener.onLongClick(ImagePreviewActivity.this, v, preview.index);
            }
        });
        setContentView(image);
    }
}
