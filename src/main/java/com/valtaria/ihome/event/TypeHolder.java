/*
 * Holds one int value, with constants for pay success, failure and cancellation. The
 * package-private no-argument constructor leaves the value at -1.
 */
package com.valtaria.ihome.event;

/**
 * Summary: 类型持有者
 */
public class TypeHolder {

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;
    public static final int PAY_CANCELLED = 3;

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
