/*
 * Builds a fortune card from the fortune_card layout and fills it from a FortuneStreamInfo. The
 * constructor inflates the layout and caches its widgets, then takes the shared CalendarUtil.
 * bindFortune sets five rows of five stars from FortuneManager palace levels, writes a
 * lunar-plus-solar date line, and fills the lucky position, color and number. The lucky color name
 * is looked up in ColorMap to draw a small square swatch beside the color text, and that bitmap is
 * kept so recycleBitmap can free it.
 */
package com.ralrazo.ui.fortune;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.JIAN_PING_AND_LUCK;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac2.CalendarUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FortuneCardView {
	/**
	 * Shared calendar instance set by initCalendar; bindFortune uses it to get the lunar date
	 * parts.
	 */
	private CalendarUtil lunarCalendar = null;
	private Context context;
	private View rootView;
	private TextView dateText;// 日期标签
	private TextView luckyPositionText;// 幸运方位
	private TextView luckyColorText;// 幸运颜色图标
	private TextView luckyNumberText;// 幸运数字
	/**
	 * Holds the last swatch built by getColorDrawable; each call replaces it, so recycleBitmap can
	 * reach only the latest bitmap.
	 */
	private BitmapDrawable colorDrawable = null;

	/**
	 * Five star icons per row, in layout order: A holds iv_star_1 to 5, B 6 to 10, and so on up to
	 * E with 21 to 25; setStars indexes them from 0.
	 */
	private ArrayList<ImageView> scoreStarsA = new ArrayList<ImageView>();
	private ArrayList<ImageView> scoreStarsB = new ArrayList<ImageView>();
	private ArrayList<ImageView> scoreStarsC = new ArrayList<ImageView>();
	private ArrayList<ImageView> scoreStarsD = new ArrayList<ImageView>();
	private ArrayList<ImageView> scoreStarsE = new ArrayList<ImageView>();
	/*
	 * colorMap 用来装载幸运色彩对应色彩表
	 */
	private HashMap<String, Integer> colorMap = new ColorMap();

	/**
	 * Views are inflated here before anything else, since getView and bindFortune rely on the
	 * cached widgets.
	 */
	public FortuneCardView(Context c) {
		context = c;
		initViews();
		initCalendar();

	}

	/**
	 * 获取颜色框的Drawable对象
	 * 
	 * @param luckyColor
	 *            颜色文字描述
	 */
	private Drawable getColorDrawable(String luckyColor) {
		// Returns null for any color name not in colorMap, or when drawing fails, which leaves the
		// color text without a swatch.
		try {

			if (colorMap.containsKey(luckyColor)) {
				int colorValue = colorMap.get(luckyColor);
				// Measuring with a zero (unspecified) spec gives the text view a height before it
				// has been laid out.
				luckyColorText.measure(0, 0);
				// The square swatch is 65% of the text height, truncated: a 40 px text view gives
				// 26 px. A zero height makes createBitmap throw, and the catch turns that into a
				// null result.
				final int bmpHeight = luckyColorText.getMeasuredHeight() * 65 / 100;
				// 创建填充颜色的Drawable
				Bitmap bitmap;
				bitmap = Bitmap.createBitmap(bmpHeight, bmpHeight,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(colorValue);
				canvas.save();
				colorDrawable = new BitmapDrawable(bitmap);
				// setCompoundDrawables uses the drawable's bounds as given, so they must be set
				// before returning.
				colorDrawable.setBounds(1, 1, bmpHeight, bmpHeight);
				return colorDrawable;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 设置星级图标
	 * 
	 * @param starLevel
	 *            星级等级
	 */
	private void setStars(int starLevel, ArrayList<ImageView> scoreStars) {
		// Resets every star in the row to the unfilled icon, then fills the first starLevel: level
		// 3 fills indices 0 to 2. A level above the row size throws, and zero or a negative level
		// fills none.
		for (ImageView ivg : scoreStars) {
			ivg.setImageResource(R.drawable.xingxing11);
		}
		for (int i = 0; i < starLevel; i++) {
			scoreStars.get(i).setImageResource(R.drawable.xingxing2);
		}
	}

	/**
	 * 日历对象生成及初始化
	 */
	private void initCalendar() {
		lunarCalendar = CalendarUtil.getInstance();
	}

	/**
	 * 界面视图对象的初始
	 */
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.fortune_card,
				null, false);

		scoreStarsA.add(0, (ImageView) rootView.findViewById(R.id.iv_star_1));
		scoreStarsA.add(1, (ImageView) rootView.findViewById(R.id.iv_star_2));
		scoreStarsA.add(2, (ImageView) rootView.findViewById(R.id.iv_star_3));
		scoreStarsA.add(3, (ImageView) rootView.findViewById(R.id.iv_star_4));
		scoreStarsA.add(4, (ImageView) rootView.findViewById(R.id.iv_star_5));
		scoreStarsB.add(0, (ImageView) rootView.findViewById(R.id.iv_star_6));
		scoreStarsB.add(1, (ImageView) rootView.findViewById(R.id.iv_star_7));
		scoreStarsB.add(2, (ImageView) rootView.findViewById(R.id.iv_star_8));
		scoreStarsB.add(3, (ImageView) rootView.findViewById(R.id.iv_star_9));
		scoreStarsB.add(4, (ImageView) rootView.findViewById(R.id.iv_star_10));
		scoreStarsC.add(0, (ImageView) rootView.findViewById(R.id.iv_star_11));
		scoreStarsC.add(1, (ImageView) rootView.findViewById(R.id.iv_star_12));
		scoreStarsC.add(2, (ImageView) rootView.findViewById(R.id.iv_star_13));
		scoreStarsC.add(3, (ImageView) rootView.findViewById(R.id.iv_star_14));
		scoreStarsC.add(4, (ImageView) rootView.findViewById(R.id.iv_star_15));
		scoreStarsD.add(0, (ImageView) rootView.findViewById(R.id.iv_star_16));
		scoreStarsD.add(1, (ImageView) rootView.findViewById(R.id.iv_star_17));
		scoreStarsD.add(2, (ImageView) rootView.findViewById(R.id.iv_star_18));
		scoreStarsD.add(3, (ImageView) rootView.findViewById(R.id.iv_star_19));
		scoreStarsD.add(4, (ImageView) rootView.findViewById(R.id.iv_star_20));
		scoreStarsE.add(0, (ImageView) rootView.findViewById(R.id.iv_star_21));
		scoreStarsE.add(1, (ImageView) rootView.findViewById(R.id.iv_star_22));
		scoreStarsE.add(2, (ImageView) rootView.findViewById(R.id.iv_star_23));
		scoreStarsE.add(3, (ImageView) rootView.findViewById(R.id.iv_star_24));
		scoreStarsE.add(4, (ImageView) rootView.findViewById(R.id.iv_star_25));

		dateText = (TextView) rootView.findViewById(R.id.txt_datetime);

		luckyPositionText = (TextView) rootView
				.findViewById(R.id.txt_lucky_position);
		luckyColorText = (TextView) rootView
				.findViewById(R.id.txt_lucky_fortune_color);
		luckyNumberText = (TextView) rootView
				.findViewById(R.id.txt_lucky_fortune_number);

	}

	public View getView() {
		return rootView;
	}

	/**
	 * 根据运势分析结果，显示界面信息
	 */
	public void bindFortune(FortuneStreamInfo streamInfo) {
		// Any exception stops the remaining steps and is only printed, so an out-of-range level
		// leaves the later rows, the date and the lucky fields unchanged.
		try {
			// Palace indices map to rows out of order: row A uses 1, B 5, C 4, D 2 and E 3.
			setStars(FortuneManager.getPalaceLevel(streamInfo, 1),
					scoreStarsA);
			setStars(FortuneManager.getPalaceLevel(streamInfo, 5),
					scoreStarsB);
			setStars(FortuneManager.getPalaceLevel(streamInfo, 4),
					scoreStarsC);
			setStars(FortuneManager.getPalaceLevel(streamInfo, 2),
					scoreStarsD);
			setStars(FortuneManager.getPalaceLevel(streamInfo, 3),
					scoreStarsE);
			LunarInfo lInfo = lunarCalendar.getLunarInfo(streamInfo.dateInfo);

			// The date line is tiangan and dizhi with the year mark, an optional leap marker, the
			// lunar month and day names, then the solar year-month-day with month and day not
			// zero-padded.
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(lInfo.tiangan).append(lInfo.dizhi).append("年 ");
			stringBuilder.append(lInfo.isLeepMonth() ? "闰" : "");
			stringBuilder.append(lInfo.monthname).append("月");
			stringBuilder.append(lInfo.dayname).append(" ");
			stringBuilder.append(streamInfo.dateInfo.getYear())
					.append("-").append(streamInfo.dateInfo.getMonth());
			stringBuilder.append("-").append(streamInfo.dateInfo.getDay());
			this.dateText.setText(stringBuilder.toString());

			if (streamInfo.jianPingLuckyInfo != null) {
				JIAN_PING_AND_LUCK jianPingLuckyInfo = streamInfo.jianPingLuckyInfo;
				// Positions longer than three characters get a line break after each "、"
				// separator; shorter ones are shown as they are.
				if (jianPingLuckyInfo.sLuckyPosition.length() > 3) {
					String sLuckyPositionBrk = jianPingLuckyInfo.sLuckyPosition
							.replace("、", "、\n");
					this.luckyPositionText.setText(sLuckyPositionBrk);// 超出三个字的，换行显示
				} else
					this.luckyPositionText
							.setText(jianPingLuckyInfo.sLuckyPosition);
				this.luckyColorText.setText(jianPingLuckyInfo.sLuckyColor);
				this.luckyNumberText.setText(jianPingLuckyInfo.sLuckyNumber);
				// A null swatch clears any drawable left from an earlier bind.
				Drawable mdrawable = getColorDrawable(jianPingLuckyInfo.sLuckyColor);
				this.luckyColorText.setCompoundDrawables(mdrawable, null, null,
						null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 释放图片资源
	 */
	public void recycleBitmap()
	{
		try {
			// Frees only the latest swatch bitmap; the isRecycled check lets this be called more
			// than once.
			if(colorDrawable!=null && !colorDrawable.getBitmap().isRecycled())
			colorDrawable.getBitmap().recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}

}
