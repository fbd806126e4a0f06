package com.ralrazo.UI1.detail;

import java.util.List;

/** A tip's text template: the raw text and the keywords to highlight in it. */
public class DetailTemplate {
	public String raw;
	public List<DetailTag> tags;
}
