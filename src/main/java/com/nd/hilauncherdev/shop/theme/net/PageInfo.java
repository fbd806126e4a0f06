package com.nd.hilauncherdev.shop.theme.net;

/**
 * Paging of a remote list. pageCount is the number of records of the whole list (the server's
 * "total"): the list views divide it by 3, the themes of one row.
 */
public class PageInfo {
    public int pageIndex = 1;
    public int pageCount;
}
