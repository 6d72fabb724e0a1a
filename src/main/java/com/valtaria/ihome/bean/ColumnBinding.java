/*
 * Binds one property name to a column: it holds the column's type, the property name and the
 * column's index, all given in the constructor and each changeable later through setters.
 */
package com.valtaria.ihome.bean;

/**
 * 列绑定
 */
public class ColumnBinding {
    private Class<?> type;// 列的类型
    private String name;// 绑定的属性名称
    private int index;// 绑定的列的索引

    public ColumnBinding(Class<?> type, String name, int index) {
        this.type = type;
        this.name = name;
        this.index = index;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
