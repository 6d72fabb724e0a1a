/*
 * Builds a vertical form row with a one-line title above a tall multi-line text box, for
 * ApplyItem.ApplyField entries of type 1. bindField fills in the title, a hint that carries the
 * field's size limit, and a matching length cap. After every edit, the watcher writes the current
 * text into the bound field's upload values, provided a field is bound and a shared collector map
 * is set. It then stores the field in the collector under its id. bindField and setDataCollector
 * can be called in either order, because the watcher reads both fields at each change.
 */
package com.valtaria.ihome.widget.complaint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 报事报修  文本输入框
 */
public class ReportEditBox extends LinearLayout {
    /**
     * Set only by bindField after the type check, so it stays null until a type-1 field arrives,
     * and the watcher writes nothing while it is null.
     */
    private ApplyItem.ApplyField                     currentField;
    /**
     * Map supplied by the caller and keyed by field id. Each put for the same id replaces the
     * earlier value, so a field appears at most once and keeps its original insertion position.
     */
    private LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector;
    private TextView  titleView;
    private EditText  inputView;

    public ReportEditBox(Context context) {
        super(context);
        initView(context);
    }

    /**
     * initView must run before setFieldData because binding writes into titleView and inputView.
     * This form always gets the default hint, since setFieldData passes -1.
     */
    public ReportEditBox(Context context, @NonNull ApplyItem.ApplyField field) {
        super(context);
        initView(context);
        setFieldData(field);
    }

    public ReportEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Children are added in call order, so the title sits above the input in the vertical layout.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        int paddingV = DensityUtils.dp2px(context, 7.5f);
        int paddingH = DensityUtils.dp2px(context, 15);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        initTitle(context);
        initInput(context);
    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.C1));
        // The dimension resource is already in pixels, so it is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.S2));
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DensityUtils.dp2px(context, 5));
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    private void initInput(Context context) {
        inputView = new EditText(context);
        inputView.setBackgroundResource(R.drawable.bg_edit_box);
        inputView.setMinHeight(DensityUtils.dp2px(context, 90f));
        // TOP gravity makes typing start at the top of the 90dp-high box instead of its vertical
        // centre.
        inputView.setGravity(Gravity.TOP);
        inputView.setTextColor(ContextCompat.getColor(context, R.color.C1));
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.S3));
        inputView.setHintTextColor(ContextCompat.getColor(context, R.color.C3));
        int paddingV = DensityUtils.dp2px(context, 5);
        int paddingH = DensityUtils.dp2px(context, 10);
        inputView.setPadding(paddingH, paddingV, paddingH, paddingV);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputView.setLayoutParams(params);
        addView(inputView);
        inputView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is recorded until a collector is set and a text field (type 1) is bound,
                // so text typed earlier is only picked up by the next change after that.
                if (dataCollector != null && currentField != null) {
                    // An empty box clears the upload values to null rather than an empty list.
                    if (s.length() > 0) {
                        List<String> uploadValues = new ArrayList<>();
                        uploadValues.add(s.toString());
                        currentField.setUploadValues(uploadValues);
                    } else {
                        currentField.setUploadValues(null);
                    }
                    // The put runs on both branches, so clearing the text leaves the field in the
                    // collector with null values instead of removing it.
                    dataCollector.put(currentField.getId(), currentField);
                }
            }
        });
    }

    public void bindField(@NonNull ApplyItem.ApplyField field, @StringRes int hintRes) {
        // only text input fields (type 1) are handled here
        if (field.getType() != 1) {
            return;
        }
        currentField = field;
        titleView.setText(field.getName() + ":");
        // Any negative value selects the default hint string. The field's size limit is passed as
        // the format argument of whichever string is used.
        if (hintRes < 0) {
            hintRes = R.string.dyna_hint_complaint_input_limit;
        }
        inputView.setHint(getContext().getString(hintRes, field.getSizeLimit()));
        // setFilters replaces all existing input filters. For example, a size limit of 200 stops
        // input at 200 characters, which matches the number shown in the hint.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getSizeLimit())});
    }

    public void setFieldData(@NonNull ApplyItem.ApplyField field) {
        bindField(field, -1);
    }

    /**
     * The map is shared, not copied, so entries written by this box appear in the caller's map.
     */
    public void setDataCollector(@NonNull LinkedHashMap<Integer, ApplyItem.ApplyField> dataCollector) {
        this.dataCollector = dataCollector;
    }

}
