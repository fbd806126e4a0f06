/*
 * Builds the ordered groups of voice phrase keys for a spoken weather report from the city's
 * weather data and the current clock hour. The constructor does all the work. Hours 17 to 23 pick
 * the evening music, today's night with tomorrow's day weather, and the night low. Other hours
 * pick the day music, today's day and night weather, and today's temperature range. Wind comes
 * from the stored forecast when fillWindInfo succeeds and from real-time weather otherwise.
 * getSections then returns four groups in mode 1, five including the spoken time in mode 2, and
 * null for any other mode.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;
import android.util.Log;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DayWeatherInfo;
import com.ralrazo.CommData.RealTimeWeatherInfo;
import com.ralrazo.CommData.WindInfo;
import com.ralrazo.Control.WeatherBackgroundManager;

import java.util.Calendar;

/**
 * 配音生成器
 *
 */
public class WeatherVoiceBuilder
{
	/**
	 * 模式可以是默认模式,也可以使用闹钟时间模式
	 * 默认模式是天气背景音乐的部分
	 * 闹钟时间模式是闹钟响的时间.xx点xx分,背景音乐等天气背景音乐等
	 *
	 */
	int mode;
	
	String timeSection[];
	String nowIsWord = "现在是";//0
	String hourKey;//1
	String hourWord = "点";//2
	String minuteKey;//3
	String minuteWord = "分";//4
	
	String backgroundSection[];
	String backgroundMusicKey;
	String welcomeWord = "welcome";
	String greeting;
	
	//城市天气相关信息
	String weatherSection[];
	CityWeatherInfo cityWeather;
	String cityKey;
	String dayRangeText;
	String startWeather;
	String turnWord = "转";
	String toWord = "至";
	String endWeather;
	
	
	//温度相关
	String temperatureSection[];
	String minTempWord;//温度
	String lowestTempKey;
	String dayTempKey;
	String celsiusWord = "摄氏度";
	String rangeWord = "至";
	String levelWord = "级";
	String subzeroWord = "subzero";
	
	//风的情况
	String windSection[];
	String windDirection;
	String windStartKey;
	String windEndKey;
	
	
	
	//实时天气
	RealTimeWeatherInfo realTimeWeather;
	
	//各部分语音
	String sections[][];
	
