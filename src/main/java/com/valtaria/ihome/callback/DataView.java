package com.valtaria.ihome.callback;

/**
 * Contract for a view that receives either loaded data of type T or an error with a type and a
 * message.
 */
public interface DataView<T> {

    /**
     * show error
     *
     * @param errorType error type
     * @param errorMsg  error msg
     */
    void showError(int errorType, String errorMsg);

    /**
     * show data
     *
     * @param data data
     */
    void showData(T data);
}
