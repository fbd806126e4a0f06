/*
 * Serializable content block that pairs a title with a list of NewsCardInfo cards.
 */
package com.ralrazo.UI1.information.bean;

import com.ralrazo.UI1.news.bean.NewsCardInfo;

import java.io.Serializable;
import java.util.List;

public class InformationContent implements Serializable {
    public String title;
    public List<NewsCardInfo> items;
}
