package com.nd.hilauncherdev.shop.theme.net;

import java.util.ArrayList;

/**
 * One page of a remote list with its paging and the server's result.
 */
public class PageResult<T> {
    public ArrayList<T> items = new ArrayList<T>();
    private PageInfo pageInfo;
    private ServerResult result = new ServerResult();

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ServerResult getResult() {
        return result;
    }
}