	/**
	 * 构造生成器
	 * @param wi
	 */
	public WeatherVoiceBuilder(CityWeatherInfo wi,int voiceMode,Context context)
	{
		this.mode = voiceMode;
		cityWeather = wi;
		realTimeWeather = cityWeather.getRealTimeWeather();
		
		// The day list must hold at least three entries; index 1 is treated as today and index 2
		// as tomorrow.
		DayWeatherInfo.DayInfo todayDay = cityWeather.getWeatherInfo().getDays().get(1);
		DayWeatherInfo.DayInfo tomorrowDay = cityWeather.getWeatherInfo().getDays().get(2);
		
		
		//我们需要动态获得时间,因为此次应该根据现在的时间
		//得到当前小时数
		Calendar ca =Calendar.getInstance();
		// The hour and minute are read once, so every section below follows the same moment. At
		// 18:05 all evening branches are taken, and the greeting is the one for hours 17 to 18.
		int h=ca.get(Calendar.HOUR_OF_DAY);
		int m = ca.get(Calendar.MINUTE);
		
		//根据当前时间生成相应的语音
		//音乐假设
		if(h>=17 && h<=23)
		{
			backgroundMusicKey = "bgmusic_begin_night";
		}else
		{
			backgroundMusicKey = "bgmusic_begin_day";
		}
		
		//获得背景音乐的问候
		//根据当前时间来获取相应的问候语音
		chooseGreeting(h);
		backgroundSection = new String[]{backgroundMusicKey,greeting};
		
		//若是模式中带有时间，则需要组合时间的语音生成数据
		if(mode == 2)
		{
			// Five entries in spoken order. At 7:05, for example, the keys are the now-is word,
			// num_7, the hour word, num_5 and the minute word.
			timeSection = new String[5];
			hourKey = "num_"+h;
			minuteKey = "num_"+m;
			timeSection[0] = nowIsWord;
			timeSection[1] = hourKey;
			timeSection[2] = hourWord;
			timeSection[3] = minuteKey;
			timeSection[4] = minuteWord;
		}
		
		//当天天气情况，包括在什么地方？
		cityKey = "city_"+cityWeather.getCityCode();
		
		//提取今天和明天的天气状况
		if(h>=17 && h<=23)
		{
			//今天夜间至明天白天,取今天的夜间，明天的白天
			dayRangeText = "今天夜间到明天白天";
			startWeather = todayDay.tempInfo.strNightWeather;
			endWeather = tomorrowDay.tempInfo.strDayWeather;
		}else
		{
			//今天白天至夜间，取今天的白天，夜间
			dayRangeText = "今天白天到夜间";
			startWeather = todayDay.tempInfo.strDayWeather;
			endWeather = todayDay.tempInfo.strNightWeather;
		}
		//用语音的方式表示
		//例如上海,今天上午至多云转晴.
		//例如上海，今天下午晴转多云.
		if(startWeather.equals(endWeather))
		{
			weatherSection = new String[3];
			weatherSection[0] = cityKey;
			weatherSection[1] = dayRangeText;
			weatherSection[2] = startWeather;
		}else
		{
			weatherSection = new String[5];
			weatherSection[0] = cityKey;
			weatherSection[1] = dayRangeText;
			weatherSection[2] = startWeather;
			weatherSection[3] = turnWord;
			weatherSection[4] = endWeather;
		}
		
		//获取温度;
		//温度是 北京，最低温度:零下17度.
		//温度是 北京，零下10转5度.
		if(h>=17 && h<=23)
		{
			//最低温
			minTempWord = "最低温度";
			// A night temperature of "-5" becomes num_-5 and then num_5, preceded by the subzero
			// key.
			if(todayDay.tempInfo.strNightTemp.contains("-"))
			{
				lowestTempKey = "num_"+todayDay.tempInfo.strNightTemp;
				lowestTempKey = lowestTempKey.replace("-", "");
				temperatureSection = new String[4];
				temperatureSection[0] = minTempWord;
				temperatureSection[1] = subzeroWord;
				temperatureSection[2] = lowestTempKey;
				temperatureSection[3] = celsiusWord;
			}else
			{
				lowestTempKey = "num_"+todayDay.tempInfo.strNightTemp;
				temperatureSection = new String[3];
				temperatureSection[0] = minTempWord;
				temperatureSection[1] = lowestTempKey;
				temperatureSection[2] = celsiusWord;
			}
			
		}else
		{
			//取今天的夜间和白天温度，负数需要特别处理
			minTempWord = "温度";
			// Both keys are built with any minus sign, and the branches below strip it only where
			// a subzero key is placed before the number.
			lowestTempKey = "num_"+todayDay.tempInfo.strNightTemp;
			dayTempKey = "num_"+todayDay.tempInfo.strDayTemp;
			
			//最多只能有7长度
			if(todayDay.tempInfo.strNightTemp.contains("-") && todayDay.tempInfo.strDayTemp.contains("-"))
			{
				lowestTempKey = lowestTempKey.replace("-", "");
				dayTempKey = dayTempKey.replace("-", "");
				temperatureSection = new String[7];
				temperatureSection[0] = minTempWord;
				temperatureSection[1] = subzeroWord;
				temperatureSection[2] = lowestTempKey;
				temperatureSection[3] = toWord;
				temperatureSection[4] = subzeroWord;
				temperatureSection[5] = dayTempKey;
				temperatureSection[6] = celsiusWord;
			}else if(todayDay.tempInfo.strNightTemp.contains("-"))
			{
				lowestTempKey = lowestTempKey.replace("-", "");
				temperatureSection = new String[6];
				temperatureSection[0] = minTempWord;
				temperatureSection[1] = subzeroWord;
				temperatureSection[2] = lowestTempKey;
				temperatureSection[3] = toWord;
				temperatureSection[4] = dayTempKey;
				temperatureSection[5] = celsiusWord;
			}else
			{
				temperatureSection = new String[5];
				temperatureSection[0] = minTempWord;
				temperatureSection[1] = lowestTempKey;
				temperatureSection[2] = toWord;
				temperatureSection[3] = dayTempKey;
				temperatureSection[4] = celsiusWord;
			}	
		}
		

		Log.e("1111111111111", "1111111");
		
		//获取风的情况 
		//北风 或许有范围，例如北风3-4级,也有可能会是微风
		//默认取实时天气中的风
		 String weatherWindNight = cityWeather.getRealTimeWeather().getWind().trim();
		 
		 //根据工具类得到风向
		 WindInfo windInfo = new WindInfo();
		 boolean windState = WeatherBackgroundManager.getInstance(context).getWeatherStore().fillWindInfo(context, cityWeather.getId(),windInfo,cityWeather.getCityGMT());
		 if(windState)
		 { 
			 //如果是夜间则需要挑选夜间的风，否则需要挑选白天的风
			 if(h>=17 && h<=23)
			 {
				 //风排在数组的第二位 
				 weatherWindNight =  windInfo.getDays().get(1).nightwinddir + windInfo.getDays().get(1).nightwindpwd;
			 }else
			 {
				 //比如说：风是 10-20级
				 weatherWindNight =  windInfo.getDays().get(1).daywinddir + windInfo.getDays().get(1).daywindpwd;
			 }
			 //我们需要将其处理成为 风转至    
			 if(weatherWindNight.contains("-"))
			 {
				 // Turning a dash into the range word lets the range branch below split the text,
				 // so 东南风3-4级 becomes 东南风3至4级.
				 weatherWindNight =  weatherWindNight.replace("-", "至");
			 }
			 
		}
      
		 //其实此处可以利用正则表达式
		 if(weatherWindNight.contains("微风"))
		 {
			 windDirection = "微风";
			 windSection = new String[1];
			 windSection[0] = windDirection; 
		 }else
		 {
			 //此处不通用,例如：鄂尔多斯市 东南风3-4级  
			 //辛集市              东南风微风转3-4级
			 //哈尔滨市           西风转4-5级
			
			 
			 //1.
			 String[] windArray = weatherWindNight.split("风");
			 // The direction is everything before the first 风, plus 风 again, so 东南风3至4级 gives 东南风.
			 windDirection = windArray[0]+"风";
			 
			 //2.核心算法
			 //我们需要动态判断级数
			 //如果是单独的级数则程序是如下的
			 //风   级
			 if(weatherWindNight.contains("至"))
			 {
				//风   级   至  级 
				 String[] windArrayRang = weatherWindNight.split("至");
				 String startArray = windArrayRang[0];
				 String endArray = windArrayRang[1];
				 
				 //得到startArray得到数字（目的得到 级数）
				 windStartKey = toNumberKey(startArray);
				 windEndKey = toNumberKey(endArray);
				 
				 windSection = new String[5];
				 windSection[0] = windDirection;
				 windSection[1] = windStartKey;
				 windSection[2] = rangeWord;
				 // If either side has no digits the range word is blanked, and if both lack digits
				 // the level word is blanked too. The array keeps its five slots with empty
				 // strings.
				 if(windStartKey.equals("") || windEndKey.equals(""))
				 {
					 windSection[2] = "";
				 }
				 windSection[3] = windEndKey;
				 windSection[4] = levelWord;
				 if(windStartKey.equals("") && windEndKey.equals(""))
				 {
					 windSection[4] = "";
				 }
			 }else
			 {
				 // Without a range, all digits in the text form one key, so 北风3级 gives the section
				 // 北风, num_3, 级.
				 windStartKey = toNumberKey(weatherWindNight);
				 windSection = new String[3];
				 windSection[0] = windDirection;
				 windSection[1] = windStartKey;
				 windSection[2] = levelWord;
				 if(windStartKey.equals(""))
				 {
					 windSection[2] = "";
				 }
			 }
		 }
		
		
		
		if(mode == 1)
		{
			//放四个语音	
			sections = new String[4][];
			sections[0] = backgroundSection;
			sections[1] = weatherSection;
			sections[2] = temperatureSection;
			sections[3] = windSection;
		}else if(mode == 2)
		{
			//带有时间的语音
			sections = new String[5][];
			sections[0] = backgroundSection;
			sections[1] = timeSection;
			sections[2] = weatherSection;
			sections[3] = temperatureSection;
			sections[4] = windSection;
			
		}

	
	}
	
