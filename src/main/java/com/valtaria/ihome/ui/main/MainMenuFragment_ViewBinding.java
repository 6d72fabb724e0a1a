/*
 * Binds MainMenuFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each id in source and assigns the cast view to the fragment field of
 * the same name. unbind nulls the same fields and works only once per binding, because a second
 * call throws.
 */
package com.valtaria.ihome.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.DividerLinearLayout;

public class MainMenuFragment_ViewBinding implements Unbinder {
    private MainMenuFragment target;

    @UiThread
    public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
        // target is kept so that unbind can clear the fields later; it becomes null after unbind,
        // which is how a repeated call is detected.
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class, and it names the quoted field in that error. Every view field is
        // required here, lyMenuMiddle included, even though the fragment never reads it.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.lyPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ly_personal_info, "field 'lyPersonalInfo'", RelativeLayout.class);
        target.tvMenuRepair = Utils.findRequiredViewAsType(source, R.id.tv_menu_repair, "field 'tvMenuRepair'", TextView.class);
        target.tvMenuVisitor = Utils.findRequiredViewAsType(source, R.id.tv_menu_visitor, "field 'tvMenuVisitor'", TextView.class);
        target.tvMenuComplain = Utils.findRequiredViewAsType(source, R.id.tv_menu_complain, "field 'tvMenuComplain'", TextView.class);
        target.lyMenuTop = Utils.findRequiredViewAsType(source, R.id.ly_menu_top, "field 'lyMenuTop'", DividerLinearLayout.class);
        target.tvMenuPayment = Utils.findRequiredViewAsType(source, R.id.tv_menu_payment, "field 'tvMenuPayment'", TextView.class);
        target.tvMenuBulletin = Utils.findRequiredViewAsType(source, R.id.tv_menu_bulletin, "field 'tvMenuBulletin'", TextView.class);
        target.tvMenuService = Utils.findRequiredViewAsType(source, R.id.tv_menu_service, "field 'tvMenuService'", TextView.class);
        target.tvMenuSurvey = Utils.findRequiredViewAsType(source, R.id.tv_menu_survey, "field 'tvMenuSurvey'", TextView.class);
        target.lyMenuBottom = Utils.findRequiredViewAsType(source, R.id.ly_menu_bottom, "field 'lyMenuBottom'", DividerLinearLayout.class);
        target.lyMenuMiddle = Utils.findRequiredViewAsType(source, R.id.ly_menu_middle, "field 'lyMenuMiddle'", DividerLinearLayout.class);
        target.tvMenuSetting = Utils.findRequiredViewAsType(source, R.id.tv_menu_setting, "field 'tvMenuSetting'", TextView.class);
        target.tvMenuCollection = Utils.findRequiredViewAsType(source, R.id.tv_menu_collection, "field 'tvMenuCollection'", TextView.class);
        target.tvMenuRentSale = Utils.findRequiredViewAsType(source, R.id.tv_menu_rent_sale, "field 'tvMenuRentSale'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields means a second unbind call hits the check above
        // and throws instead of running again.
        this.target = null;

        // Nulling each field means the fragment no longer holds any view once it has been
        // released; fragment code that reads these fields afterwards gets null.
        target.tvName = null;
        target.tvPhone = null;
        target.lyPersonalInfo = null;
        target.tvMenuRepair = null;
        target.tvMenuVisitor = null;
        target.tvMenuComplain = null;
        target.lyMenuTop = null;
        target.tvMenuPayment = null;
        target.tvMenuBulletin = null;
        target.tvMenuService = null;
        target.tvMenuSurvey = null;
        target.lyMenuBottom = null;
        target.lyMenuMiddle = null;
        target.tvMenuSetting = null;
        target.tvMenuCollection = null;
        target.tvMenuRentSale = null;
    }
}
