/*
 * Express company picker entry. The picker shows name, type is read through getType, and neither
 * field has a setter.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * @describe 快递公司
 */

public class ExpressCompany implements IPickerViewData, Serializable {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
