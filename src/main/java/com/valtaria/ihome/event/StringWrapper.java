/*
 * Holder for one String, set only in the constructor, with no setter.
 */
package com.valtaria.ihome.event;

public class StringWrapper {

    private String value;

    /**
     * 设置value
     */
    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
