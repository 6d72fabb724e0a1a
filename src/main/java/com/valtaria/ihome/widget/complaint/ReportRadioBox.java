/*
 * Builds a form row with a title above a wrapping group of option buttons, for
 * ApplyItem.ApplyField entries of type 2. setFieldData rebuilds the buttons from the field's
 * extras, one for each non-null extra, labelled with the extra's value. The group's checked-change
 * listener is registered once and reads currentField and dataCollector each time it fires. When a
 * collector is set, the checked button's label becomes the field's single upload value, or null
 * when no button is found. The field is then stored in the collector under its id.
 */
package com.valtaria.ihome.widget.complaint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 报事报修  单选框
 */
public class ReportRadioBox extends LinearLayout {
    /**
     * Set only by setFieldData after the type check. It is the field the checked-change listener
     * writes into.
     */
    private ApplyItem.ApplyField currentField;
    private LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector;
    private TextView        titleView;
    /**
     * Holds the option buttons. They are laid out horizontally with 10dp between rows and 20dp
     * between buttons, as set in initOptions.
     */
    private FlowRadioGroup  optionGroup;

    public ReportRadioBox(Context context) {
        super(context);
        initView(context);
    }

    public ReportRadioBox(Context context, @NonNull ApplyItem.ApplyField field) {
        super(context);
        initView(context);
        setFieldData(field);
    }

    public ReportRadioBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        int paddingV = DensityUtils.dp2px(context, 7.5f);
        int paddingH = DensityUtils.dp2px(context, 15);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        initTitle(context);
        initOptions(context);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.C1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.S2));
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtils.dp2px(context, 5));
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    private void initOptions(Context context) {
        optionGroup = new FlowRadioGroup(context);
        optionGroup.setRowSpacing(DensityUtils.dp2px(context, 10));
        optionGroup.setChildSpacing(DensityUtils.dp2px(context, 20));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        optionGroup.setLayoutParams(params);
        optionGroup.setOrientation(HORIZONTAL);
        addView(optionGroup);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (dataCollector != null) {
                    // When the check is cleared, checkedId is -1 (View.NO_ID). findViewById then
                    // finds no view, so the field's values are set to null.
                    RadioButton radio = group.findViewById(checkedId);
                    if (radio != null) {
                        List<String> uploadValues = new ArrayList<>();
                        // The stored value is the button's label, which is the extra's value, not
                        // an index or an id.
                        uploadValues.add(radio.getText().toString());
                        currentField.setUploadValues(uploadValues);
                    } else {
                        currentField.setUploadValues(null);
                    }
                    dataCollector.put(currentField.getId(), currentField);
                }
            }
        });
    }

    public void setFieldData(@NonNull ApplyItem.ApplyField field) {
        // only single-choice fields (type 2) are handled here
        if (field.getType() != 2) {
            return;
        }
        currentField = field;
        titleView.setText(field.getName() + ":");
        List<ApplyItem.ApplyField.FieldExtra> extras = field.getFieldExtras();
        // Clearing first means that rebinding replaces the old options instead of appending to
        // them.
        optionGroup.removeAllViews();
        if (extras != null && !extras.isEmpty()) {
            ApplyItem.ApplyField.FieldExtra extra;
            RadioButton child;
            // Button height, padding and text size are computed once, outside the loop, and shared
            // by every option.
            int height = DensityUtils.dp2px(getContext(), 28);
            int paddingH = DensityUtils.dp2px(getContext(), 15);
            int textSize = getResources().getDimensionPixelSize(R.dimen.S3);
            for (int i = 0, len = extras.size(); i < len; i++) {
                extra = extras.get(i);
                // Null extras are skipped, so a button's position in the group can differ from its
                // extra's index in the list.
                if (extra == null) {
                    continue;
                }
                child = new RadioButton(getContext());
                // A transparent button drawable hides the radio mark. The checked look then comes
                // from the background resource and the text colour state list set below.
                child.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
                child.setGravity(Gravity.CENTER);
                child.setPadding(paddingH, 0, paddingH, 0);
                child.setBackgroundResource(R.drawable.selector_rbtn_report);
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                child.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.color_btn_subarea));
                child.setLines(1);
                child.setEllipsize(TextUtils.TruncateAt.END);
                child.setText(extra.getValue());
                optionGroup.addView(child);
            }
        }
    }

    /**
     * The map is shared with the caller and keyed by field id. Entries written by the listener
     * appear there directly.
     */
    public void setDataCollector(@NonNull LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector) {
        this.dataCollector = dataCollector;
    }

}
