/*
 * Renders SignInfo.SignItem entries as a timeline using BaseQuickAdapter's item layout and convert
 * callback. The item's name is parsed as a date-time for the date and time columns, and its code
 * becomes the description text. The row at position 0 is highlighted and has no top line. The last
 * row has no bottom line.
 */
package com.valtaria.ihome.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DateUtils;

public class LogisticsInfoAdapter extends BaseQuickAdapter<SignInfo.SignItem, BaseViewHolder> {

    public LogisticsInfoAdapter() {
        super(R.layout.item_logistics_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInfo.SignItem item) {
        // The same name string feeds both columns: once converted to month-day, and once parsed to
        // milliseconds and formatted as a time.
        helper.setText(R.id.tv_date, DateUtils.convertToMonthDay(item.getName()));
        helper.setText(R.id.tv_time, DateUtils.formatTime(DateUtils.parseDateTimeToMillis(item.getName())));
        helper.setText(R.id.tv_info, item.getCode());

        // 第一条高亮显示，其余为灰色
        if (helper.getAdapterPosition() == 0) {
            // INVISIBLE rather than GONE keeps the space the top line takes in the layout.
            helper.getView(R.id.v_line_top).setVisibility(View.INVISIBLE);
            int accent = ContextCompat.getColor(mContext, R.color.CR);
            helper.setTextColor(R.id.tv_date, accent);
            helper.setTextColor(R.id.tv_time, accent);
            helper.setTextColor(R.id.tv_info, ContextCompat.getColor(mContext, R.color.C1));
        } else {
            // Both branches set every color and the top line, so a reused row never keeps the
            // first row's highlight.
            helper.getView(R.id.v_line_top).setVisibility(View.VISIBLE);
            int disable = ContextCompat.getColor(mContext, R.color.C2);
            helper.setTextColor(R.id.tv_date, disable);
            helper.setTextColor(R.id.tv_time, disable);
            helper.setTextColor(R.id.tv_info, disable);
        }
        // Only the last position hides the bottom line: with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        helper.setVisible(R.id.v_line_bottom, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
