/*
 * An ApiResponse whose data payload is a Page wrapping T.
 */
package com.valtaria.ihome.net;

public class PagedResponse<T> extends ApiResponse<Page<T>> {
}
