/*
 * Single-method contract for any object that can supply a display string.
 */
package com.valtaria.ihome.bean;

public interface TextProvider {

    public String getText();
}
