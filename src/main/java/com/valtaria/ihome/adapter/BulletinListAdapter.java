/*
 * Shows Bulletin items in a RecyclerView. The base adapter calls onCreateViewHolder to inflate a
 * row and wrap it in MHolder, then bindItem to fill that holder from the item at a position.
 * MHolder gets its text views through ButterKnife when it is created. On each bind it writes the
 * year, title, content and a month-day date into them.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

/**
 * 通告列表适配器
 */

public class BulletinListAdapter extends BaseRecyclerViewAdapter<Bulletin> {

    public BulletinListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        return new MHolder(inflater.inflate(R.layout.item_list_bulletin, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Bulletin item, int position) {
        ((MHolder) holder).bind(item, position);

    }

    protected class MHolder extends RecyclerViewHolder<Bulletin> {

        @BindView(R.id.tv_year)
        TextView tvYear;//年
        @BindView(R.id.tv_title)
        TextView tvTitle;//通告标题
        @BindView(R.id.tv_date)
        TextView tvDate;//日期
        @BindView(R.id.tv_content)
        TextView tvContent;//内容

        public MHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs the generated MHolder_ViewBinding, which fills the four
            // TextView fields, so bind below depends on this having run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Bulletin item, int position) {

            tvYear.setText(getFormattedString(R.string.dyna_unit_year, item.getYear()));
            // The year text is set even when the year is empty, but the view is then hidden. Rows
            // are reused, so setting visibility both ways on every bind keeps a hidden year from
            // carrying over to another item.
            tvYear.setVisibility(StringUtil.isEmpty(item.getYear()) ? View.GONE : View.VISIBLE);

            tvTitle.setText(item.getTitle());
            tvContent.setText(item.getContent());//通告内容
            tvDate.setText(DateUtils.formatChineseMonthDay(item.getCreatedDate()));

        }
    }

}
