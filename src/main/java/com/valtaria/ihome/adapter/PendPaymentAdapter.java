/*
 * Lists PayOrder records awaiting payment, each row with a check box that selects the order plus
 * its title and yuan amount. The checked state lives on the PayOrder itself, so bind restores it
 * whenever a row is reused. A user tap both updates the order and reports it to the optional
 * CheckedListener. Orders of type 1 show a link to the repair details; other orders show their fee
 * items instead.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.work.RepairDetailActivity;
import com.valtaria.ihome.widget.SListView;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PendPaymentAdapter extends BaseRecyclerViewAdapter<PayOrder> {

    /**
     * Stays null until setOnItemCheckedListener is called; checks are then only stored on the item.
     */
    private CheckedListener listener;

    public PendPaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_pend_payment, parent, false));
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnItemCheckedListener(CheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PayOrder item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    /**
     * Receives the new checked state and the PayOrder after the order's own flag has already been
     * updated.
     */
    public interface CheckedListener {
        void onItemChecked(boolean isChecked, PayOrder item);
    }

    protected class MHolder extends RecyclerViewHolder<PayOrder> {

        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.ctv_title)
        CheckedTextView ctvTitle;
        @BindView(R.id.ctv_amount)
        CheckedTextView ctvAmount;
        @BindView(R.id.lv_payment_item)
        SListView lvPaymentItem;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_see_repair_bill)
        TextView tvSeeRepairBill;

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final PayOrder item, final int position) {
            // The three checked views are set from the item before the new listener is attached.
            // The listener left from the row's previous item can still fire at this point, and the
            // pressed check below ignores it.
            cbSelect.setChecked(item.isCheckedPay());
            ctvTitle.setText(item.getTitle());
            ctvTitle.setChecked(item.isCheckedPay());
            ctvAmount.setText(context.getString(R.string.dyna_unit_symbol_yuan,
                    String.valueOf(item.getTotalFee())));
            ctvAmount.setChecked(item.isCheckedPay());
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change made by the user's touch counts. Programmatic setChecked
                    // calls, such as those in bind on a recycled row, leave the button unpressed
                    // and must not alter an order or notify the listener.
                    if (buttonView.isPressed()) {
                        item.setCheckedPay(isChecked);
                        ctvTitle.setChecked(isChecked);
                        ctvAmount.setChecked(isChecked);
                        if (listener != null) {
                            listener.onItemChecked(isChecked, item);
                        }
                    }
                }
            });
            // type 1 is a repair bill
            if (item.getType() == 1) {
                tvSeeRepairBill.setVisibility(View.VISIBLE);
                tvSeeRepairBill.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RepairDetailActivity.start(context, item.getRefId(), false);
                    }
                });
                // hide fee item list
                lvPaymentItem.setVisibility(View.GONE);
            } else {
                tvSeeRepairBill.setVisibility(View.GONE);
                List<PayOrder.FeeItem> payOrderVoItems = item.getPayOrderVoItems();
                // For other orders, a null or empty fee list hides the nested list; otherwise a
                // new RepairFeeAdapter is attached.
                if (payOrderVoItems == null || payOrderVoItems.isEmpty()) {
                    lvPaymentItem.setVisibility(View.GONE);
                } else {
                    lvPaymentItem.setAdapter(new RepairFeeAdapter(context, payOrderVoItems));
                    lvPaymentItem.setVisibility(View.VISIBLE);
                }
            }
            // The last row hides its divider but keeps its space. For example, with 3 items,
            // position 2 gets INVISIBLE and positions 0 and 1 get VISIBLE.
            vDivider.setVisibility(position == getItemCount() - 1 ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }

}
