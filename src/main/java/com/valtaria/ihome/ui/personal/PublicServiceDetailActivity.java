/*
 * Shows one public service task that arrives as an intent extra. start() packs a non-null
 * PublicServiceTask under the "data" key, and initData() reads it back to fill the title, content
 * and responsible-person text views. initTitle and initData both use the bound view fields, so
 * those fields must be set before either one runs. A private list adapter draws timeline rows for
 * a progress list, trimming the connector lines at the two ends.
 */
package com.valtaria.ihome.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.bean.PublicServiceTask;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.widget.SListView;

import java.util.ArrayList;
import java.util.List;

public class PublicServiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_responsible_person)
    TextView tvResponsiblePerson;
    @BindView(R.id.lv_progress)
    SListView lvProgress;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;

    /**
     * A null task returns early, so no detail screen opens without data. The task goes in under
     * "data", the key initData reads, and the cast there relies on it arriving as a Serializable.
     */
    public static void start(Context context, PublicServiceTask info) {
        if (info == null) {
            return;
        }

        Intent starter = new Intent(context, PublicServiceDetailActivity.class);
        starter.putExtra("data", info);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_service_detail);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.service_detail);
    }

    @Override
    protected void initData() {
        // Reads back the extra written by start(). If the extra is missing or null, every view
        // keeps its layout text.
        PublicServiceTask info = (PublicServiceTask) getIntent().getSerializableExtra("data");
        if (info == null) {
            return;
        }

        tvTitle.setText(info.getTaskName());
        tvContent.setText(info.getTaskExplain());
        // The employee name is passed as the format argument of the dyna_responsible_person string
        // resource.
        tvResponsiblePerson.setText(getString(R.string.dyna_responsible_person, info.getEmployeeName()));
    }

    /**
     * Adapter for a vertical timeline, where each position becomes one row with a point and a
     * connector line above and below it. A null list keeps the empty ArrayList from the field
     * initializer, so getCount returns 0 instead of failing. A non-null list is kept by reference.
     */
    private class ProgressAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public ProgressAdapter(Context context, List<String> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (list != null) {
                items = list;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getStringItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Bounds-checked lookup that getItem delegates to. An out-of-range position such as -1 or
         * getCount() returns null instead of throwing.
         */
        public String getStringItem(int position) {
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row is inflated and its child views looked up once, then
            // the holder is stored as the row's tag. A recycled convertView gets its holder back
            // from the tag, so that tag must always be a ProgressViewHolder.
            ProgressViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_service_progress, parent, false);
                vh = new ProgressViewHolder();
                vh.lineTop = convertView.findViewById(R.id.v_line_top);
                vh.lineBottom = convertView.findViewById(R.id.v_line_bottom);
                vh.point = convertView.findViewById(R.id.iv_point);
                vh.dateText = convertView.findViewById(R.id.tv_date);
                vh.statusText = convertView.findViewById(R.id.tv_status);
                convertView.setTag(vh);
            } else {
                vh = (ProgressViewHolder) convertView.getTag();
            }

            vh.dateText.setText(DateUtils.formatDateSlash(System.currentTimeMillis()/1000));
            vh.statusText.setText("Step" + position);
            vh.point.setImageLevel(1);
            // Colors and visibilities are set on every bind because a recycled row keeps whatever
            // an earlier position set.
            vh.lineTop.setBackgroundColor(ContextCompat.getColor(context, R.color.CB));
            vh.lineBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.CB));

            // The timeline's top line is hidden on the first row, the bottom line is removed on the last row
            vh.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            // With 3 items, row 0 hides the top line, row 2 drops the bottom line, and row 1 shows
            // both. With a single item, both rules apply to row 0. INVISIBLE keeps the top line's
            // space in the layout, while GONE removes the bottom line's space.
            vh.lineBottom.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            return convertView;
        }

        /**
         * Holds a row's child views so that getView looks them up only when a row is inflated.
         */
        class ProgressViewHolder {
            View lineTop, lineBottom;
            ImageView point;
            TextView dateText, statusText;
        }
    }
}
