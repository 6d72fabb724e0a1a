/*
 * Binds the seven views of the evaluation screen into the fields of an EvaluateActivity, and
 * clears them on unbind. The constructor fills each field from a typed lookup by id. unbind()
 * nulls the same seven fields, and it may be called only once.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class EvaluateActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. It is non-null until the first unbind() and null after that.
     */
    private EvaluateActivity target;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // The window's decor view is used as the search root, so the activity's content view has
        // to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;
        // A lookup throws if its id is absent or the view has the wrong type, and the field name
        // is included in the error message.
        target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tv_employee_name, "field 'tvEmployeeName'", TextView.class);
        target.tvEmployeeDepartment = Utils.findRequiredViewAsType(source, R.id.tv_employee_department, "field 'tvEmployeeDepartment'", TextView.class);
        target.tvEmployeePhone = Utils.findRequiredViewAsType(source, R.id.tv_employee_phone, "field 'tvEmployeePhone'", TextView.class);
        target.ratingEmployeeStar = Utils.findRequiredViewAsType(source, R.id.rating_employee_star, "field 'ratingEmployeeStar'", RatingBar.class);
        target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.edt_evaluate, "field 'edtEvaluate'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        // This rejects a repeated unbind(), since the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so neither object keeps the other's
        // views afterward.
        this.target = null;

        target.tvPageTitle = null;
        target.tvEmployeeName = null;
        target.tvEmployeeDepartment = null;
        target.tvEmployeePhone = null;
        target.ratingEmployeeStar = null;
        target.edtEvaluate = null;
        target.btnSubmit = null;
    }
}
