/*
 * Builds share text from weather, PM2.5, almanac, lunar-date and fortune data and passes it,
 * usually with a screenshot, to a share popup or the system chooser. One lazily created instance
 * keeps the application context, which buildPmText, buildWeatherShareText and buildShareText read,
 * so getInstance must run before them; an object from the public constructor has a null context.
 * The weather and PM builders catch their own exceptions and return whatever was appended so far.
 * captureView reports failure with a toast and a null bitmap. shareContent stores any image under
 * one fixed file name, replacing the previous one.
 */
package com.ralrazo.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.DayWeatherInfo.DayInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.PMIndex;
import com.ralrazo.CommData.PMIndex.PMIndexInfo;
import com.ralrazo.CommData.WindInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI.R;
import com.nd.android.snsshare.ShareContent;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.core.CalendarTables;
import com.nd.calendar.core.ConfigHelper;

/**
 * 分享内容构建工具类
 */
public class ShareHelper {
	private Context context;
	private static ShareHelper instance;
	/**
	 * The one temporary share image; saveShareImage and deleteTempShareImage both resolve its path
	 * through AppFolderUtils.getFilePath.
	 */
	private final String shareImageFileName = "tmpShareImage.jpeg";
	
	public ShareHelper() {}
	
	/**
	 * Not synchronized; every call replaces the stored context with the application context of the
	 * argument.
	 */
	public static ShareHelper getInstance(Context context) {
		if (instance == null) instance = new ShareHelper();
		instance.context = CalendarUtils.getAppContext(context);
		return instance;
	}
	
	/**
	 * A level from 1 to 5 gives that many stars, e.g. 3 gives three; 0 and any value outside 0..5
	 * give an empty string.
	 */
	private String starRating(int level) {
		String sStar = "";
		switch (level) {
		case 0:
			sStar = "";
			break;
		case 1:
			sStar = "★";
			break;
		case 2:
			sStar = "★★";
			break;
		case 3:
			sStar = "★★★";
			break;
		case 4:
			sStar = "★★★★";
			break;
		case 5:
			sStar = "★★★★★";
			break;
		}
		return sStar;
	}
	
	/**
	 * Deleting first keeps at most one temp image on disk. The path is returned only when the
	 * bitmap is non-null and the file exists after saving; otherwise null, and shareContent then
	 * sends plain text only.
	 */
	private String saveShareImage(Bitmap bitmap) {
		String sFilePath = null;
		deleteTempShareImage();
		if (bitmap != null) {
			AppFolderUtils.saveBitmap(bitmap, shareImageFileName);
			sFilePath = AppFolderUtils.getFilePath(shareImageFileName);
			if (!AppFolderUtils.fileExists(sFilePath)) 
				sFilePath = null;
		}
		return sFilePath;
	}
	
