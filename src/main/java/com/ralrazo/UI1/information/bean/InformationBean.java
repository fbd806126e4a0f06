/*
 * Holds the DetailBean entries of an information response.
 */
package com.ralrazo.UI1.information.bean;

import java.util.List;

public class InformationBean {
    public List<DetailBean> items;
}
