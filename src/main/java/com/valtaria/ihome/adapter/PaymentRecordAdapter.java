/*
 * Shows PayOrder records as rows with year, title, date, yuan amount and, when present, a nested
 * list of fee items. onCreateViewHolder inflates the row into an MHolder, whose constructor wires
 * its fields through ButterKnife. bindItem then passes each item and position to that holder's
 * bind, which fills the views from the order.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SListView;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PaymentRecordAdapter extends BaseRecyclerViewAdapter<PayOrder> {

    public PaymentRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_payment_record, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder creates no holder type other than MHolder.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PayOrder item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    protected class MHolder extends RecyclerViewHolder<PayOrder> {

        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_payment_title)
        TextView tvPaymentTitle;
        @BindView(R.id.tv_payment_date)
        TextView tvPaymentDate;
        @BindView(R.id.tv_payment_amount)
        TextView tvPaymentAmount;
        @BindView(R.id.lv_payment_item)
        SListView lvPaymentItem;

        public MHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through PaymentRecordAdapter$MHolder_ViewBinding, and
            // this must happen before bind touches them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PayOrder item, int position) {
            tvPaymentTitle.setText(item.getTitle());
            // The total fee becomes text with String.valueOf and fills the yuan template.
            tvPaymentAmount.setText(context.getString(R.string.dyna_unit_symbol_yuan,
                    String.valueOf(item.getTotalFee())));
            tvPaymentDate.setText(DateUtils.formatChineseMonthDay(item.getCreatedDate()));
            // The year is formatted even when empty; the next line then hides the view, so an
            // empty year shows nothing.
            tvYear.setText(getFormattedString(R.string.dyna_unit_year, item.getYear()));
            tvYear.setVisibility(StringUtil.isEmpty(item.getYear()) ? View.GONE : View.VISIBLE);
            List<PayOrder.FeeItem> payOrderVoItems = item.getPayOrderVoItems();
            // A null or empty fee list hides the nested list. Otherwise every bind attaches a new
            // RepairFeeAdapter for this order's items.
            if (payOrderVoItems == null || payOrderVoItems.isEmpty()) {
                lvPaymentItem.setVisibility(View.GONE);
            } else {
                lvPaymentItem.setAdapter(new RepairFeeAdapter(context, payOrderVoItems));
                lvPaymentItem.setVisibility(View.VISIBLE);
            }
        }
    }

}
