/*
 * Side-bar menu fragment: it shows the layout_side_bar layout, fills the name and phone rows from
 * the logged-in user, and sends every menu tap through one onClick that opens the matching screen.
 * initListener makes the fragment itself the listener on each clickable row, so onClick needs a
 * case for every id registered there. refreshMenuVisibility is public and is not called within
 * this fragment. It reads the current RoomInfo from UserManager each time, so it reflects whatever
 * flags were last written into the RoomInfo that getHouseInfo returns.
 */
package com.valtaria.ihome.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.react.ReactMainActivity;
import com.valtaria.ihome.ui.BaseFragment;
import com.valtaria.ihome.ui.personal.BulletinActivity;
import com.valtaria.ihome.ui.personal.PersonalInfoActivity;
import com.valtaria.ihome.ui.personal.PublicServiceActivity;
import com.valtaria.ihome.ui.personal.SettingsActivity;
import com.valtaria.ihome.ui.personal.SurveyActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.MyComplaintActivity;
import com.valtaria.ihome.ui.work.MyRepairActivity;
import com.valtaria.ihome.ui.work.MyVisitorActivity;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.widget.DividerLinearLayout;

public class MainMenuFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.ly_personal_info)
    RelativeLayout lyPersonalInfo;

    @BindView(R.id.tv_menu_repair)
    TextView tvMenuRepair;

    @BindView(R.id.tv_menu_visitor)
    TextView tvMenuVisitor;

    @BindView(R.id.tv_menu_complain)
    TextView tvMenuComplain;

    @BindView(R.id.ly_menu_top)
    DividerLinearLayout lyMenuTop;

    @BindView(R.id.tv_menu_payment)
    TextView tvMenuPayment;

    @BindView(R.id.tv_menu_bulletin)
    TextView tvMenuBulletin;

    @BindView(R.id.tv_menu_service)
    TextView tvMenuService;

    @BindView(R.id.tv_menu_survey)
    TextView tvMenuSurvey;

    @BindView(R.id.ly_menu_bottom)
    DividerLinearLayout lyMenuBottom;

    @BindView(R.id.ly_menu_middle)
    DividerLinearLayout lyMenuMiddle;

    @BindView(R.id.tv_menu_setting)
    TextView tvMenuSetting;

    @BindView(R.id.tv_menu_collection)
    TextView tvMenuCollection;

    @BindView(R.id.tv_menu_rent_sale)
    TextView tvMenuRentSale;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the layout this fragment shows; every view bound by the fields above must exist
        // in layout_side_bar.
        setLayoutId(R.layout.layout_side_bar);
    }

    @Override
    public void initView() {
        // With no logged-in user the two text views keep the text the layout gives them, and
        // getCurrentUser is read only after isLoggedIn() returns true.
        if (UserManager.isLoggedIn()) {
            UserBean userBean = UserManager.getCurrentUser();
            tvName.setText(userBean.getName());
            tvPhone.setText(userBean.getMobile());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The fragment is the listener for all eleven rows, and onClick below tells them apart by
        // view id; a row added here without a matching case there reaches default and does
        // nothing.
        lyPersonalInfo.setOnClickListener(this);
        tvMenuRepair.setOnClickListener(this);
        tvMenuVisitor.setOnClickListener(this);
        tvMenuComplain.setOnClickListener(this);
        tvMenuPayment.setOnClickListener(this);
        tvMenuBulletin.setOnClickListener(this);
        tvMenuService.setOnClickListener(this);
        tvMenuSurvey.setOnClickListener(this);
        tvMenuSetting.setOnClickListener(this);
        tvMenuCollection.setOnClickListener(this);
        tvMenuRentSale.setOnClickListener(this);
    }

    public void refreshMenuVisibility() {
        // Returns without change while isViewInited() is false, because the view fields below are
        // only assigned once the layout has been bound.
        if (!isViewInited()) {
            return;
        }
        // A null RoomInfo hides every entry below. For example, propertyEnable true and hasEiq
        // false shows complaint, payment and both divider groups but hides survey. lyMenuMiddle is
        // never changed here and keeps the visibility the layout gives it.
        RoomInfo roomInfo = UserManager.getHouseInfo();
        boolean propertyEnable = roomInfo != null && roomInfo.isPropertyEnable();
        tvMenuComplain.setVisibility(propertyEnable ? View.VISIBLE : View.GONE);
        lyMenuTop.setVisibility(propertyEnable ? View.VISIBLE : View.GONE);
        tvMenuPayment.setVisibility(propertyEnable ? View.VISIBLE : View.GONE);
        // Survey visibility depends only on the hasEiq flag and not on propertyEnable, so the
        // survey entry can show even while the other property entries are hidden.
        tvMenuSurvey.setVisibility(roomInfo != null && roomInfo.isHasEiq() ? View.VISIBLE : View.GONE);
        lyMenuBottom.setVisibility(propertyEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case starts a new activity from the fragment's context; ids not listed below reach
        // default and do nothing here.
        switch (view.getId()) {
            case R.id.ly_personal_info:
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                break;

            case R.id.tv_menu_repair:
                startActivity(new Intent(getContext(), MyRepairActivity.class));
                break;

            case R.id.tv_menu_visitor:
                startActivity(new Intent(getContext(), MyVisitorActivity.class));
                break;

            case R.id.tv_menu_complain:
                startActivity(new Intent(getContext(), MyComplaintActivity.class));
                break;

            case R.id.tv_menu_payment:
                startActivity(new Intent(getContext(), LivePaymentActivity.class));
                break;

            case R.id.tv_menu_bulletin:
                startActivity(new Intent(getContext(), BulletinActivity.class));
                break;

            case R.id.tv_menu_service:
                startActivity(new Intent(getContext(), PublicServiceActivity.class));
                break;

            case R.id.tv_menu_survey:
                startActivity(new Intent(getContext(), SurveyActivity.class));
                break;

            case R.id.tv_menu_setting:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;

            case R.id.tv_menu_collection:
                // Collections and rent/sale both open ReactMainActivity, and the componentName
                // extra string tells it which screen to show.
                startActivity(new Intent(getContext(), ReactMainActivity.class)
                        .putExtra("componentName", "MyCollectionsVC"));
                break;

            case R.id.tv_menu_rent_sale:
                startActivity(new Intent(getContext(), ReactMainActivity.class)
                        .putExtra("componentName", "MyRentAndSalesVC"));
                break;

            default:
                break;
        }
    }
}
