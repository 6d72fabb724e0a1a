/*
 * Supplies report type names to a list widget from the adapter's own list of ApplyItem, reusing
 * row views through a holder kept in each view's tag. setItems replaces the list contents and
 * refreshes the widget. getItem and getItemAt return null for a position outside the list, while
 * getView reads the list directly and needs a valid position.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.owner.R;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeAdapter extends BaseAdapter {
    /**
     * The adapter keeps this one list; setItems copies entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    protected List<ApplyItem> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ReportTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null leaves the adapter with an empty list.
     */
    public void setItems(List<ApplyItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ApplyItem getItemAt(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // A row is inflated and its holder tagged only when no recycled view is given; a recycled
        // view returns its holder from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_complaint_type, parent, false);
            holder = new TypeViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);

        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    class TypeViewHolder {
        TextView nameView;
    }
}
