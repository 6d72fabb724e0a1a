package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView's item interface: the text a picker shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
