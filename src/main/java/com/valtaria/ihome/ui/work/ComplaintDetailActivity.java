/*
 * Shows the details of one complaint, loaded by id. start packs the id into the Intent, and
 * onCreate reads it back and asks the presenter to load it unless the id is empty.
 * onComplaintDetailLoaded fills in the type, the date and an optional property reply. It then
 * rebuilds the content area with one row per field: a text row for types 1 and 2, and a photo grid
 * for type 3 whose items open a preview when tapped. The page body stays hidden until valid data
 * arrives.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.adapter.PhotoAdapter;
import com.valtaria.ihome.bean.ComplaintDetail;
import com.valtaria.ihome.image.ImagePreviewActivity;
import com.valtaria.ihome.presenter.ComplaintDetailPresenter;
import com.valtaria.ihome.callback2.ComplaintDetailView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.SGridView;

import java.util.List;

/**
 * <p>
 * 投诉详情Activity
 * </p>
 */
public class ComplaintDetailActivity extends BaseActivity<ComplaintDetailPresenter> implements ComplaintDetailView {
    /**
     * Intent extra key used by both start and onCreate.
     */
    private static final String KEY_COMPLAINT_ID = "key_complaintId";

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_complaint_type)
    TextView tvComplaintType;
    @BindView(R.id.tv_complaint_date)
    TextView tvComplaintDate;
    @BindView(R.id.ly_complaint_content)
    LinearLayout lyComplaintContent;
    @BindView(R.id.tv_property_reply)
    TextView tvPropertyReply;
    @BindView(R.id.ly_reply)
    LinearLayout lyReply;
    @BindView(R.id.ly_page_content)
    LinearLayout lyPageContent;


    /**
     * Puts the id into the Intent under KEY_COMPLAINT_ID without checking it; onCreate rejects a
     * null or empty id.
     */
    public static void start(Context context, String complaintId) {
        Intent starter = new Intent(context, ComplaintDetailActivity.class);
        starter.putExtra(KEY_COMPLAINT_ID, complaintId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_detail);

        String complaintId = getIntent().getStringExtra(KEY_COMPLAINT_ID);
        // With a null or empty id, nothing is loaded and the page content stays hidden, because
        // only onComplaintDetailLoaded makes it visible.
        if (StringUtil.isEmpty(complaintId)) {
            ToastUtil.showToast("投诉id为空");
        } else {
            presenter.loadInfo(complaintId);
        }
    }


    @Override
    protected void initPresenter() {
        presenter = new ComplaintDetailPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        tvPageTitle.setText(R.string.complaint_detail);
    }

    @Override
    protected void initView() {
        // Hidden until onComplaintDetailLoaded receives non-null data.
        lyPageContent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onComplaintDetailLoaded(ComplaintDetail data) {
        // Null data returns early and leaves the page body hidden as initView set it.
        if (data == null) {
            return;
        }

        tvComplaintType.setText(data.getTypeName());
        tvComplaintDate.setText(DateUtils.formatChineseDate(data.getCreatedDate()));

        String replyContent = data.getReplyContent();
        // The reply block appears only for status 1 with a non-empty reply. Any other status hides
        // it, even when reply text is present.
        if (data.getStatus() == 1 && !StringUtil.isEmpty(replyContent)) {
            tvPropertyReply.setText(replyContent);
            lyReply.setVisibility(View.VISIBLE);
        } else {
            lyReply.setVisibility(View.GONE);
        }

        // Cleared first so that a second load replaces the rows instead of appending to them.
        lyComplaintContent.removeAllViews();
        List<ComplaintDetail.ComplaintField> complaintFields = data.getComplaintsDataVos();
        if (complaintFields != null && !complaintFields.isEmpty()) {
            for (ComplaintDetail.ComplaintField complaintField : complaintFields) {
                if (complaintField == null) {
                    continue;
                }

                // Type 1 stacks the name above the value and type 2 puts them side by side. Type 3
                // builds a photo row, while null entries and any other type add nothing.
                int fieldType = complaintField.getFieldType();
                if (fieldType == 1 || fieldType == 2) {
                    lyComplaintContent.addView(createTextRow(complaintField.getFieldName(), complaintField.getFieldValue(), fieldType == 1));
                } else if (fieldType == 3) {
                    lyComplaintContent.addView(createImageRow(complaintField.getFieldName(), complaintField.getFieldValues()));
                }
            }
        }

        // Hidden when no row was added, for example with a null or empty field list or only
        // unknown types.
        lyComplaintContent.setVisibility(lyComplaintContent.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        lyPageContent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one text row: a label of the name plus ": " in color C2, then the value in C1, both
     * at the S3 size in pixels. With isCol the row is vertical and the label gets a 2dp bottom
     * gap; otherwise the two sit on one line. Each row has a 10dp top margin to set it apart from
     * the row above.
     */
    private View createTextRow(String fieldName, String fieldValue, boolean isCol) {
        int fontSize = getResources().getDimensionPixelSize(R.dimen.S3);

        TextView tvFieldName = new TextView(this);
        tvFieldName.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvFieldName.setTextColor(ContextCompat.getColor(this, R.color.C2));
        // A null name is appended as the text "null", giving "null: ".
        tvFieldName.setText(new StringBuffer().append(fieldName).append(": "));
        LinearLayout.LayoutParams lpFieldName = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isCol) {
            lpFieldName.setMargins(0, 0, 0, DensityUtils.dp2px(this, 2.0F));
        }
        tvFieldName.setLayoutParams(lpFieldName);

        TextView tvFieldValue = new TextView(this);
        tvFieldValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvFieldValue.setTextColor(ContextCompat.getColor(this, R.color.C1));
        tvFieldValue.setText(fieldValue);

        LinearLayout lyRow = new LinearLayout(this);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpRow.setMargins(0, DensityUtils.dp2px(this, 10.0F), 0, 0);
        lyRow.setLayoutParams(lpRow);
        lyRow.setOrientation(isCol ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        lyRow.addView(tvFieldName);
        lyRow.addView(tvFieldValue);

        return lyRow;
    }

    /**
     * Builds a vertical row with the label, which has a 5dp bottom gap, above a grid of the given
     * photos. Each row has a 10dp top margin like the text rows.
     */
    private View createImageRow(String fieldName, List<String> photos) {
        int fontSize = getResources().getDimensionPixelSize(R.dimen.S3);

        TextView tvFieldName = new TextView(this);
        tvFieldName.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvFieldName.setTextColor(ContextCompat.getColor(this, R.color.C2));
        tvFieldName.setText(fieldName + ": ");
        LinearLayout.LayoutParams lpFieldName = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFieldName.setMargins(0, 0, 0, DensityUtils.dp2px(this, 5.0F));
        tvFieldName.setLayoutParams(lpFieldName);

        SGridView gvPhotos = new SGridView(this);
        gvPhotos.setSelector(R.color.transparent);
        gvPhotos.setCacheColorHint(0);
        int spacing = DensityUtils.dp2px(this, 5.0F);
        gvPhotos.setHorizontalSpacing(spacing);
        gvPhotos.setVerticalSpacing(spacing);
        gvPhotos.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gvPhotos.setSmoothScrollbarEnabled(false);
        // AUTO_FIT with fixed 90dp columns and 5dp spacing fits as many columns as the width
        // allows without stretching. On a 300dp-wide grid, (300 + 5) / (90 + 5) gives 3 columns.
        gvPhotos.setNumColumns(GridView.AUTO_FIT);
        gvPhotos.setColumnWidth(DensityUtils.dp2px(getActivityContext(), 90.0F));
        gvPhotos.setStretchMode(GridView.NO_STRETCH);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the only adapter set on this grid is the PhotoAdapter
                // created below.
                PhotoAdapter adapter = (PhotoAdapter) parent.getAdapter();
                ImagePreviewActivity.start(getActivityContext(), adapter.getPhoto(position));
            }
        });


        LinearLayout lyRow = new LinearLayout(this);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpRow.setMargins(0, DensityUtils.dp2px(this, 10.0F), 0, 0);
        lyRow.setLayoutParams(lpRow);
        lyRow.setOrientation(LinearLayout.VERTICAL);
        lyRow.addView(tvFieldName);
        lyRow.addView(gvPhotos);

        PhotoAdapter adapter = new PhotoAdapter(this, photos);
        gvPhotos.setAdapter(adapter);

        return lyRow;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
