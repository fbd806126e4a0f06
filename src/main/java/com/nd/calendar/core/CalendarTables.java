package com.nd.calendar.core;

import com.nd.calendar.R;

/**
 * 冲属,黄历日期天气属相等的静态数据对照表
 */
final public class CalendarTables {
	/**
	 * 日历天气属相冲属说明
	 */
	public static final String[] clashDescriptions = { "冲鼠(子午相冲)", // 0
			"冲牛(丑未相冲)", // 1
			"冲虎(寅申相冲)", // 2
			"冲兔(卯酉相冲)", // 3
			"冲龙(辰戌相冲)", // 4
			"冲蛇(巳亥相冲)", // 5
			"冲马(子午相冲)", // 6
			"冲羊(丑未相冲)", // 7
			"冲猴(寅申相冲)", // 8
			"冲鸡(卯酉相冲)", // 9
			"冲狗(辰戌相冲)", // 10
			"冲猪(巳亥相冲)" // 11
	};
	/**
	 * 十二星座, the fixed term list that almanac explanations of type 1 look up
	 */
	public static final String[] starNames = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	/**
	 * 日历天气属相
	 */
	public static final String[] zodiacAnimals = { "鼠", "牛", "虎", "兔", "龙",
			"蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	/**
	 * 日历天气引导Tabs标签
	 */
	public static final String[] weatherTabs = { "天气", "万年历", "黄历", "更多" };

	/**
	 * 城市名称与编码对照表
	 */
	public static final String[][] cityCodes = new String[][] {
			{ "自动定位", "000000000" }, { "北京", "101010100" },
			{ "上海", "101020100" }, { "重庆", "101040100" },
			{ "天津", "101030100" }, 
			{ "广州", "101280101" }, { "杭州", "101210101" },
			{ "成都", "101270101" }, { "南京", "101190101" },
			{ "深圳", "101280601" }, { "武汉", "101200101" },
			{ "西安", "101110101" } };

	/**
	 * 景点名称与编码对照表
	 */
	public static final String[][] scenicSpotCodes = new String[][] {
			{ "丽江", "3101291401001" }, // 丽江
			{ "九寨沟", "3101271906001" }, // 九寨沟
			{ "杭州西湖", "3101210101001" }, // 杭州西湖
			{ "亚龙湾", "3101310201001" }, // 亚龙湾
			{ "桂林漓江", "3101300510002" }, // 桂林漓江
			{ "张家界", "3101251101001" }, // 张家界
			{ "黄山", "3101221001001" }, // 黄山
			{ "布达拉宫", "3101140101001" }, // 布达拉宫
	};
	/**
	 * 支持的海外城市
	 */
	public static final String[][] overseasCityCodes = new String[][] {
			{ "威尼斯", "207800015" }, { "波士顿", "213300013" },
			{ "纽约", "213300024" }, { "伦敦", "213800016" }, { "普吉岛", "210900009" },
			{ "巴黎", "210300010" }, { "东京", "209300030" }, { "曼谷", "210900004" },
			{ "迪拜", "215400003" }, { "首尔", "215500007" }, };
	/**
	 * 万年历黄历类别标签
	 */
	public static final String[] almanacTerms = { "宜", "忌", "冲", "生肖", "节气",
			"周数", "节日", "胎神占方", "彭祖百忌", "吉神宜趋", "凶神宜忌", "诸神方位", "时辰吉凶",
			"二十八宿", "建除十二神" };

	/**
	 * 与 almanacTerms 下标对应的映射表
	 */
	public static final int[] conflictIndexMap = new int[] { 0, 0, 4, 6, 7, -1,
			9, 8, 5, 3, 2, 10, 13, 11, 12, };
	/*
	 * n0 至 n9 图片资源
	 */
	public static final Integer[] dayIconResIds = { 
		R.drawable.n0,
		R.drawable.n1,
		R.drawable.n2,
		R.drawable.n3, 	
		R.drawable.n4,
		R.drawable.n5,
		R.drawable.n6,
		R.drawable.n7,
		R.drawable.n8,
		R.drawable.n9, };
}
