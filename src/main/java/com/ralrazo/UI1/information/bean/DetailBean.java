/*
 * Serializable entry: title, act string, selected flag and a content payload.
 */
package com.ralrazo.UI1.information.bean;

import java.io.Serializable;

public class DetailBean implements Serializable {
    public String title;
    public String act;
    public boolean selected;
    public InformationContent content;
}
