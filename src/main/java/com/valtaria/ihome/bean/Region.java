/*
 * Administrative region used as a picker entry and shown by name. The caller fills it through
 * setters.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * @describe 行政区域
 */

public class Region implements IPickerViewData, Serializable {

    private int index;
    private int code;
    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Compares code alone, so two regions with code 7 are equal even if their names or indexes
        // differ. instanceof also makes null unequal.
        return o instanceof Region && ((Region) o).code == code;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash is the code itself, so code 7 hashes to 7 and
        // duplicates collapse in a HashSet.
        return code;
    }
}
