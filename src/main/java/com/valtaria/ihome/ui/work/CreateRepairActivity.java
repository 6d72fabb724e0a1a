/*
 * Runs the repair counterpart of the complaint form: first a grid of repair types, then input
 * widgets built from the chosen type's fields, then a success panel. The presenter reports loaded
 * types through onRepairTypesLoaded and a finished submit through onRepairSubmitted, which posts
 * ACT_CREATE_REPAIR. fieldValues is shared by every field widget and the submit call. One
 * ImagePicker serves all photo fields, with currentPhotoBox and its tag telling the pick callback
 * where a file goes. Unlike the complaint form, text fields get a repair-specific input hint
 * through bindField, and the labels are given repair wording.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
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
import com.valtaria.ihome.presenter.RepairFormPresenter;
import com.valtaria.ihome.callback2.RepairFormView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.widget.complaint.ReportEditBox;
import com.valtaria.ihome.widget.complaint.ReportPhotoBox;
import com.valtaria.ihome.widget.complaint.ReportRadioBox;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateRepairActivity extends BaseActivity<RepairFormPresenter> implements RepairFormView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.tv_word_sel_type)
    TextView tvWordSelType;
    @BindView(R.id.gv_repair_type)
    GridView gvRepairType;
    @BindView(R.id.ly_repair_type_sel)
    LinearLayout lyRepairTypeSel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_room)
    TextView tvUserRoom;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_repair_type)
    TextView tvRepairType;
    @BindView(R.id.ly_repair_content)
    LinearLayout lyRepairContent;
    @BindView(R.id.tv_word_content)
    TextView tvWordContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.scroll_repair_main)
    ScrollView scrollRepairMain;
    @BindView(R.id.btn_success_back)
    TextView btnSuccessBack;
    @BindView(R.id.ly_submit_success)
    LinearLayout lySubmitSuccess;

    /**
     * Holds the repair types loaded by the presenter; item clicks read from it.
     */
    private ReportTypeAdapter typeAdapter;
    /**
     * Chosen on each grid tap; submit reads its id.
     */
    private ApplyItem selectedType;
    /**
     * Maps field id to field in the type's field order; refilled by showFields, given to each
     * widget as its data collector and sent whole to presenter.submit.
     */
    private LinkedHashMap<Integer, ApplyItem.ApplyField> fieldValues;

    private ImagePicker imagePicker;
    /**
     * The photo box tapped last; its tag holds the slot position.
     */
    private ReportPhotoBox currentPhotoBox;

    /**
     * Plain launcher that adds no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateRepairActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_repair);
        // Views are bound before loadData so that the types callback finds them.
        ButterKnife.bind(this);
        presenter.loadData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new RepairFormPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.i_want_repair);
    }

    @Override
    protected void initData() {
        fieldValues = new LinkedHashMap<>();
        imagePicker = new ImagePicker(this);

        // The labels are given repair wording here. The heading stays hidden until
        // onRepairTypesLoaded delivers the types.
        tvWordContent.setText(R.string.breakdown_info);
        tvWordSelType.setText(R.string.select_repair_type);
        gvRepairType.setAdapter(typeAdapter = new ReportTypeAdapter(this));
        tvWordSelType.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();

        ivTitleBarLeft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSuccessBack.setOnClickListener(this);
        gvRepairType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap replaces the previous selection and rebuilds the form.
                selectedType = typeAdapter.getItemAt(position);
                showFields(selectedType);
            }
        });

        imagePicker.setCallback(new ImagePicker.PickCallback() {
            @Override
            public void onPicked(String filePath) {
                // Ignores a pick made before any photo slot was tapped; the tag holds the slot
                // position.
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
                // Submits the current user's property company and room, the selected type id and
                // the field map.
                presenter.submit(UserManager.getPropertyCompanyId(), UserManager.getRoomId(),
                        selectedType.getId(), fieldValues);
                break;
        }
    }

    @Override
    public void onRepairTypesLoaded(List<ApplyItem> types) {
        tvWordSelType.setVisibility(View.VISIBLE);
        typeAdapter.setItems(types);
    }

    @Override
    public void onRepairSubmitted() {
        // Empties the form and shows the success panel before announcing the new repair.
        clearContent();
        lySubmitSuccess.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_CREATE_REPAIR));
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
        // fieldValues and selectedType are not touched; the next showFields resets the map.
        lyRepairContent.removeAllViews();
        scrollRepairMain.setVisibility(View.GONE);
    }

    private void showFields(ApplyItem item) {
        // A type without fields leaves the grid showing and builds nothing.
        if (item == null || item.getFields() == null || item.getFields().isEmpty()) return;
        fieldValues.clear();
        lyRepairContent.removeAllViews();

        UserBean user = UserManager.getCurrentUser();
        tvUserName.setText(user.getName());
        String addressDetail = UserManager.getHouseInfo().getRoomDetailAddress();
        // Prefixed with a slash: an address detail of 3-201 reads /3-201.
        tvUserRoom.setText(String.format("/%s", addressDetail));
        tvUserPhone.setText(user.getMobile());
        tvRepairType.setText(getString(R.string.dyna_category_colon, item.getName()));

        for (final ApplyItem.ApplyField field : item.getFields()) {
            if (field == null) continue;
            // Entered before the switch, so a field keeps its entry even if no widget is built for
            // it.
            fieldValues.put(field.getId(), field);
            // 1: text input, 2: options, 3: photos
            switch (field.getType()) {
                case 1:
                    // Built without the field, then bound to it with the repair input-limit hint
                    // as a string resource.
                    ReportEditBox editBox = new ReportEditBox(getActivityContext());
                    editBox.bindField(field, R.string.dyna_hint_repair_input_limit);
                    editBox.setDataCollector(fieldValues);
                    lyRepairContent.addView(editBox);
                    break;
                case 2:
                    ReportRadioBox optionsBox = new ReportRadioBox(getActivityContext(), field);
                    optionsBox.setDataCollector(fieldValues);
                    lyRepairContent.addView(optionsBox);
                    break;
                case 3:
                    // Photo fields with a size limit of zero or less are skipped but stay in the
                    // map.
                    if (field.getSizeLimit() > 0) {
                        final ReportPhotoBox photoBox = new ReportPhotoBox(getActivityContext(), field);
                        photoBox.setDataCollector(fieldValues);
                        lyRepairContent.addView(photoBox);
                        photoBox.setPhotoClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Records the slot and the box, because the one shared picker
                                // calls back without knowing which box asked.
                                photoBox.setTag(position);
                                currentPhotoBox = photoBox;
                                imagePicker.show();
                            }
                        });
                    }
                    break;
            }
        }
        // goBack uses this grid visibility to tell the stages apart.
        scrollRepairMain.setVisibility(View.VISIBLE);
        lyRepairTypeSel.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // From the form or the success panel, Back returns to the type grid and clears the form;
        // from the grid it closes the activity.
        if (!lyRepairTypeSel.isShown()) {
            lyRepairTypeSel.setVisibility(View.VISIBLE);
            lySubmitSuccess.setVisibility(View.GONE);
            clearContent();
        } else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the picker can hand a chosen image to onPicked.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