	/**
	 * Temperature, description and wind all come from the weather day at index 1. The PM text and
	 * the closing full stop are added only when bWithPM is set and PM text exists. An exception
	 * ends building and returns the text gathered so far, possibly empty.
	 */
	private String buildWeatherText(DateInfo day, CityWeatherInfo cw, WindInfo wi, boolean bWithPM) {
		StringBuilder sb = new StringBuilder();
		try {
            DayInfo weatherDay = cw.getWeatherInfo().getDays().get(0 + 1);
			sb.append("今天温度").append(weatherDay.temperature);
			if (wi != null) {
				String sWindInfo = wi.getDayWindInfo(0 + 1);
				if (!TextUtils.isEmpty(sWindInfo))
					sb.append("，").append(sWindInfo);
			}
			sb.append("，").append(weatherDay.info);
            //PM2.5
            String pmInfo = buildPmText(cw);
            if (!TextUtils.isEmpty(pmInfo) && bWithPM) {
                sb.append("，").append(pmInfo);
                sb.append("。");
            }
		} catch (Exception e) {}
		return sb.toString();
	}
    /**
     * Fills a fresh YjcInfo from the calendar API, cuts both lists to maxWord words and writes 无
     * for a list that is null or empty.
     */
    private static String buildYiJiText(ManagerProvider mp, DateInfo date, int maxWord) {
        StringBuilder sb = new StringBuilder();
        
        YjcInfo yjc = new YjcInfo();
        mp.getCalendarApi().getDayAlmanac(date, yjc);
        String sYi = truncateWords(yjc.getStrYi(), maxWord);
        String sJi = truncateWords(yjc.getStrJi(), maxWord);
        
        sb.append("【宜】").append((sYi == null || sYi.length() < 1) ? "无" : sYi)
          .append("【忌】").append((sJi == null || sJi.length() < 1) ? "无" : sJi);
        
        return sb.toString();
    }
    /**
     * Splits on single spaces and keeps at most maxWords words, rejoined with spaces: "a b c d e
     * f" with 5 gives "a b c d e". A maxWords below 2 keeps only the first word; null input
     * returns null, and an empty string returns an empty string.
     */
    private static String truncateWords(String text, int maxWords) {
        String truncated = null;
        if (text != null) {
        	String words[] = text.split(" ");
        	if (words != null && words.length > 0) {
                truncated = words[0];
        	    for (int i = 1; i < words.length && i < maxWords; i++) {
                    truncated += " " + words[i];
        	    }
        	}
        }
        return truncated;
    }
    /**
     * simplify sets the detail level. 0 puts lunar month and day in the header and the getTiangan
     * plus getDizhi year, lunar month and day names and shenxiao in the detail. 1 drops the day. 2
     * keeps only a leap-month marker, the year and shenxiao. Any other value leaves all three
     * parts empty. The header holds the bracketed title, the solar date with month and day padded
     * to two digits, and the week name. The detail text is appended only when withTimeInfo is
     * true.
     */
    private static String buildLunarDate(String title, DateInfo date, int simplify, boolean withTimeInfo) {
        StringBuilder sb = new StringBuilder();
        
        String formattedLunarTime = null;
        String lunarmonth = "";
        String lunarday = "";
        String timeinfo = "";
        CalendarUtil util = CalendarUtil.getInstance();
        LunarInfo lunarInfo = util.getLunarInfo(date);
        String weekstr = CalendarUtil.getWeekName(date);
        
        switch (simplify) {
        case 0: {
        	lunarmonth = (lunarInfo.isLeepMonth() ? "闰" : "") + lunarInfo.getMonthname() + "月";
        	lunarday = lunarInfo.getDayname();
        	timeinfo = " " + lunarInfo.getTiangan() + lunarInfo.getDizhi() + "年 " + util.getLunarMonthName(date) + "月 " + util.getLunarDayName(date) + "日 " + lunarInfo.shenxiao;
        } break;
        case 1: {
        	lunarmonth = (lunarInfo.isLeepMonth() ? "闰" : "") + lunarInfo.getMonthname() + "月";
        	lunarday = "";
        	timeinfo = " " + lunarInfo.getTiangan() + lunarInfo.getDizhi() + "年 " + util.getLunarMonthName(date) + "月 " + lunarInfo.shenxiao;
        } break;
        case 2: {
        	lunarmonth = lunarInfo.isLeepMonth() ? "闰" : "";
        	lunarday = "";
        	timeinfo = " " + lunarInfo.getTiangan() + lunarInfo.getDizhi() + "年 " + lunarInfo.shenxiao;
        } break;
        }
        formattedLunarTime = String.format("【%s】%d/%02d/%02d  %s %s%s",
        		title == null ? "" : title,
        		date.getYear(), date.getMonth(), date.getDay(),
        		weekstr, lunarmonth, lunarday);
        sb.append(formattedLunarTime);
        
        if (withTimeInfo) {
        	sb.append(timeinfo);
        }
        
        return sb.toString();
    }
    private void showSharePopup (View v, Bitmap bitmapShot, String sContent) {
    	showSharePopup(v, bitmapShot, sContent, null);
    }
    private void showSharePopup (View v, Bitmap bitmapShot, String sContent, String sId) {
    	ShareContent shareContent = ShareContent.create(sContent, sId, bitmapShot);
    	SharePopupWindow.showForContent(v, shareContent);
    }
    
