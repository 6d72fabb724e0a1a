/*
 * Binds each of the fourteen @BindView fields of CreateComplaintActivity to the view with the
 * matching id, and unbind clears them again. The one-argument constructor searches the window's
 * decor view, while the two-argument one searches any root it is given.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class CreateComplaintActivity_ViewBinding implements Unbinder {
    private CreateComplaintActivity target;

    @UiThread
    public CreateComplaintActivity_ViewBinding(CreateComplaintActivity target) {
        // The decor view is the window's root, so every view in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateComplaintActivity_ViewBinding(CreateComplaintActivity target, View source) {
        // Kept so that unbind knows which activity's fields to null.
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so the layout must contain all fourteen views.
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
        target.tvWordSelType = Utils.findRequiredViewAsType(source, R.id.tv_word_sel_type, "field 'tvWordSelType'", TextView.class);
        target.gvComplaintType = Utils.findRequiredViewAsType(source, R.id.gv_complaint_type, "field 'gvComplaintType'", GridView.class);
        target.lyComplaintTypeSel = Utils.findRequiredViewAsType(source, R.id.ly_complaint_type_sel, "field 'lyComplaintTypeSel'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserRoom = Utils.findRequiredViewAsType(source, R.id.tv_user_room, "field 'tvUserRoom'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'tvComplaintType'", TextView.class);
        target.lyComplaintContent = Utils.findRequiredViewAsType(source, R.id.ly_complaint_content, "field 'lyComplaintContent'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        target.scrollComplaintMain = Utils.findRequiredViewAsType(source, R.id.scroll_complaint_main, "field 'scrollComplaintMain'", ScrollView.class);
        target.btnSuccessBack = Utils.findRequiredViewAsType(source, R.id.btn_success_back, "field 'btnSuccessBack'", TextView.class);
        target.lySubmitSuccess = Utils.findRequiredViewAsType(source, R.id.ly_submit_success, "field 'lySubmitSuccess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateComplaintActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer points at the activity.
        this.target = null;

        // Nulling the fields lets the views be freed even while the activity object is still
        // referenced.
        target.tvPageTitle = null;
        target.ivTitleBarLeft = null;
        target.tvWordSelType = null;
        target.gvComplaintType = null;
        target.lyComplaintTypeSel = null;
        target.tvUserName = null;
        target.tvUserRoom = null;
        target.tvUserPhone = null;
        target.tvComplaintType = null;
        target.lyComplaintContent = null;
        target.btnSubmit = null;
        target.scrollComplaintMain = null;
        target.btnSuccessBack = null;
        target.lySubmitSuccess = null;
    }
}
