/*
 * Feeds a banner with one full-size, centre-cropped image page for each DataBean, the picture
 * being fetched from that bean's image URL.
 */
package com.velvador.logisticmanual;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvador.logisticmanual.bean.DataBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

// the banner's pages: one image loaded from its address per DataBean
public class ImageNetAdapter extends BannerAdapter<DataBean, ImageHolder> {

    public ImageNetAdapter(List<DataBean> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page view is built in code, filling the banner and cropping to cover it.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, DataBean data, int position, int size) {
        // Loading with the holder's view ties the request to that view, so a recycled page drops
        // its earlier load.
        Glide.with(holder.itemView).load(data.getImageUrl()).into(holder.imageView);
    }
}
