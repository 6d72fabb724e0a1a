/*
 * Shows a visitor booking form prefilled with the logged-in resident's name, room and phone, and
 * passes the entered visitor to VisitorBookingPresenter. The overridden init hooks set up the
 * presenter, title, header data and listeners. Text watchers on the four required fields keep the
 * submit button enabled only while all four hold text. Date, visitor count and plate prefix come
 * from lazily built PickerDialogs whose callbacks store the picked item and write its label into
 * the matching view, which fires the watcher again. Submitting reads those stored items plus the
 * typed text, and the presenter's onVisitorBooked callback swaps the form for the success panel.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.database.AbbreviationDatabase;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.bean.DayOption;
import com.valtaria.ihome.bean.VisitorNumBean;
import com.valtaria.ihome.bean.AbbreviationItem;
import com.valtaria.ihome.presenter.VisitorBookingPresenter;
import com.valtaria.ihome.callback2.VisitorBookingView;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.widget.PickerDialog;
import com.valtaria.ihome.widget.SimpleTextWatcher;

/**
 * Visitor booking form. On success the presenter calls onVisitorBooked, which swaps the form for a
 * success panel.
 */
public class VisitorBookingActivity extends BaseActivity<VisitorBookingPresenter> implements VisitorBookingView {
    /**
     * Launches the form with a plain startActivity, so no request code is attached.
     */
    public static void start(Context from) {
        from.startActivity(new Intent(from, VisitorBookingActivity.class));
    }

