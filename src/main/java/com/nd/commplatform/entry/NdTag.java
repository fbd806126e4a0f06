/*
 * Splits message text into a list of tags: plain text pieces get type 0, and marked pieces parsed
 * from headers like "<U1|a|b>body</U>" get a type, extra values and body text.
 */
package com.nd.commplatform.entry;

import java.util.ArrayList;
import java.util.List;

public class NdTag
{
	/**
	 * -1 until set; parsed tags take their type from the header and plain pieces get 0.
	 */
	private int type = unsetType;

	private static int unsetType = -1;
	private static int defaultType = 0;

	private List<String> values = new ArrayList<String>();
	private String text = new String();

	public NdTag()
	{
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setValues(List<String> values)
	{
		this.values = values;
	}

	public boolean isSpecial()
	{

		boolean rv = false;
		// True only for types 1, 2, 4, 101, 102 and 103; 0, -1 and every other value give false.
		switch (type)
		{
		case 1:
		case 2:
		case 4:
		case 101:
		case 102:
		case 103:
			rv = true;
			break;
		default:
			rv = false;
			break;
		}
		
		return rv;
	}

	public List<String> getValues()
	{
		return values;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * 把带有 &lt;U...&gt;...&lt;/U&gt; 标记的文本拆分为普通文本标签和特殊标签
	 */
	public static List<NdTag> parseTags(String text)
	{
		List<NdTag> rvlist = new ArrayList<NdTag>();

		// Trace "Hi <U1|42>Bob</U> ok": the split gives "Hi <U1|42>Bob" and " ok"; the first
		// yields text "Hi " plus a type 1 tag with values ["42"] and text "Bob", the second a text
		// tag " ok".
		String[] parts = text.split("</U>");
		for (String part : parts)
		{
			int pos = part.indexOf("<U");
			if (pos < 0)
			{
				rvlist.add(createTextTag(part));
			}
			else
			{
				// Text before the marker is added even when empty, so a part starting with "<U"
				// still yields an empty text tag first.
				rvlist.add(createTextTag(part.substring(0, pos)));
				NdTag tag = parseTag(part.substring(pos));
				if (tag != null)
					rvlist.add(tag);
			}
		}

		return rvlist;
	}

	private static NdTag parseTag(String part)
	{
		NdTag rv = null;

		int pos = part.indexOf(">");
		if (pos < 0)
		{

		}
		else
		{
			List<String> list = new ArrayList<String>();

			// 标记头形如 "<U类型|值1|值2..."
			String part2 = part.substring("<U".length(), pos);
			if (part2 != null)
			{
				String[] parts2 = part2.trim().split("\\|");
				for (String part3 : parts2)
				{
					list.add(part3);
				}

				rv = new NdTag();

				int size = list.size();
				if (size > 0)
				{
					// A header that is not a number, including an empty one, makes parseInt throw,
					// and the exception leaves parseTags.
					rv.setType(Integer.parseInt(list.get(0)));

					if (size > 1)
					{
						List<String> value = new ArrayList<String>();
						value.addAll(list.subList(1, size));
						rv.setValues(value);
					}

					String textPart = part.substring(pos + 1);
					// A blank body drops the whole tag, as does a header with no closing ">".
					if (textPart == null || textPart.trim().length() == 0)
						rv = null;
					else
						rv.setText(textPart);
				}
				else
				{
					rv = null;
				}
			}
			else
			{
				rv = null;
			}
		}

		return rv;
	}

	private static NdTag createTextTag(String text)
	{
		NdTag rv = new NdTag();
		rv.setType(defaultType);
		rv.setText(text);
		return rv;
	}

}
