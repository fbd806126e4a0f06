/*
 * Keeps message text and the tag list parsed from it, which setText rebuilds on every call.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class NdMsgContent
{

	private String text;
	private List<NdTag> tags;

	public List<NdTag> getTags()
	{
		return tags;
	}

	public void setText(String text)
	{
		this.text = text;
		tags = NdTag.parseTags(text);
	}
}
