/*
 * Shows Complaint items in a RecyclerView in one of two modes fixed at construction, list or
 * detail. The base adapter inflates each row into an MHolder and calls bindItem, which hands the
 * item to MHolder.bind. bind always fills type, image count, content and date. The isDetail flag
 * decides the content color and whether the year and the reply area appear.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.Complaint;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

/**
 * 投诉列表适配器
 */

public class ComplaintListAdapter extends BaseRecyclerViewAdapter<Complaint> {

    /**
     * Set once in the constructor and read by every MHolder through the outer instance, so all
     * rows of one adapter share the same mode.
     */
    private boolean isDetail;

    public ComplaintListAdapter(Context context, boolean isDetail) {
        super(context);

        this.isDetail = isDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_complaint, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Complaint item, int position) {
        ((MHolder) holder).bind(item, position);

    }

    protected class MHolder extends RecyclerViewHolder<Complaint> {

        @BindView(R.id.tv_year)
        TextView tvYear;//年
        @BindView(R.id.tv_type)
        TextView tvType;//投诉类型
        @BindView(R.id.tv_img_count)
        TextView tvImgCount;//图片数量
        @BindView(R.id.tv_date)
        TextView tvDate;//日期
        @BindView(R.id.tv_content)
        TextView tvContent;//内容
        @BindView(R.id.tv_reply)
        TextView tvReply;//管理员回复内容
        @BindView(R.id.ly_reply)
        LinearLayout lyReply;//回复区域

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Complaint item, int position) {

            tvType.setText(item.getTypeName());
            tvImgCount.setText(String.valueOf(item.getImgCount()));
            // The count text is written even when it is zero, but the view shows only for a
            // positive count: 0 hides it and 3 shows "3".
            tvImgCount.setVisibility(item.getImgCount() > 0 ? View.VISIBLE : View.GONE);

            tvContent.setText(item.getContent());
            // Detail mode uses color C2 and list mode uses C1.
            tvContent.setTextColor(ContextCompat.getColor(context, isDetail ? R.color.C2 : R.color.C1));
            tvDate.setText(DateUtils.formatChineseMonthDay(item.getCreatedDate()));

            //只在详情中显示年
            if (isDetail && !StringUtil.isEmpty(item.getYear())) {
                // Reached only when detail mode is on and the year is non-empty. In list mode the
                // year is hidden even when the item has one.
                tvYear.setText(getFormattedString(R.string.dyna_unit_year, item.getYear()));
                tvYear.setVisibility(View.VISIBLE);
            } else {
                // The view is hidden without clearing its text, so a reused row may keep an old
                // year, but it stays invisible.
                tvYear.setVisibility(View.GONE);
            }

            //只在详情中显示回复
            if (isDetail && !StringUtil.isEmpty(item.getReplyContent())) {
                tvReply.setText(item.getReplyContent());
                // The whole lyReply container is shown or hidden, not only tvReply, and this needs
                // both detail mode and non-empty reply content.
                lyReply.setVisibility(View.VISIBLE);
            } else {
                lyReply.setVisibility(View.GONE);
            }
        }
    }

}