    @BindView(R.id.tv_page_title) TextView tvPageTitle;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_user_room) TextView tvUserRoom;
    @BindView(R.id.tv_user_phone) TextView tvUserPhone;
    @BindView(R.id.edt_visitor_name) EditText edtVisitorName;
    @BindView(R.id.edt_visitor_phone) EditText edtVisitorPhone;
    @BindView(R.id.tv_visit_date) TextView tvVisitDate;
    @BindView(R.id.tv_visitor_num) TextView tvVisitorNum;
    @BindView(R.id.tv_plate_abbr) TextView tvPlateAbbr;
    @BindView(R.id.edt_plate_suffix) EditText edtPlateSuffix;
    @BindView(R.id.btn_submit) TextView btnSubmit;
    @BindView(R.id.ly_submit_success) LinearLayout lySubmitSuccess;
    @BindView(R.id.scroll_content) ScrollView scrollContent;
    @BindView(R.id.btn_success_back) TextView btnSuccessBack;
    @BindView(R.id.tv_tip_success) TextView tvTipSuccess;

    /**
     * Each picker is built on its first open and then reused, so its item list is loaded only once
     * per activity instance.
     */
    private PickerDialog<DayOption> visitDatePicker;
    private PickerDialog<VisitorNumBean> visitorNumPicker;
    private PickerDialog<AbbreviationItem> platePicker;
    /**
     * These hold the last picked items, and submitBooking reads the time and count from the first
     * two. Each starts as a new placeholder object when its picker is first built, so showAt has
     * an index to open at before anything is picked.
     */
    private DayOption selectedVisitTime;
    private VisitorNumBean selectedVisitorNum;
    private AbbreviationItem selectedPlate;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_booking);
    }

    @Override protected void initPresenter() {
        super.initPresenter();
        presenter = new VisitorBookingPresenter(this);
    }

    @Override protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.visitor_booking);
    }

    /**
     * When no user is logged in the header views keep their layout text. The room is shown with a
     * leading slash, so a room address "3-201" appears as "/3-201". Calling updateSubmitButton
     * here means the button starts disabled unless the layout already filled all four required
     * fields.
     */
    @Override protected void initData() {
        if (UserManager.isLoggedIn()) {
            UserBean user = UserManager.getCurrentUser();
            tvUserName.setText(user.getName());
            tvUserRoom.setText(String.format("/%s", UserManager.getHouseInfo().getRoomDetailAddress()));
            tvUserPhone.setText(user.getMobile());
        }
        updateSubmitButton();
        tvTipSuccess.setText(R.string.tip_visitor_book_success);
    }

    @Override protected void initListener() {
        super.initListener();
        // The plate suffix gets no watcher because a plate is optional and plays no part in
        // enabling the button. The two TextViews also get watchers, so a setText from a picker
        // callback re-evaluates the button.
        edtVisitorName.addTextChangedListener(textWatcher);
        edtVisitorPhone.addTextChangedListener(textWatcher);
        tvVisitDate.addTextChangedListener(textWatcher);
        tvVisitorNum.addTextChangedListener(textWatcher);
        // Passing this routes each of these clicks to onClick below.
        tvVisitDate.setOnClickListener(this);
        tvVisitorNum.setOnClickListener(this);
        tvPlateAbbr.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSuccessBack.setOnClickListener(this);
    }

    /**
     * Being a field initializer, it already exists when initListener attaches it.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateSubmitButton();
        }
    };

    @Override public void onClick(View v) {
        super.onClick(v);
        // Ids not listed fall to default and do nothing here beyond what super.onClick did.
        switch (v.getId()) {
            case R.id.tv_visit_date:
                showVisitDatePicker();
                break;
            case R.id.tv_visitor_num:
                showVisitorNumPicker();
                break;
            case R.id.tv_plate_abbr:
                showPlatePicker();
                break;
            case R.id.btn_submit:
                submitBooking();
                break;
            case R.id.btn_success_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void showLoading() {
        showLoadingDialog();
    }

    @Override public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Called by the presenter after a successful add. Hiding the scroll view and showing the
     * success panel replaces the form in place; RESULT_OK is recorded for any caller awaiting a
     * result, and the panel's back button finishes the activity.
     */
    @Override public void onVisitorBooked() {
        scrollContent.setVisibility(View.GONE);
        lySubmitSuccess.setVisibility(View.VISIBLE);
        setResult(RESULT_OK);
    }

    private void submitBooking() {
        String name = edtVisitorName.getText().toString();
        String phone = edtVisitorPhone.getText().toString();
        // The date and count come from the stored picker items, not from the view text; each item
        // is created when its picker first opens and replaced on every pick.
        long time = selectedVisitTime.getTime();
        int num = selectedVisitorNum.getNum();
        // A plate is sent only when a suffix was typed; otherwise plateNum stays null. With
        // abbreviation "AB" and suffix "12345" the value sent is "AB12345".
        String plateNum = null;
        if (!StringUtil.isEmpty(edtPlateSuffix.getText().toString())) {
            String abbr = tvPlateAbbr.getText().toString();
            // Fall back to the hint's abbreviation when none has been picked
            if (StringUtil.isEmpty(abbr)) {
                abbr = tvPlateAbbr.getHint().toString();
            }
            plateNum = abbr + edtPlateSuffix.getText().toString();
        }
        presenter.addVisitor(name, phone, time, plateNum, num);
    }

    /**
     * Only the four required fields count; an empty name, phone, date or count keeps the button
     * disabled.
     */
    private void updateSubmitButton() {
        btnSubmit.setEnabled(edtVisitorName.getText().length() > 0
                && edtVisitorPhone.getText().length() > 0
                && tvVisitDate.getText().length() > 0
                && tvVisitorNum.getText().length() > 0);
    }

    private void showVisitDatePicker() {
        // The first open also creates the placeholder selection and loads the day options from
        // DateUtils; later opens go straight to showAt with the last picked index.
        if (visitDatePicker == null) {
            selectedVisitTime = new DayOption();
            visitDatePicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<DayOption>() {
                @Override public void onPicked(DayOption item, int position) {
                    selectedVisitTime = item;
                    tvVisitDate.setText(item.getContent());
                }
            });
            visitDatePicker.setItems(DateUtils.getDayOptions());
        }
        visitDatePicker.showAt(selectedVisitTime.getIndex());
    }

    private void showVisitorNumPicker() {
        // Follows the same lazy pattern as the date picker, with the list from
        // VisitorNumBean.getVisitorNumList().
        if (visitorNumPicker == null) {
            selectedVisitorNum = new VisitorNumBean();
            visitorNumPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<VisitorNumBean>() {
                @Override public void onPicked(VisitorNumBean item, int position) {
                    selectedVisitorNum = item;
                    tvVisitorNum.setText(item.getContent());
                }
            });
            visitorNumPicker.setItems(VisitorNumBean.getVisitorNumList());
        }
        visitorNumPicker.showAt(selectedVisitorNum.getIndex());
    }

    private void showPlatePicker() {
        // The abbreviation list is read from AbbreviationDatabase only on the first open. The
        // picked item's name is what tvPlateAbbr shows and what submitBooking puts in front of the
        // suffix.
        if (platePicker == null) {
            selectedPlate = new AbbreviationItem();
            platePicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<AbbreviationItem>() {
                @Override public void onPicked(AbbreviationItem item, int position) {
                    selectedPlate = item;
                    tvPlateAbbr.setText(item.getName());
                }
            });
            platePicker.setItems(AbbreviationDatabase.getInstance(this).getAllAbbreviations());
        }
        platePicker.showAt(selectedPlate.getIndex());
    }
}