	/**
	 * 抽取字符串中的数值,例如: 北风3-4级的3，4抽出
	 * 或者 微风转3-4级的3，4抽出
	 * @param str
	 * @return
	 */
	 protected String toNumberKey(String str) {  
		 //只保留数字
		String digitalSequence = "";
	        // Keeps the characters '0' to '9' in their order and drops everything else. Null
	        // input, empty input and text without digits all give an empty string; otherwise the
	        // digits get the num_ prefix, so 微风转3级 gives num_3.
	        if ((null != str) && (!"".equals(str))) {  
	            for (int i = 0; i < str.length(); i++) {  
	                if ((str.charAt(i) >= 48) && (str.charAt(i) <= 57)) {  
	                	digitalSequence += str.charAt(i);  
	                }  
	            }  
	        }  
	       
	        if(digitalSequence.equals(""))
	        {
	        	return "";
	        }
	        
	        digitalSequence = "num_" + digitalSequence;
	        return digitalSequence;  
	    }  

	 
	 /**
	  * A.00:00~05:59 -----凌晨     Hi
	  * B.06:00~10:59 --------上午     早上好
	  * C.11:00~12:59 -----中午     中午好
	  * D.13:00~16:59 -----下午 下午好
	  * E.17:00~18:59 -----傍晚 傍晚好
	  * F.19:00~23:59 -----晚上 晚上好
	  */
	 protected void chooseGreeting(int h)
	 {
			// Works only by setting the greeting field, which the constructor reads right after
			// the call to build backgroundSection. Hours outside 0 to 23 also get Hi.
			if(h>=0 && h<=5)
			{
				greeting = "Hi";
			}else if(h>=6 && h<=10)
			{
				greeting = "早上好";
			}else if(h>=11 && h<=12)
			{
				greeting = "中午好";
			}else if(h>=13 && h<=16)
			{
				greeting = "下午好";
			}else if(h>=17 && h<=18)
			{
				greeting = "傍晚好";
			}else if(h>=19 && h<=23)
			{
				greeting = "晚上好";
			}else
			{
				//错误
				greeting = "Hi";
			}
	 }
	 
	 /**
	  * Returns the array built by the constructor itself, which is null when the mode was neither
	  * 1 nor 2.
	  */
	 public String[][] getSections()
	 {
		 return sections;
	 }
}
