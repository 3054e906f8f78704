/*
 * Connects the fragment's list and refresh-layout fields to the views with matching ids in the
 * inflated layout. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.velvador.logisticmanual.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvador.logisticmanual.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class Phzinfo_ViewBinding implements Unbinder {
    private Phzinfo target;

    public Phzinfo_ViewBinding(Phzinfo target, View source) {
        this.target = target;

        // Throws when the id is absent from the layout, so a renamed id fails at bind time.
        target.rcvhotrank = Utils.findRequiredViewAsType(source, R.id.rcvhotrank, "field 'rcvhotrank'", RecyclerView.class);
        target.srlhotrank = Utils.findRequiredViewAsType(source, R.id.srlhotrank, "field 'srlhotrank'", SmartRefreshLayout.class);

    }

    @Override
    public void unbind() {
        Phzinfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind hits the check above.
        this.target = null;

        target.rcvhotrank = null;
        target.srlhotrank = null;
    }
}
