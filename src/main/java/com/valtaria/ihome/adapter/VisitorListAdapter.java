/*
 * Each visitor row shows the visitor's name, the visit date formatted by
 * DateUtils.formatChineseMonthDay, the year, phone, plate number and party size. Every labelled
 * value is put through a format string resource by getFormattedString. onCreateViewHolder always
 * inflates item_list_visitor into an MHolder, whose views ButterKnife fills in its constructor.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.VisitorRecord;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

/**
 * Lists visitor records, one row per VisitorRecord, all of a single view type.
 */
public class VisitorListAdapter extends BaseRecyclerViewAdapter<VisitorRecord> {

    public VisitorListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_visitor, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MHolder.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, VisitorRecord item, int position) {
        ((MHolder) holder).bind(item, position);
    }


    protected class MHolder extends RecyclerViewHolder<VisitorRecord> {

        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_people_count)
        TextView tvPeopleCount;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(VisitorRecord bean, int position) {
            tvName.setText(bean.getName());
            tvDate.setText(DateUtils.formatChineseMonthDay(bean.getVisitDate()));
            tvYear.setText(getFormattedString(R.string.dyna_unit_year, bean.getYear()));
            // The year text is still set when empty, but the view is then removed from layout with
            // GONE; a non-empty year makes it visible again on a recycled row.
            tvYear.setVisibility(StringUtil.isEmpty(bean.getYear()) ? View.GONE : View.VISIBLE);
            tvPhone.setText(getFormattedString(R.string.dyna_v_mobile, bean.getMobile()));
            tvPlateNumber.setText(getFormattedString(R.string.dyna_v_plate_num, bean.getPlateNumber()));

            // 四人及以上单独使用另一种拼接
            int num = bean.getNum();
            // A party of 3 fills dyna_v_people_count_1 with 3, while a party of 6 uses
            // dyna_v_people_count_2 with the fixed text instead, so the exact count is not shown.
            // Zero and negative counts fall in the first branch.
            if(num < 4) tvPeopleCount.setText(getFormattedString(R.string.dyna_v_people_count_1, num));
            else tvPeopleCount.setText(getFormattedString(R.string.dyna_v_people_count_2, "4人及以上"));
        }
    }
}
