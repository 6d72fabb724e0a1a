package com.valtaria.ihome.event;

/**
 * Summary: 类型持有者
 */
public class TypeHolder {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;

    /**
     * -1 marks a holder made with the package-private no-argument constructor, which sets no mode.
     */
    private int value = -1;

    TypeHolder() {
    }

    public TypeHolder(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }

}
