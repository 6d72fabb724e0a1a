/*
 * Room picker entry whose only field, num, is both its value and its picker text; it has no
 * setter.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * @describe 单元下的房间
 */

public class UnitRoom implements IPickerViewData, Serializable {

    private String num;

    public String getNum() {
        return num;
    }

    @Override
    public String getPickerViewText() {
        return num;
    }
}
