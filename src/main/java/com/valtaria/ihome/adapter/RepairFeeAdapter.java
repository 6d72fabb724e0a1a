/*
 * Lists the fee lines of a PayOrder, each row showing a FeeItem's title and its content in two
 * TextViews. Rows are inflated from item_list_repair_fee only when no recycled view is offered,
 * and both TextViews are cached in a FeeViewHolder kept as the view's tag. A null list is replaced
 * by an empty one, so the list simply shows no rows.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.owner.R;

import java.util.ArrayList;
import java.util.List;

public class RepairFeeAdapter extends BaseAdapter {

    private List<PayOrder.FeeItem> fees = new ArrayList<>();
    private LayoutInflater inflater;

    public RepairFeeAdapter(Context context, List<PayOrder.FeeItem> fees) {
        inflater = LayoutInflater.from(context);
        if (fees != null) this.fees = fees;
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        return getFee(position);
    }

    public PayOrder.FeeItem getFee(int position) {
        // Bounds-checked lookup behind getItem: position 2 of a 2-item list gives null rather than
        // an exception.
        if (position >= 0 && position < fees.size()) return fees.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FeeViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_repair_fee, viewGroup, false);

            holder = new FeeViewHolder();
            holder.titleView = view.findViewById(R.id.tv_fee_title);
            holder.valueView = view.findViewById(R.id.tv_fee_value);
            view.setTag(holder);
        } else {
            holder = (FeeViewHolder) view.getTag();
        }

        // Reads the list directly, without getFee's check, relying on positions staying below
        // getCount.
        PayOrder.FeeItem fee = fees.get(position);
        holder.titleView.setText(fee.getTitle());
        holder.valueView.setText(fee.getContent());

        return view;
    }


    class FeeViewHolder {
        TextView titleView;
        TextView valueView;
    }
}
