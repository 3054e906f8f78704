/*
 * Fills one row for each Vehicle. Text fields are copied to fixed ids, the route line is colored
 * by AuthType, the town is blanked when it reads "null", and a logo is loaded with rounded corners
 * from a fixed upload path; the adapter itself holds no state.
 */
package com.velvador.logisticmanual.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.R;
import com.velvador.logisticmanual.bean.Vehicle;

public class VehicleAdapter extends BaseQuickAdapter<Vehicle, BaseViewHolder> {

    public VehicleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Vehicle vehicle) {
        // Glide's RoundedCorners takes its radius in pixels, so 20 does not scale with screen
        // density.
        RequestOptions options=RequestOptions.bitmapTransform(new RoundedCorners(20));
        baseViewHolder.setText(R.id.tvitemoldname, vehicle.getCaption());
        baseViewHolder.setText(R.id.tvitemoldtype, vehicle.getAuthType());
        baseViewHolder.setText(R.id.tvitemtime, vehicle.getViewTime());
        // A length of "4.2" and a type of "Box" show as "4.2、Box".
        baseViewHolder.setText(R.id.tvitemoldline, vehicle.getCarLength()+"、"+vehicle.getCarType());
        baseViewHolder.setText(R.id.tvitemoldmanager, vehicle.getManager());
        String address=vehicle.getTownName();
        // Only the literal text "null" is blanked; an actual null value would throw on equals.
        if (address.equals("null")){
            address="";
        }
        baseViewHolder.setText(R.id.tvitemoldaddress,address);
        baseViewHolder.setText(R.id.tvitemolddistance, vehicle.getDistance()+"km");
        // Both branches set a color because recycled rows keep the previous item's color, and any
        // AuthType other than 司机 gets the second color.
        if (vehicle.getAuthType().equals("司机")){
            baseViewHolder.setTextColor(R.id.tvitemoldline, Color.parseColor("#fd6000"));
        } else {
            baseViewHolder.setTextColor(R.id.tvitemoldline, Color.parseColor("#4f44eb"));
        }
        ImageView ivicon=baseViewHolder.getView(R.id.ivitemoldhead);

        String iconurl="https://api.cargo-app.example:7979/UploadFiles/VehicleImage/"+vehicle.getLogoImage();
        Glide.with(getContext()).load(iconurl).apply(options).into(ivicon);

    }
}