    /**
     * The source flag picks the reading. 0 yields empty text. 3 follows the weatherPMSource
     * setting: the US source when that setting is empty or "us" in any case, the government source
     * otherwise. 2 uses the government source, and any other value the US source. Output looks
     * like "PM2.5(value) " with a trailing space, or is empty when that source has no PM2.5 value.
     */
    private String buildPmText(CityWeatherInfo cw) {
        StringBuilder sb = new StringBuilder();
        String pm25 = "";
        try {
            PMIndex pm = cw.getPmIndex();
            if (pm != null) {
                int sourceFlag = pm.getSourceInfo();
                if (sourceFlag != 0 ) {
                    PMIndexInfo pmSource = null;
                    if ( sourceFlag == 3) {
                        String pmSetting = ConfigHelper.getInstance(context).getStringOrDefault("weatherPMSource", null);
                        if (TextUtils.isEmpty(pmSetting) || "us".equalsIgnoreCase(pmSetting)) {
                            pmSource = pm.getUSSource();
                        }else {
                            pmSource = pm.getGovSource();
                        }
                    }else {
                        if (sourceFlag == 2) {
                            pmSource = pm.getGovSource();
                        }else {
                            pmSource = pm.getUSSource();
                        }
                    }
                    
                    if (!TextUtils.isEmpty(pmSource.getPM25())) {
                        pm25 = "PM2.5";
                        sb.append(pm25).append('(').append(pmSource.getPM25()).append(") ");
                    }
                }                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
	/**
	 * Returns null for a null view or a failed capture; failures show a toast and request garbage
	 * collection. An OutOfMemoryError is caught, so callers get null rather than a crash.
	 */
	public Bitmap captureView (View view) {
        Bitmap bitmapShot = null;
		if (view != null) {
            try {
                bitmapShot = WeatherBackgroundManager.captureView(view);
                if (bitmapShot == null) {
                    Toast.makeText(view.getContext(), "生成截图失败，请重试！", Toast.LENGTH_LONG).show();
                    System.gc();
              }
           }catch (OutOfMemoryError oom) {
               if (bitmapShot != null) bitmapShot.recycle(); 
               System.gc();
               Toast.makeText(view.getContext(), "系统内存不足，请退出软件后重试！", Toast.LENGTH_LONG).show();
            }
		}
		return bitmapShot;
	}
    
    /**
     * Appends city name, current temperature and the description of weather day index 1, each
     * followed by a comma, then wind text when CityStore could fill it. An exception is printed
     * and the partial text returned.
     */
    public String buildWeatherShareText(CityWeatherInfo cw) {
        StringBuilder sb = new StringBuilder();
        
        try {
            WindInfo wi = new WindInfo();
            wi.setId(cw.getId());
            wi.setCityCode(cw.getCityCode());
            WeatherBackgroundManager wb = WeatherBackgroundManager.getInstance(context);
            CityStore cs = wb.getWeatherStore();
            if (!cs.fillWindInfo(context, cw.getId(), wi, cw.getCityGMT())) {
                wi = null;
            }
      
            sb.append(cw.getCityName()).append("，");
            sb.append(cw.getTemperature()).append("，");
            sb.append(cw.getWeatherInfo().getDays().get(0 + 1).info).append("，");
            
            if (wi != null) {
                
                String sWindInfo = wi.getDayWindInfo(0 + 1);
                if (!TextUtils.isEmpty(sWindInfo))
                    sb.append(sWindInfo);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
    
    public String buildShareText(String text) {
        return buildShareText(text, true);
    }
    
    /**
     * Uses the current city from WeatherBackgroundManager and today's date in that city's time
     * zone. Nothing here catches exceptions, so a missing current city or a null text throws. The
     * result is city name, weather text, then the caller's text, with no separators.
     */
    public String buildShareText(String text, boolean bWithPm) {
        StringBuilder sbShareContent = new StringBuilder();
        
        CityWeatherInfo cw = new CityWeatherInfo();
        WeatherBackgroundManager wb = WeatherBackgroundManager.getInstance(context);
        CityStore cs = wb.getWeatherStore();
        cw = wb.getCurrentCity();
        DateInfo today = CalendarUtil.getDateByZone(cw.getCityGMT());
        
        WindInfo wi = new WindInfo();
        wi.setId(cw.getId());
        wi.setCityCode(cw.getCityCode());
        if (!cs.fillWindInfo(context, cw.getId(), wi, cw.getCityGMT())) {
            wi = null;
        }
        String weatherInfo = buildWeatherText(today, cw, wi, bWithPm);
        
        sbShareContent.append(cw.getCityName()).append(weatherInfo);
        sbShareContent.append(text.toString());
        return sbShareContent.toString();
    }
    
    public void deleteTempShareImage() {
    	String sFilePath = AppFolderUtils.getFilePath(shareImageFileName);
    	AppFolderUtils.deleteFile(sFilePath);
    }
    
    /**
	 * 调用系统的分享功能（采用系统自带分享功能，分享对象要由用户手动选定）
	 * 
	 * @param content 比如...
	 * 			text: MOMO天气可以分享图片了哦~下载MOMO天气，随时随地分享漂亮图片或者日常事件~http://xxxxx
	 * 			image: 
	 */
	public void shareContent(Context context, ShareContent content) {
		// Starts as a plain-text send. Only a successfully saved image switches the type to
		// image/jpeg and attaches it as a file URI. The same text goes into EXTRA_TEXT and
		// sms_body.
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
	    String sContent = content.text;
	    if (content.image != null) {
	    	String sImage = saveShareImage(content.image);
	    	if (sImage != null) {
	    		it.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sImage));
			    it.setType("image/jpeg");
	    	}
	    }
    	String subject = "分享";
	    it.putExtra(Intent.EXTRA_SUBJECT, subject);
	    it.putExtra(Intent.EXTRA_TEXT, sContent);
	    it.putExtra("sms_body", sContent);
	    context.startActivity(Intent.createChooser(it, "MoMo天气分享"));
	}
	/**
	 * 调用系统的分享功能（采用系统自带分享功能，分享对象要由用户手动选定）
	 * 
	 * @param v
	 * @param sText 比如...
	 * 			MOMO天气可以分享图片了哦~下载MOMO天气，随时随地分享漂亮图片或者日常事件~
	 */
	public void shareView(View v, String sText) {
		shareView(v, sText, null);
	}
	/**
	 * A null capture shows no popup; for a failed capture, unlike a null view, captureView has
	 * already shown a toast.
	 */
	public void shareView(View v, String sText, String sWebPage) {
		Bitmap bitmap = captureView(v);
		if (bitmap != null) {
			showSharePopup(v, bitmap, sText, sWebPage);
		}
	}
	
	/**
	 * whichDate 0 and 1 use the full lunar header, 2 a month-level one (simplify 1) and 3 a
	 * year-level one (simplify 2). Case 3 omits the summary, and any other value leaves header and
	 * summary empty. The five ratings read palaces 1, 5, 2, 4 and 3, in the label order overall,
	 * love, wealth, career, health.
	 */
	public void shareFortune(ManagerProvider mp, View shareView, Bitmap img, int whichDate, FortuneStreamInfo fortuneInfo) {
		StringBuilder sb = new StringBuilder();
		String sLuckSummary = "";
		String header = "";
		switch (whichDate) {
		case 0: { /* 今日运势 */
			header = buildLunarDate("今日运势", fortuneInfo.dateInfo, 0, true);
			sLuckSummary = fortuneInfo.getTitleExp(-1).sExplain;
		} break;
		case 1: { /* 明日运势 */
			header = buildLunarDate("明日运势", fortuneInfo.dateInfo, 0, true);
			sLuckSummary = fortuneInfo.getTitleExp(-1).sExplain;
		} break;
		case 2: { /* 本月运势 */
			header = buildLunarDate("本月运势", fortuneInfo.dateInfo, 1, true);
			sLuckSummary = fortuneInfo.getTitleExp(-1).sExplain;
		} break;
		case 3: { /* 本年运势 */
			header = buildLunarDate("本年运势", fortuneInfo.dateInfo, 2, true);
		} break;
		}
		String sDesc = sb
			.append(header)
			.append("【综合】" + starRating(FortuneManager.getPalaceLevel(fortuneInfo, 1)))
			.append("【爱情】" + starRating(FortuneManager.getPalaceLevel(fortuneInfo, 5)))
			.append("【财运】" + starRating(FortuneManager.getPalaceLevel(fortuneInfo, 2)))
			.append("【事业】" + starRating(FortuneManager.getPalaceLevel(fortuneInfo, 4)))
			.append("【健康】" + starRating(FortuneManager.getPalaceLevel(fortuneInfo, 3)))
			.append(sLuckSummary).toString();
		
		showSharePopup(shareView, img, sDesc);
	}
	
	/**
     * 功能说明：分享通用老黄历模版内容
     * <p>
     * @param view
     * @param date
     */
    public void shareAlmanac(ManagerProvider mp, View view, Bitmap bitmapShot, DateInfo date) {
        // Text order is the full 黄历 header, then the suitable and unsuitable lists of up to five
        // words each, the clash entry and, when present, the solar-term label.
        CalendarUtil util = CalendarUtil.getInstance();
        String jieqiname = util.getSolarTerm(date);
        String sSolarTermText = DateTextUtil.formatDayLabel(jieqiname, date, true);
        String sYiJi = buildYiJiText(mp, date, 5);
        if (sYiJi == null || sYiJi.length() <= 0) sYiJi = "";
        String cday = util.getLunarDayName(date);
        String clashText = "无";
        // The characters after the first of the lunar day name go through getDiZhiIndex; -1 keeps
        // the clash text as 无.
        int idx = CalendarUtil.getDiZhiIndex(cday.substring(1));
        
        final int nBranchCount = 12;
        if (idx != -1) {
            // Takes the entry six places ahead, wrapping at twelve: index 0 reads entry 6, and
            // index 9 reads (9 + 6) % 12 = 3. clashDescriptions must hold at least 12 entries.
            clashText = CalendarTables.clashDescriptions[(idx + (nBranchCount >> 1)) % nBranchCount];
        }
        sYiJi += "【冲】" + clashText;
        
        if (sSolarTermText != null && sSolarTermText.length() > 0) {
            sYiJi += "【节气】" + sSolarTermText;
        }
        boolean bWithYear = true;
        sYiJi = buildLunarDate("黄历", date, 0, bWithYear) + sYiJi;
        showSharePopup(view, bitmapShot, sYiJi);
    }
    
    /**
     * yjc must already be filled; only its getStrCaiShen, getStrFuShen and getStrXiShen values are
     * read. Sharing goes through shareView, so the view is captured there and nothing is shown if
     * that fails.
     */
    public void shareLuckyDirection(ManagerProvider mp, View view, DateInfo today, YjcInfo yjc) {
        StringBuilder sb = new StringBuilder();
        boolean bWithYear = true;
        sb.append(buildLunarDate("吉神方位", today, 0, bWithYear));
        sb.append("  今日吉神方位：").append("财神在").append(yjc.getStrCaiShen()).append("，玩牌可以考虑坐这位置；");
        sb.append("福星在").append(yjc.getStrFuShen()).append("，想实现愿望或目标，这个方位可以帮到您；");
        sb.append("喜神在").append(yjc.getStrXiShen()).append("，想要升职加薪关注这个方位...下载“MoMo天气”随时准确把握吉神方位。");
        
        shareView(view, sb.toString());
    }   
    
    /**
     * 功能说明：使用模版进行分享
     * <p>
     * @param view
     * @param text
     */
    public void shareWithTemplate(View view, String text) {
    	// The bitmap matches the view's current size; a view with zero width or height makes
    	// createBitmap throw. The string resource serves as a format with the text as its
    	// argument.
    	Bitmap bitmapShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapShot);
        view.draw(canvas);
        
        String format = view.getContext().getString(R.string.common_share_title);
        showSharePopup(view, bitmapShot, String.format(format, text));
    }
    
    
    /**
     * 功能说明： 适用于一般天气截图分享
     * <p>
     * @param v
     * @param sText
     */
	public void shareViewSimple (View v, String sText) {
		shareView(v, sText);
	}
}
