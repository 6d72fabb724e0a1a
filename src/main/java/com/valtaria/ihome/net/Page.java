/*
 * Holds one page of results: the listVo payload and its page size.
 */
package com.valtaria.ihome.net;

/**
 * 分页数据：{"listVo":T,"pageSize":int}
 */
public class Page<T> {
    private T listVo;
    private int pageSize;

    public T getListVo() {
        return listVo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
