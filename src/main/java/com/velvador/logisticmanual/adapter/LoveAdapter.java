/*
 * Fills a compact row for each Cargo by joining city and town with a dot into one source label and
 * one target label, then adding content, nickname and update time; no image or view count is
 * bound.
 */
package com.velvador.logisticmanual.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvador.logisticmanual.R;
import com.velvador.logisticmanual.bean.Cargo;

public class LoveAdapter extends BaseQuickAdapter<Cargo, BaseViewHolder> {

    public LoveAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, Cargo cargo) {

        // For city "A" and town "B" this shows "A.B"; a null part is printed as "null".
        baseViewHolder.setText(R.id.tvitemsearchsource, cargo.getSourceCity()+"."+cargo.getSourceTown());
        baseViewHolder.setText(R.id.tvitemsearchtarget, cargo.getTargetCity()+"."+cargo.getTargetTown());
        baseViewHolder.setText(R.id.tvitemsearchhuo, cargo.getCargoContent());
        baseViewHolder.setText(R.id.tvitemsearchche, cargo.getVehicleContent());
        baseViewHolder.setText(R.id.tvitemsearchname, cargo.getNickname());
        baseViewHolder.setText(R.id.tvitemsearchtime, cargo.getUpdateTime());

    }
}
