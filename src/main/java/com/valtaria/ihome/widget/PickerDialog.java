/*
 * Shows a full-width single-choice list of labels anchored to the bottom of the screen and reports
 * the tapped entry to an OnPickListener. setItems fills two parallel lists, the typed items and
 * the adapter's label strings, so a click position indexes both. showAt can check and scroll to a
 * position before showing, and a tap dismisses the dialog and hands over the item with its index.
 */
package com.valtaria.ihome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部单列选择框：列出各项的 getPickerViewText()，点一项即选中并关闭。
 */
public class PickerDialog<T extends IPickerViewData> extends Dialog {

    /**
     * Kept in the same order and length as the adapter's strings by setItems, so a ListView
     * position maps straight back to the object.
     */
    private final List<T> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;

    public PickerDialog(Context context, final OnPickListener<T> listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // A null listener just closes the dialog without reporting.
                if (listener != null) listener.onPicked(items.get(position), position);
            }
        });
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setItems(List<T> list) {
        items.clear();
        adapter.clear();
        if (list != null) {
            items.addAll(list);
            for (T item : list) adapter.add(item.getPickerViewText());
        }
    }

    /**
     * Opens with the item at index checked and scrolled into view.
     */
    public void showAt(int index) {
        // Indexes out of range, such as -1 or any index on an empty list, skip the check and
        // scroll but still show the dialog.
        if (index >= 0 && index < items.size()) {
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
        show();
    }

    public interface OnPickListener<T> {
        void onPicked(T item, int index);
    }
}
