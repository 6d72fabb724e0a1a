/*
 * Runs a two-stage form for filing a complaint: first a grid of complaint types, then input
 * widgets built at runtime from the fields of the chosen type, and finally a success panel. The
 * presenter loads the types into onComplaintTypesLoaded. After a submit it calls
 * onComplaintSubmitted, which posts ACT_CREATE_COMPLAINT on the EventBus. fieldValues is shared by
 * the activity, every field widget it builds and the submit call. One ImagePicker serves all photo
 * fields, so each tap records the box and slot that the next picked file belongs to, and Back
 * steps from the form or the success panel to the type grid before it finishes the activity.
 */
package com.valtaria.ihome.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.adapter.ReportTypeAdapter;
import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.image.ImagePicker;
import com.valtaria.ihome.presenter.ComplaintFormPresenter;
import com.valtaria.ihome.callback2.ComplaintFormView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.widget.complaint.ReportEditBox;
import com.valtaria.ihome.widget.complaint.ReportPhotoBox;
import com.valtaria.ihome.widget.complaint.ReportRadioBox;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateComplaintActivity extends BaseActivity<ComplaintFormPresenter> implements ComplaintFormView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.tv_word_sel_type)
    TextView tvWordSelType;
    @BindView(R.id.gv_complaint_type)
    GridView gvComplaintType;
    @BindView(R.id.ly_complaint_type_sel)
    LinearLayout lyComplaintTypeSel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_room)
    TextView tvUserRoom;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_complaint_type)
    TextView tvComplaintType;
    @BindView(R.id.ly_complaint_content)
    LinearLayout lyComplaintContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.scroll_complaint_main)
    ScrollView scrollComplaintMain;
    @BindView(R.id.btn_success_back)
    TextView btnSuccessBack;
    @BindView(R.id.ly_submit_success)
    LinearLayout lySubmitSuccess;

    private ReportTypeAdapter typeAdapter;
    /**
     * Set on each grid tap and read at submit for the type id.
     */
    private ApplyItem selectedType;
    /**
     * Keyed by field id in the type's field order; emptied per type in showFields, handed to each
     * widget as its data collector and passed whole to presenter.submit.
     */
    private LinkedHashMap<Integer, ApplyItem.ApplyField> fieldValues;

    private ImagePicker imagePicker;
    /**
     * The photo box tapped last; its tag holds the tapped slot position for the pick callback.
     */
    private ReportPhotoBox currentPhotoBox;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_complaint);
        // Binds the views before loadData so that its callback finds them set.
        ButterKnife.bind(this);
        // The type list arrives later in onComplaintTypesLoaded.
        presenter.loadData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ComplaintFormPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.i_want_complain);
    }

    @Override
    protected void initData() {
        // Created once and reused across type selections; showFields empties it.
        fieldValues = new LinkedHashMap<>();
        imagePicker = new ImagePicker(this);

        gvComplaintType.setAdapter(typeAdapter = new ReportTypeAdapter(this));
        // Hidden until onComplaintTypesLoaded shows it together with the types.
        tvWordSelType.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        ivTitleBarLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSuccessBack.setOnClickListener(this);

        gvComplaintType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedType = typeAdapter.getItemAt(position);
                showFields(selectedType);
            }
        });

        imagePicker.setCallback(new ImagePicker.PickCallback() {
            @Override
            public void onPicked(String filePath) {
                // A pick made before any photo slot was tapped is ignored; the Integer tag is the
                // slot position stored by the photo click listener.
                if (currentPhotoBox != null)
                    currentPhotoBox.updatePhoto((Integer) currentPhotoBox.getTag(), filePath);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
            case R.id.btn_success_back:
                goBack();
                break;
            case R.id.btn_submit:
                // Sends the current user's property company and room, the chosen type id and the
                // field map.
                presenter.submit(UserManager.getPropertyCompanyId(), UserManager.getRoomId(),
                        selectedType.getId(), fieldValues);
                break;
        }
    }

    @Override
    public void onComplaintTypesLoaded(List<ApplyItem> types) {
        tvWordSelType.setVisibility(View.VISIBLE);
        typeAdapter.setItems(types);
    }

    @Override
    public void onComplaintSubmitted() {
        // Removes the form and shows the success panel; the posted event lets the complaint list
        // refresh itself.
        clearContent();
        lySubmitSuccess.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_CREATE_COMPLAINT));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void clearContent() {
        // Only the widgets and the form are cleared; fieldValues and selectedType stay as they are
        // until the next showFields.
        lyComplaintContent.removeAllViews();
        scrollComplaintMain.setVisibility(View.GONE);
    }

    private void showFields(ApplyItem item) {
        // A type with no fields does nothing: the grid stays on screen and no form appears.
        if (item == null || item.getFields() == null || item.getFields().isEmpty()) return;
        fieldValues.clear();
        lyComplaintContent.removeAllViews();

        UserBean user = UserManager.getCurrentUser();
        tvUserName.setText(user.getName());
        // The room line starts with a slash, so a detail address of 3-201 shows as /3-201.
        tvUserRoom.setText(String.format("/%s", UserManager.getHouseInfo().getRoomDetailAddress()));
        tvUserPhone.setText(user.getMobile());
        tvComplaintType.setText(getString(R.string.dyna_category_colon, item.getName()));

        for (final ApplyItem.ApplyField field : item.getFields()) {
            if (field == null) continue;
            // Added before the type switch, so every non-null field is in the map even when no
            // widget is built for it.
            fieldValues.put(field.getId(), field);
            // 1: text input, 2: options, 3: photos
            switch (field.getType()) {
                case 1:
                    ReportEditBox editBox = new ReportEditBox(getActivityContext(), field);
                    editBox.setDataCollector(fieldValues);
                    lyComplaintContent.addView(editBox);
                    break;
                case 2:
                    ReportRadioBox optionsBox = new ReportRadioBox(getActivityContext(), field);
                    optionsBox.setDataCollector(fieldValues);
                    lyComplaintContent.addView(optionsBox);
                    break;
                case 3:
                    // A photo field with a size limit of zero or less gets no widget but still
                    // sits in fieldValues.
                    if (field.getSizeLimit() > 0) {
                        final ReportPhotoBox photoBox = new ReportPhotoBox(getActivityContext(), field);
                        photoBox.setDataCollector(fieldValues);
                        lyComplaintContent.addView(photoBox);
                        photoBox.setPhotoClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Because the picker is shared, the tapped slot and box are saved
                                // so onPicked can route the file.
                                photoBox.setTag(position);
                                currentPhotoBox = photoBox;
                                imagePicker.show();
                            }
                        });
                    }
                    break;
            }
        }
        // goBack reads the type grid's visibility to tell which stage is showing.
        scrollComplaintMain.setVisibility(View.VISIBLE);
        lyComplaintTypeSel.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // isShown is false while the grid panel is hidden, so Back from the form or the success
        // panel returns to type selection; from the grid it finishes the activity.
        if (!lyComplaintTypeSel.isShown()) {
            lyComplaintTypeSel.setVisibility(View.VISIBLE);
            lySubmitSuccess.setVisibility(View.GONE);
            clearContent();
        } else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the picker can deliver a chosen image to its callback.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
