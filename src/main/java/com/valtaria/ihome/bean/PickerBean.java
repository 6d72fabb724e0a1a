/*
 * Serializable item for a picker view. It carries ids for a property company, building, cell and
 * unit, plus its own id and a display name. It implements the picker library's IPickerViewData,
 * whose getPickerViewText returns the name, so the name is what the picker shows.
 */
package com.valtaria.ihome.bean;

import java.io.Serializable;

/**
 * @describe 公用组件数据结构
 */

public class PickerBean implements com.bigkoo.pickerview.model.IPickerViewData, Serializable {

    private String propertyCompanyId;
    private String buildingId;
    private String buildingCellId;
    private String buildingUnitId;
    private String name;
    private String id;


    public String getPropertyCompanyId() {
        return propertyCompanyId;
    }

    public void setPropertyCompanyId(String propertyCompanyId) {
        this.propertyCompanyId = propertyCompanyId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingCellId() {
        return buildingCellId;
    }

    public void setBuildingCellId(String buildingCellId) {
        this.buildingCellId = buildingCellId;
    }

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns name unchanged, so a null name passes straight through to the picker.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
