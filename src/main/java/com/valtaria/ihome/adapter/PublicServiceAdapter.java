/*
 * Lists public service tasks in a RecyclerView, one row per PublicServiceTask showing the task
 * name and explanation plus either a year label or a status message. The status number decides
 * which of the two shows: below 2 the status text appears and the year is hidden; from 2 up the
 * status is hidden and the year appears if it is not empty.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.PublicServiceTask;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

public class PublicServiceAdapter extends BaseRecyclerViewAdapter<PublicServiceTask> {

    public PublicServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_public_service, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PublicServiceTask item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    /**
     * Holder whose views are bound by ButterKnife.bind in its constructor.
     */
    protected class MHolder extends RecyclerViewHolder<PublicServiceTask> {
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PublicServiceTask item, int position) {
            // For example, status 1 hides the year whatever its value. Status 3 with a non-empty
            // year shows it through the dyna_unit_year format, and status 3 with an empty year
            // hides it.
            if (item.getStatus() < 2) {
                tvYear.setVisibility(View.GONE);
            } else {
                // The text is set before the visibility check, so an empty year is still formatted
                // but stays hidden.
                tvYear.setText(getFormattedString(R.string.dyna_unit_year, item.getYear()));
                tvYear.setVisibility(StringUtil.isEmpty(item.getYear()) ? View.GONE : View.VISIBLE);
            }
            tvTitle.setText(item.getTaskName());
            tvContent.setText(item.getTaskExplain());
            // Each branch sets visibility explicitly because a reused holder may have shown a row
            // with another status.
            if (item.getStatus() < 2) {
                tvStatus.setText(item.getStatusMsg());
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        }
    }
}
