/*
 * Looks up icons and color levels for weather warnings through a lazily created shared instance
 * that owns five lookup tables filled at construction. getWarningIcon turns a numeric type into a
 * drawable name through codeMap, and getColorIndex turns a color name into a level through
 * colorIndexes.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.util.SparseArray;

import com.nd.calendar.R;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.HashMap;

/**
 * 天气预报的警告，根据警告类型，找出相对应的预警图标
 *
 */
public class WarningResources {
	/** 静态唯一实例 */
	private static WarningResources instance;
	private Context appContext;
	/** 警告类型代码表 */
	private final SparseArray<String> codeMap = new WarningCodeMap(this);
	
	/** 颜色对照表，用来转换预警信息中的颜色所对应的编号 */
	private final HashMap<String, String> colorCodes = new ColorCodeMap(this);
	/** 色彩对照--颜色索引 */
	private final HashMap<String, Integer> colorIndexes = new ColorIndexMap(this);
	/** 色彩对照--颜色值（黑或白） */
	private final HashMap<String, Integer> colorValues = new ColorValueMap(this);
	/** 色彩对照--颜色资源编号 */
	private final HashMap<String, Integer> colorResIds = new ColorResourceMap(this);

	/** 
	 * 懒加载：需要时再创建实例
	 * @param ctx 上下文
	 * @return 静态唯一实例
	 */
	public static WarningResources getInstance(Context ctx) {
		// The first caller's context fixes appContext; later calls return the same instance and
		// ignore their ctx.
		if (null == instance) {
			instance = new WarningResources();
			instance.appContext = CalendarUtils.getAppContext(ctx);
		}
		return instance;
	}
	
	/**
	 * 获取警报图标
	 * @param ctx 上下文
	 * @param wt 警报类型编码
	 * @return 警告类型对应的图标，如果出错或找不到，则取默认警告图标
	 */
	public int getWarningIcon(Context ctx, String wt) {
		int iconRes = 0;
		try {
			// For "94" the name becomes "ws_15b". A non-numeric or null wt throws
			// NumberFormatException, and any failure or non-positive id falls back to warn_any.
			int warn = Integer.parseInt(wt);
			StringBuilder b = new StringBuilder(10);
			b.append("ws_").append(codeMap.get(warn)).append("b");
			iconRes = CalendarUtils.getDrawableId(ctx, b.toString());
		} catch (Exception e) {
			e.printStackTrace();
			iconRes = 0;
		}		
		return iconRes > 0 ? iconRes : R.drawable.warn_any;
	}

	/**
	 * 获取颜色索引
	 * @param co 颜色字符串，如“黄色”
	 * @return 颜色索引，如“黄色”对应1，“红色”对应3，找不到则为0
	 */
	public int getColorIndex(String co) {
		int idx = 0;
		try {
			// An unknown name makes get return null, and unboxing that throws, which the catch
			// turns into 0, the same value 蓝色 has.
			idx = colorIndexes.get(co);
		} catch (Exception e) {
            e.printStackTrace();
            idx = 0;
        }
		return idx;
	}
}
