/*
 * Builds a form row with a title above a grid of photo thumbnails, for ApplyItem.ApplyField
 * entries of type 3. The grid's adapter shows the chosen photo URLs and, while below the field's
 * size limit, a trailing "add" cell. The caller receives taps on grid cells through
 * setPhotoClickListener and reports the chosen URL back through updatePhoto with the tapped
 * position. updatePhoto appends or replaces a photo and, when a collector is set, copies the photo
 * list into the field and stores the field under its id. setFieldData must accept a type-3 field
 * before updatePhoto is called, because it creates both the adapter and currentField.
 */
package com.valtaria.ihome.widget.complaint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dylanvann.fastimage.GlideApp;
import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.widget.SGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 报事报修  拍照控件
 */
public class ReportPhotoBox extends LinearLayout {
    private ApplyItem.ApplyField currentField;
    private LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector;
    private TextView  titleView;
    private SGridView photoGrid;
    /**
     * Null until setFieldData accepts a type-3 field. Each accepted field gets a fresh adapter,
     * which drops photos shown for an earlier binding.
     */
    private PhotoAdapter adapter;

    public ReportPhotoBox(Context context) {
        super(context);
        initView(context);
    }

    public ReportPhotoBox(Context context, @NonNull ApplyItem.ApplyField field) {
        super(context);
        initView(context);
        setFieldData(field);
    }

    public ReportPhotoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        int paddingV = DensityUtils.dp2px(context, 7.5f);
        int paddingH = DensityUtils.dp2px(context, 15);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        initTitle(context);
        initGrid(context);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.C1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.S2));
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtils.dp2px(context, 5));
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    private void initGrid(Context context) {
        photoGrid = new SGridView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        photoGrid.setLayoutParams(params);
        // The transparent selector and zero cache colour hint keep the grid from drawing its own
        // press highlight or background behind cells.
        photoGrid.setSelector(R.color.transparent);
        photoGrid.setCacheColorHint(0);
        int space = DensityUtils.dp2px(context, 5);
        photoGrid.setHorizontalSpacing(space);
        photoGrid.setVerticalSpacing(space);
        photoGrid.setOverScrollMode(SGridView.OVER_SCROLL_NEVER);
        photoGrid.setSmoothScrollbarEnabled(false);
        // AUTO_FIT with a fixed 90dp column width and NO_STRETCH fits as many 90dp columns as the
        // row allows and leaves any remaining width empty instead of widening cells.
        photoGrid.setNumColumns(GridView.AUTO_FIT);
        photoGrid.setColumnWidth(DensityUtils.dp2px(getContext(), 90));
        photoGrid.setStretchMode(GridView.NO_STRETCH);
        addView(photoGrid);
    }

    public void setFieldData(@NonNull ApplyItem.ApplyField field) {
        // only photo fields (type 3) are handled here
        if (field.getType() != 3) {
            return;
        }
        currentField = field;
        titleView.setText(field.getName() + ":");
        // The adapter receives the field's size limit as its maximum photo count. A limit of 0 or
        // below produces a grid with no cells at all, not even the add cell.
        adapter = new PhotoAdapter(getContext(), field.getSizeLimit());
        photoGrid.setAdapter(adapter);
    }

    public void setDataCollector(@NonNull LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector) {
        this.dataCollector = dataCollector;
    }

    public void setPhotoClickListener(AdapterView.OnItemClickListener itemClickListener) {
        photoGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * The adapter is updated even when no collector is set. Only the collector write depends on
     * dataCollector.
     */
    public void updatePhoto(int position, String photoUrl) {
        adapter.setPhoto(position, photoUrl);
        if (dataCollector != null) {
            List<String> photos = adapter.getPhotos();
            // An empty photo list is stored as null upload values, the same convention the text
            // and radio boxes use.
            if (photos != null && !photos.isEmpty()) {
                currentField.setUploadValues(photos);
            } else {
                currentField.setUploadValues(null);
            }
            // As in the other boxes, the put keys on field id, so repeated updates overwrite one
            // entry.
            dataCollector.put(currentField.getId(), currentField);
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        protected Context          context;
        protected LayoutInflater   inflater;
        /**
         * Photo URLs in grid order. The add cell, when shown, is never stored here.
         */
        protected List<String> photos = new ArrayList<>();
        private final int   maxCount;

        public PhotoAdapter(Context context, int maxCount) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Negative limits are clamped to 0. Both setPhoto and getCount treat 0 as "no photos
            // allowed".
            this.maxCount = maxCount <= 0 ? 0 : maxCount;
        }

        public void setPhoto(int position, String url) {
            // Positions are checked against the current cell count. For example, with a limit of 3
            // and 1 photo there are 2 cells, so only 0 and 1 are accepted.
            if (maxCount <= 0 || position < 0 || position >= getCount()) {
                return;
            }
            // the last cell is the "add" cell while below the limit
            if (position == getCount() - 1 && photos.size() < maxCount) {
                photos.add(url);
            } else {
                // Otherwise the position is a photo cell, and the tapped photo is replaced in
                // place. For example, with a limit of 3 and 3 photos, position 2 overwrites the
                // third URL.
                photos.set(position, url);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell is added for the add button while below the limit. With a limit of 3:
            // 0 photos gives 1 cell, 2 photos give 3 cells, and 3 photos give 3 cells with no add
            // cell.
            return maxCount <= 0 || photos.size() >= maxCount ? photos.size() : photos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return getPhoto(position);
        }

        public String getPhoto(int position) {
            // Returns null for the add cell and for any position outside the photo list.
            return position >= 0 && position < photos.size() ? photos.get(position) : null;
        }

        public List<String> getPhotos() {
            return photos;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call; convertView is never reused.
            View view = inflater.inflate(R.layout.item_complaint_add_photo, parent, false);
            ImageView ivPhoto = view.findViewById(R.id.iv_photo);
            // This uses the same add-cell test as setPhoto. Any other position is below
            // photos.size(), because only the last cell can be the add cell.
            if (photos.size() < maxCount && position == getCount() - 1) {
                ivPhoto.setImageResource(R.mipmap.ic_add_photo);
            } else {
                // Glide shows the small placeholder until the URL's image has loaded into the
                // cell.
                GlideApp.with(context).load(photos.get(position)).placeholder(R.mipmap.ic_place_holder_small).into(ivPhoto);
            }
            return view;
        }
    }
}
