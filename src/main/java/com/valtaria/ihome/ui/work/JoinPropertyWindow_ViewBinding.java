/*
 * Fills JoinPropertyWindow's nine bound view fields from the inflated content view and later
 * clears them again. The constructor looks up each field by id and expected type and fails at once
 * if a view is missing or has another type. unbind nulls the same fields.
 */
package com.valtaria.ihome.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.FlowRadioGroup;

public class JoinPropertyWindow_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks that the bindings were already released.
     */
    private JoinPropertyWindow target;

    @UiThread
    public JoinPropertyWindow_ViewBinding(JoinPropertyWindow target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the view cannot be found or
        // cast.
        target.lySubarea = Utils.findRequiredViewAsType(source, R.id.ly_subarea, "field 'lySubarea'", LinearLayout.class);
        target.lyBuilding = Utils.findRequiredViewAsType(source, R.id.ly_building, "field 'lyBuilding'", LinearLayout.class);
        target.lyUnit = Utils.findRequiredViewAsType(source, R.id.ly_unit, "field 'lyUnit'", LinearLayout.class);
        target.lyRoom = Utils.findRequiredViewAsType(source, R.id.ly_room, "field 'lyRoom'", LinearLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", FlowRadioGroup.class);
        target.tvBuildingNum = Utils.findRequiredViewAsType(source, R.id.tv_building_num, "field 'tvBuildingNum'", TextView.class);
        target.tvUnitNum = Utils.findRequiredViewAsType(source, R.id.tv_unit_num, "field 'tvUnitNum'", TextView.class);
        target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinPropertyWindow target = this.target;
        // A second unbind throws instead of silently repeating the clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lySubarea = null;
        target.lyBuilding = null;
        target.lyUnit = null;
        target.lyRoom = null;
        target.radioGroup = null;
        target.tvBuildingNum = null;
        target.tvUnitNum = null;
        target.tvRoomNum = null;
        target.btnSubmit = null;
    }
}
