/*
 * RecyclerView holder whose item view must itself be an ImageView; the constructor cast fails
 * otherwise.
 */
package com.velvador.logisticmanual;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
