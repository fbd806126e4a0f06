/*
 * Turns voice phrase names into mp3 file names through one lazily built, shared table. Names
 * containing "num" map straight to their own file. Names found in the table map to its file stem,
 * and all others fall back to the name itself plus ".mp3". Keys and values are trimmed when a
 * match is made, so the padding spaces in the table never reach the result.
 */
package com.ralrazo.UI1.Alarm;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VoiceResourceMapper {
	
	private static VoiceResourceMapper instance;
	private HashMap<String,String> phraseMap;
	private HashMap<String,String> resultMap;
	
	/**
	 * Synchronized so that concurrent first calls build only one instance and one table.
	 */
	public synchronized static VoiceResourceMapper getInstance()
	{
		if(instance == null)
		{
			instance = new VoiceResourceMapper();
		}
		return instance;
	}
	
	private VoiceResourceMapper()
	{
		initPhraseMap();
	}
	
	/**
	 * 汉字对应mp3!!
	 */
	private void initPhraseMap()
	{
		// Keys are spoken phrases as callers pass them, and values are mp3 file stems without the
		// extension. Spaces around either side don't matter, because resolveFileNames compares and
		// stores trimmed text.
		phraseMap = new HashMap<String,String>();
		phraseMap.put("Hi","hi");
        phraseMap.put("早上好","good_morning");
        phraseMap.put("中午好","good_noon");
        phraseMap.put("下午好","good_afternoon");
        phraseMap.put("傍晚好","good_evening");
        phraseMap.put("晚上好","good_night");
		phraseMap.put("欢迎句 ","    welcome");
        phraseMap.put("背景音乐","           back_voice");
        phraseMap.put("零下  ","     subzero");
        phraseMap.put("转   ","zhuan");
		phraseMap.put("至   ","  zhi");
		phraseMap.put("大于  ","     greaterthan");
		phraseMap.put("小于  ","     lessthan");
		phraseMap.put("现在是 ","        now_is");
		phraseMap.put("摄氏度 ","        degree");
        phraseMap.put("级   ","level");
		phraseMap.put("点   ","hour");
		phraseMap.put("分   ","minute");
		phraseMap.put("温度  ","   temperature");
		phraseMap.put("最低温度","         lowest_temp");
		phraseMap.put("今天白天到夜间          ","day2night");
		phraseMap.put("今天夜间到明天白天","     night2day");

		phraseMap.put(" 北风       ","   wind_1");
		phraseMap.put(" 南风       ","   wind_2");
		phraseMap.put(" 东风       ","   wind_3");
		phraseMap.put(" 西风       ","   wind_4");
		phraseMap.put(" 西南风  ","      wind_5");
		phraseMap.put(" 西北风  ","      wind_6");
		phraseMap.put(" 东南风  ","      wind_7");
		phraseMap.put(" 东北风  ","      wind_8");
		phraseMap.put(" 微风       ","   wind_9");
		phraseMap.put("旋转风","    wind_10");
		

		// Weather conditions map to numbered stems from weather_1 onward, as the wind directions
		// above map to stems from wind_1 onward.
		phraseMap.put(" 晴                                   ","  weather_1");
		phraseMap.put(" 多云                              ","     weather_2");
		phraseMap.put(" 阴                                   ","  weather_3");
		phraseMap.put(" 阵雨                              ","     weather_4");
		phraseMap.put(" 雷阵雨                         ","        weather_5");
		phraseMap.put(" 雷阵雨伴有冰雹     "," weather_6");
		phraseMap.put(" 雨夹雪                         ","          weather_7");
		phraseMap.put(" 小雨                              ","       weather_8");
		phraseMap.put(" 中雨                              ","       weather_9");
		phraseMap.put("  大雨                             ","         weather_10");
		phraseMap.put("  暴雨                             ","         weather_11");
		phraseMap.put("  大暴雨                        ","            weather_12");
		phraseMap.put("  特大暴雨                   ","               weather_13");
		phraseMap.put("  阵雪                             ","         weather_14");
		phraseMap.put("  小雪                             ","         weather_15");
		phraseMap.put("  中雪                             ","         weather_16");
		phraseMap.put("  大雪                             ","         weather_17");
		phraseMap.put("  暴雪                             ","         weather_18");
		phraseMap.put("  雾                                  ","      weather_19");
		phraseMap.put("  冻雨                             ","         weather_20");
		phraseMap.put("  沙尘暴                        ","            weather_21");
		phraseMap.put("  小到中雨                   ","               weather_22 ");
		phraseMap.put("  中到大雨                   ","               weather_23");
		phraseMap.put("  大到暴雨                   ","        weather_24");
		phraseMap.put("  暴雨到大暴雨         ","        weather_25");
		phraseMap.put(" 大暴雨到特大暴雨","       weather_26     ");
		phraseMap.put("  小到中雪                   ","            weather_27");
		phraseMap.put("  中到大雪                   ","            weather_28");
		phraseMap.put("  大到暴雪                   ","            weather_29");
		phraseMap.put("  浮尘                             ","           weather_30");
		phraseMap.put("  扬沙                             ","           weather_31");
		phraseMap.put("  强沙尘暴                   ","                  weather_32");
		phraseMap.put("  大雾                             ","                weather_33");
		phraseMap.put("  霾                                  ","                  weather_34");
		phraseMap.put("  冰雹                                  ","                  weather_35");
		

		// Error names map to stems of the same name.
		phraseMap.put("error_dataExpired"," error_dataExpired");
		phraseMap.put("error_contentMissing","error_contentMissing");
		
	}
	
	/**
	 * Returns a map from each trimmed name to its file name. Repeated input names collapse to one
	 * entry, and the HashMap keeps no input order. A null array throws on its length, while null
	 * elements are skipped.
	 */
	public Map<String,String> resolveFileNames(String[] names)
	{
		Log.e("33","333");
		HashMap<String,String> resultMap = new HashMap<String,String>();
		
		for(int i=0; i<names.length; i++)
		{
			String str = names[i];
			if(str==null)
			{
				continue;
			}
			// Any name containing "num", such as "num_17", becomes "num_17.mp3" without a table
			// lookup.
			if(str.contains("num"))
			{
				Log.e("num",str);
				resultMap.put(str.trim(),str.trim()+".mp3");
				continue;
			}
			else
			{	
				Boolean flag = false;
				 // Linear scan of the table in which the first entry whose trimmed key equals the
				 // trimmed name wins. For example, " 北风 " finds the wind_1 entry, giving key 北风
				 // and file "wind_1.mp3".
				 Set tempSet = phraseMap.entrySet(); 
				    Iterator it = tempSet.iterator(); 
				  
				    while (it.hasNext()) { 
				        Map.Entry mapEntry = (Map.Entry) it.next(); 
				        if( str.trim().equals(mapEntry.getKey().toString().trim()))
				        {
				        	Log.e("entry.getKey().toString().trim()",mapEntry.getKey().toString().trim());
				        	Log.e("entry.getValue().toString().trim()",mapEntry.getValue().toString().trim());
				        	   resultMap.put(mapEntry.getKey().toString().trim(),mapEntry.getValue().toString().trim()+".mp3");
							   flag = true;
							   break;
				        }
				    } 
				    // An unmatched name keeps its trimmed text as the key, and its file name is
				    // built from the name as given plus ".mp3". For example, "subzero" gives
				    // "subzero.mp3".
				    if(!flag)
				    {
				    	Log.e("string",str);
				    	resultMap.put(str.trim(),str+".mp3");
				    }
			}
		}
		return resultMap;
	}
	
}
