/*
 * Shows PlotBean items as single-line rows holding the project name. The root view of each row is
 * the TextView itself, so the holder keeps it without any lookup.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

public class PlotsAdapter extends BaseRecyclerViewAdapter<PlotBean> {

    public PlotsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlotViewHolder(inflater.inflate(R.layout.item_list_plots, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PlotBean item, int position) {
        ((PlotViewHolder) holder).bind(item, position);
    }

    private class PlotViewHolder extends RecyclerViewHolder<PlotBean> {

        TextView titleView;

        public PlotViewHolder(View itemView) {
            super(itemView);
            // This cast throws ClassCastException if the root of item_list_plots is not a
            // TextView.
            titleView = (TextView) itemView;
        }

        @Override
        public void bind(PlotBean item, int position) {
            // A null item is skipped, leaving whatever text the view held before.
            if (item != null) {
                titleView.setText(item.getProjectName());
            }
        }
    }

}
