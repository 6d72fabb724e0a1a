/*
 * Feeds a list or spinner in which each row shows the text that an element's getText returns, for
 * any element type implementing TextProvider. getView inflates adapter_dialog_view only when no
 * recycled view is given. It keeps the row's TextView in a DialogViewHolder stored as the view's
 * tag, and on reuse reads the holder back from the tag instead of searching the layout again.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtaria.ihome.bean.TextProvider;
import com.valtaria.ihome.owner.R;

import java.util.List;

public class DialogAdapter<T extends TextProvider> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<T> items;

    public DialogAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder holder = null;
        if (convertView == null) {
            holder = new DialogViewHolder();
            // Inflated with no parent, so layout_ attributes on the layout's root are not turned
            // into layout params.
            convertView = inflater.inflate(R.layout.adapter_dialog_view, null, false);
            holder.nameView = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (DialogViewHolder) convertView.getTag();
        }

        if (items != null && !items.isEmpty()) {
            holder.nameView.setText(items.get(position).getText());
        }

        return convertView;
    }

    class DialogViewHolder {
        TextView nameView;

    }
}
