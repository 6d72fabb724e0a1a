/*
 * Shows one traffic-restriction row per LimitTraffic item: an icon, the restricted numbers and a
 * weekday label, with the row at position 0 labelled as today.
 */
package com.valtaria.ihome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtaria.ihome.bean.LimitTraffic;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.StringUtil;

public class OtherLimitTrafficAdapter extends BaseQuickAdapter<LimitTraffic, BaseViewHolder> {

    public OtherLimitTrafficAdapter() {
        super(R.layout.item_other_limit_traffic);
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitTraffic item) {
        int icon = R.mipmap.ic_limit_car;
        // An empty number and the literal no-restriction text both pick the no-restriction icon.
        // The text below swaps only the empty case for that literal, so both cases read the same.
        if (StringUtil.isEmpty(item.getNumber()) || "不限行".equals(item.getNumber())) {
            icon = R.mipmap.ic_limit_car_no;
        }
        helper.setImageResource(R.id.iv_limit_icon, icon);
        helper.setText(R.id.tv_limit_content, StringUtil.isEmpty(item.getNumber()) ? "不限行" : item.getNumber());
        // The label depends on adapter position, not on the item, so the first row reads 今天
        // whatever its week value is.
        helper.setText(R.id.tv_week, helper.getAdapterPosition() == 0 ? "今天" : item.getWeek());
    }
}
