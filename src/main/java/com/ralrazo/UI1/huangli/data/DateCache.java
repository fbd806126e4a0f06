/*
 * Fixed-size array of cache entries, all created in the constructor, that can be searched by
 * calendar day or read back as a list of dates.
 */
package com.ralrazo.UI1.huangli.data;

import com.ralrazo.CommData.DateInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;

public class DateCache extends Observable implements Serializable
{
	public DateCache(int size)
	{
		entries = new CacheEntry[size];
		for(int i = 0; i < size; i++)
		{
			entries[i] = new CacheEntry();
		}
	}
	
	public int indexOfDate(DateInfo date)
	{
		return indexOfDate(date, 1);
	}
	
	/**
	 * Returns the first slot whose date matches on year, month and day, or -1 if none does. A
	 * loaded value of 0 limits the search to entries at position 0, so indexOfDate(d, 0) skips a
	 * match at position 3. The one-argument form passes 1 and searches every slot.
	 */
	public int indexOfDate(DateInfo date, int loaded)
	{
		for(int i = 0; i < entries.length; i++)
		{
			CacheEntry entry = entries[i];
			if(loaded != 0 || entry.position == 0)
			{
				if(entry == null
						|| entry.date == null
						|| (entry.date.year != date.year || entry.date.month != date.month || entry.date.day != date.day))
				{
					continue;
				}
				else
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	public ArrayList<DateInfo> getDates()
	{
		ArrayList<DateInfo> result = new ArrayList<DateInfo>();
		for(int i = 0; i < entries.length; i++)
		{
			// Slots that were never given a date add null, so the list always holds one item per
			// slot.
			result.add(entries[i].date);
		}
		return result;
	}

	public CacheEntry[] entries;
}
