package com.ralrazo.UI1.Alarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 计算闹钟下一次触发的毫秒数。如果计算的数值为0，表示不再触发。
 * 类型：1 不重复，2 按星期重复，3 按月份和日期重复
 */
public class AlarmTimeCalculator
{
	//获得闹钟下一个执行的时间
	public static long nextAlarmTime(int alarmType,String alarmSetupDate,String alarmSetupTime)
	{
		// Returns the next trigger as epoch millis, or 0 for none or an unknown type. A parse
		// failure is only logged, and the calendar keeps the current date or time for the part
		// that failed.
		SimpleDateFormat oDateFormat = new SimpleDateFormat();
		Calendar ca = Calendar.getInstance();
		Date date = null;
		long systemNow = System.currentTimeMillis();
		long appointTime = 0;
		try
		{
			//不重复模式需要解析日期
			if(1==alarmType)
			{
				oDateFormat.applyPattern("yyyy-MM-dd");
				date = oDateFormat.parse(alarmSetupDate);
				ca.setTimeInMillis(date.getTime());
			}
			oDateFormat.applyPattern("HH:mm");
			date = oDateFormat.parse(alarmSetupTime);
			ca.set(Calendar.HOUR_OF_DAY, date.getHours());
			ca.set(Calendar.MINUTE, date.getMinutes());
			ca.set(Calendar.SECOND, 0);
			ca.set(Calendar.MILLISECOND, 0);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
		//如果设置了不重复的闹钟,并且当前时间已经超过了设置好的时间
		//就证明已经不需要再设置了(第二天也不要)，如果你还是想提醒，或许你可以改它，或许你可以删除闹钟然后重新加
		if(1==alarmType)
		{
			//设置好的时间
			appointTime = ca.getTimeInMillis();
			
			if(systemNow >= appointTime)
			{
				appointTime = 0;
			}
			
		}else if(2 == alarmType)
		{
			
			appointTime = 0;
			//(0:星期日;1-6:星期一~星期六)--4,3,2,5,0,1,6 
			//获取到的数据 0 1 2 3 4 5 6
			//对应    星期日 一      二        三       四         五          六
			long[] weeklyArr = parseLongList(alarmSetupDate);
			if(weeklyArr!=null)
			{
				appointTime = 0;
				// Day 0 (or 7, as the alarm screen writes it) is Sunday, and DAY_OF_WEEK is day+1 because Calendar.SUNDAY is 1. A time
				// already passed this week moves one week on, and the smallest result wins.
				for(long day : weeklyArr)
				{
					// 这一周第几天（星期一2-星期天1）
					ca.set(Calendar.DAY_OF_WEEK, (int)(day % 7)+1);
					long disApptTime = ca.getTimeInMillis();
					if(disApptTime <= systemNow)
					{
						// 604,800,000 ms, still within int range.
						disApptTime += 1000*60*60*24*7;
					}
					if(0!=appointTime)
					{
						//取俩做比较找出最小值
						disApptTime = Math.min(disApptTime, appointTime);
					}
					appointTime = disApptTime;
				}
			}
		}
		//月度
		else if(3 == alarmType)
		{
			//seedDate的数据结构为 2,3,4,5,16,19|8,9,12,13,14,15,16,21,22,29,30,31
			//月份|日期
			long[][] monthlyArr = parseLongMatrix(alarmSetupDate);
			// parseLongMatrix never returns null, but a row is null when its part failed, e.g. for
			// input without "|".
			long[] seedDateByMonthArr = monthlyArr[0];
			long[] seedTimeByDayArr = monthlyArr[1];
			if(seedTimeByDayArr!=null && seedDateByMonthArr!=null)
			{
				//对所有月份和日期进行全循环
				for(long month : seedDateByMonthArr)
				{
					// Months are 1-based in the data. Days past the month's end are skipped, so the
					// lenient Calendar never rolls them into the next month.
					ca.set(Calendar.DAY_OF_MONTH, 1);
					ca.set(Calendar.MONTH,(int)month - 1);
					for(long day : seedTimeByDayArr)
					{
						boolean carryAltFlag = false;
						if(day > ca.getActualMaximum(Calendar.DAY_OF_MONTH))
						{
							continue;
						}
						ca.set(Calendar.DAY_OF_MONTH, (int)day);
						long disApptTime = ca.getTimeInMillis();
						if(disApptTime <= systemNow)
						{
							carryAltFlag = true;
							//有进位
							//年度往后进一
							ca.add(Calendar.YEAR, 1);
							//记录时间
							disApptTime = ca.getTimeInMillis();
						}
						// The year is moved back so that later days are tried against this year
						// again.
						if(carryAltFlag)
						{
							//进位回来
							ca.add(Calendar.YEAR, -1);
						}
						if(ca.get(Calendar.DAY_OF_MONTH) != day)
						{
							continue;
						}
						if(0!=appointTime)
						{
							//比最小值
							disApptTime = Math.min(disApptTime, appointTime);
						}
						appointTime = disApptTime;
					}
				}
			}
		}
		return appointTime; 
	}
	//解析逗号分隔的长整型列表
	public static long[] parseLongList(String str)
	{
		long[] longArr = null;
		try
		{
			// Null input returns null. A bad entry stops parsing, but the array is still returned
			// with 0, read as Sunday, in the unfilled slots.
			String[] longAlarmArr = str.split(",");
			longArr = new long[longAlarmArr.length];
			int indexId = 0;

			for (String longString : longAlarmArr)
			{
				longArr[indexId] = Long.valueOf(longString);
				++indexId;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return longArr;
	}
	
	
	//解析种子数据集合时间的方法
	//多维长整型 例如： 2,3,4,5,16,19|8,9,12,13,14,15,16,21,22,29,30,31
	public static long[][] parseLongMatrix(String str)
	{
		long [][] longMatrixArr = new long[2][];
		try
		{
			//多维数组的解析方式
			String tempMatrixArr[] = str.split("\\|");
			String [] seedDateArr = tempMatrixArr[0].split(",");
			String [] seedTimeArr = tempMatrixArr[1].split(",");
			longMatrixArr[0] = new long[seedDateArr.length];
			longMatrixArr[1] = new long[seedTimeArr.length];
			
			int indexId = 0;
			for (String longString : seedDateArr)
			{
				longMatrixArr[0][indexId] = Long.valueOf(longString);
				++indexId;
			}
			indexId = 0;
			for (String longString : seedTimeArr)
			{
				longMatrixArr[1][indexId] = Long.valueOf(longString);
				++indexId;
			}	
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return longMatrixArr;
	}
}
