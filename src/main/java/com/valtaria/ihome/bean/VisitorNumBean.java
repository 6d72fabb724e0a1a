/*
 * Visitor-count choices for a picker. getVisitorNumList builds a new list of ten entries on every
 * call, and the entries cannot be changed after that.
 */
package com.valtaria.ihome.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 来访人数选项
 */

public class VisitorNumBean implements IPickerViewData, Serializable {

    private int index;
    private int num;
    private String content;

    public static List<VisitorNumBean> getVisitorNumList() {
        List<VisitorNumBean> list = new ArrayList<>();
        // Produces index 0..9 and num 1..10. For example, i = 2 gives index 2, num 3 and content
        // "3人".
        for (int i = 0; i < 10; i++) {
            VisitorNumBean bean = new VisitorNumBean();
            bean.index = i;
            bean.num = i + 1;
            bean.content = bean.num + "人";
            list.add(bean);
        }
        return list;
    }

    public int getIndex() {
        return index;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
