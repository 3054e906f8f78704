/*
 * Fills one list row for each Cargo. BaseQuickAdapter calls convert for every bound row, and
 * convert copies route, content, poster and time strings into fixed view ids, shows a view count
 * only when it is not "0", and loads the poster's head image cropped to a circle. The adapter
 * keeps no state of its own, so each call must set every view it owns.
 */
package com.velvador.logisticmanual.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.R;
import com.velvador.logisticmanual.bean.Cargo;

public class CargoAdapter extends BaseQuickAdapter<Cargo, BaseViewHolder> {

    /**
     * The layout passed in must contain every view id that convert looks up.
     */
    public CargoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Cargo cargo) {

        RequestOptions circleoptions=RequestOptions.circleCropTransform();

        baseViewHolder.setText(R.id.tvitemsearchsourcecity, cargo.getSourceCity());
        baseViewHolder.setText(R.id.tvitemsearchsourcetown, cargo.getSourceTown());
        baseViewHolder.setText(R.id.tvitemsearchsteve, cargo.getStevedoring());
        baseViewHolder.setText(R.id.tvitemsearchtargetcity, cargo.getTargetCity());
        baseViewHolder.setText(R.id.tvitemsearchtargettown, cargo.getTargetTown());
        baseViewHolder.setText(R.id.tvitemsearchhuo, cargo.getCargoContent());
        baseViewHolder.setText(R.id.tvitemsearchche, cargo.getVehicleContent());
        baseViewHolder.setText(R.id.tvitemsearchname, cargo.getNickname());
        // This is a text comparison: "12" shows "12人浏览", "0" hides the label, and a null count
        // throws here.
        if (!cargo.getViewCount().equals("0")){
            baseViewHolder.setText(R.id.tvitemsearchci, cargo.getViewCount()+"人浏览");
            baseViewHolder.setVisible(R.id.tvitemsearchci,true);
        } else {
            // The label is hidden explicitly because recycled rows would otherwise keep an earlier
            // item's label.
            baseViewHolder.setVisible(R.id.tvitemsearchci,false);
        }
        baseViewHolder.setText(R.id.tvitemsearchpubci, cargo.getManager());
        baseViewHolder.setText(R.id.tvitemsearchtime, cargo.getUpdateTime());

        ImageView ivicon=baseViewHolder.getView(R.id.ivitemsearchphoto);

        // HeadImage becomes the last segment of a fixed upload path, and Glide cancels any earlier
        // load still pending on this recycled view.
        String iconurl="https://api.cargo-app.example:7979/UploadFiles/HeadImage/"+cargo.getHeadImage();
        Glide.with(getContext()).load(iconurl).apply(circleoptions).into(ivicon);
    }
}
