/*
 * Binds each view field of RepairDetailActivity by looking up its id in a view tree, and clears
 * the fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as that tree, so it must run after setContentView. Every lookup is required, so a missing id or
 * a view of the wrong type makes binding fail with a message naming the field. unbind releases the
 * target and nulls the same fields in the same order.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SListView;

public class RepairDetailActivity_ViewBinding implements Unbinder {
    private RepairDetailActivity target;

    @UiThread
    public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
        // The decor view contains the whole content layout, so every id set by setContentView can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairDetailActivity_ViewBinding(RepairDetailActivity target, View source) {
        this.target = target;

        // Each lookup checks that the id exists and that the view has the expected class, failing
        // immediately with the quoted field name otherwise.
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tvRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'tvRepairType'", TextView.class);
        target.tvRepairDate = Utils.findRequiredViewAsType(source, R.id.tv_repair_date, "field 'tvRepairDate'", TextView.class);
        target.lyRepairContent = Utils.findRequiredViewAsType(source, R.id.ly_repair_content, "field 'lyRepairContent'", LinearLayout.class);
        target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'tvEmployeeName'", TextView.class);
        target.tvEmployeeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_employee_department, "field 'tvEmployeeDepartment'", TextView.class);
        target.tvEmployeePhone = Utils.findRequiredViewAsType(source, R.id.tv_employee_phone, "field 'tvEmployeePhone'", TextView.class);
        target.ivCallEmployee = Utils.findRequiredViewAsType(source, R.id.iv_call_employee, "field 'ivCallEmployee'", ImageView.class);
        target.tvWordFee = Utils.findRequiredViewAsType(source, R.id.tv_word_fee, "field 'tvWordFee'", TextView.class);
        target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", TextView.class);
        // The divider is stored as a plain View, so no type check is needed.
        target.vFeeDivider = Utils.findRequiredView(source, R.id.v_fee_divider, "field 'vFeeDivider'");
        target.lvFeeDetail = Utils.findRequiredViewAsType(source, R.id.lv_fee_detail, "field 'lvFeeDetail'", SListView.class);
        target.lyPageContent = Utils.findRequiredViewAsType(source, R.id.ly_page_content, "field 'lyPageContent'", LinearLayout.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
        target.lyEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.ly_employee_info, "field 'lyEmployeeInfo'", RelativeLayout.class);
        target.lyFeeInfo = Utils.findRequiredViewAsType(source, R.id.ly_fee_info, "field 'lyFeeInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairDetailActivity target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding holds no reference to the
        // activity once unbind returns.
        this.target = null;

        target.tvPageTitle = null;
        target.tvRepairType = null;
        target.tvRepairDate = null;
        target.lyRepairContent = null;
        target.tvEmployeeName = null;
        target.tvEmployeeDepartment = null;
        target.tvEmployeePhone = null;
        target.ivCallEmployee = null;
        target.tvWordFee = null;
        target.tvFeeAmount = null;
        target.vFeeDivider = null;
        target.lvFeeDetail = null;
        target.lyPageContent = null;
        target.btnAction = null;
        target.lyEmployeeInfo = null;
        target.lyFeeInfo = null;
    }
}
