/*
 * Picker entry for a licence-plate province abbreviation. getPickerViewText shows name; id and
 * index are set by the caller, and id has no getter.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * @describe 车牌省份简称
 */

public class AbbreviationItem implements IPickerViewData, Serializable {

    private int id;
    private String name;
    private int index;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
