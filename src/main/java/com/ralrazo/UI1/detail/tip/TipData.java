/*
 * Holds one parsed tip: its texts, image, bottom bar strings, slider items, ads and share
 * template, set by the parser and read by the detail screen. buildShareText fills or drops the
 * template's family placeholder using the city's weather summary. It then colours each tag keyword
 * found in the result. getCityName likewise appends that summary to the title.
 */
package com.ralrazo.UI1.detail.tip;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.UI1.detail.DetailItem;
import com.ralrazo.UI1.detail.DetailTag;
import com.ralrazo.UI1.detail.DetailTemplate;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;

import java.util.List;
import java.util.Map;

public class TipData {

	/**
	 * cityCode may be overwritten by the activity with the intent's code before rendering.
	 */
	private String title, subtitle, summary, contentText, cityCode,extra;
	private String bottomInfo, bottomLink;

	// 图片链接
	private String imageUrl;
	private String note;

	private List<DetailItem> items;

	private DetailTemplate template;// 分享模板

	private List<AdPlaceInfo> ads;

	// 高亮tag
	private SpannableString applyHighlights(String value, List<DetailTag> tags) {
		SpannableString spannableString = new SpannableString(value);

		for (int k = 0; k < tags.size(); k++) {
			try {
				DetailTag detailTag = tags.get(k);
				String tag = detailTag.keyword;
				Map<String, String> styleMap = detailTag.styles;

				int pos1 = value.indexOf(tag);
				if (-1 != pos1) {
					// Example: a 2-character keyword found at index 5 gives the span 5 to 7,
					// exclusive at both ends, so text inserted at its edges isn't coloured.
					int pos2 = pos1 + tag.length();
					ForegroundColorSpan tempSpan = new ForegroundColorSpan(
							Color.parseColor(styleMap.get("color")));
					spannableString.setSpan(tempSpan, pos1, pos2,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		return spannableString;
	}

	private String replaceText(String tip, String tag, String curStatus,
			boolean isFamilyOn) {
		// When false, the placeholder is removed rather than filled; String.replace changes every
		// occurrence either way.
		if (isFamilyOn) {
			tip = tip.replace(tag, curStatus);
		} else {
			tip = tip.replace(tag, "");
		}

		return tip;
	}

	// 用模板生成带高亮的分享文本
	public SpannableString buildShareText(Context context, boolean isOff) {
		// template must be set before this call, or the field access throws a
		// NullPointerException.
		String tip = template.raw;

		// 根据开关状态进行模板的替换
		String tag = "{\u63d0\u9192familyName}";
		String val = WeatherCityHelper.getWeatherSummary(context,
				this.cityCode);
		// 拼接 提醒 --> 提醒两个字
		val = "提醒" + val;

		// isOff is passed straight through as isFamilyOn, so true fills the placeholder and false
		// removes it. ClickListener passes false, so shared text drops it.
		tip = replaceText(tip, tag, val, isOff);

		// 高亮模板
		List<DetailTag> tags = template.tags;
		// Keywords are matched against the text after replacement, so a keyword that appeared only
		// in the removed placeholder gets no colour.
		return applyHighlights(tip, tags);
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @param template
	 *            the template to set
	 */
	public void setTemplate(DetailTemplate template) {
		this.template = template;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<DetailItem> items) {
		this.items = items;
	}

	/**
	 * The tip's city name (its title); with withFamily, followed by the family members linked to
	 * the city, when there are any.
	 */
	public String getCityName(Context context, boolean withFamily) {
		String family = withFamily ? WeatherCityHelper.getWeatherSummary(context, cityCode) : "";
		if (TextUtils.isEmpty(family)) {
			return title;
		}
		return title + " " + family;
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * @param ads
	 *            the ads to set
	 */
	public void setAds(List<AdPlaceInfo> ads) {
		this.ads = ads;
	}

	public String getTitle() {
		return title;
	}

	public void setCityCode(String code) {
		this.cityCode = code;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public List<DetailItem> getItems() {
		return items;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public String getContentText() {
		return contentText;
	}

	public void setImageUrl(String url) {
		this.imageUrl = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setBottomInfo(String info) {
		this.bottomInfo = info;
	}

	public String getBottomInfo() {
		return bottomInfo;
	}

	public void setBottomLink(String link) {
		this.bottomLink = link;
	}

	public String getBottomLink() {
		return bottomLink;
	}

	/**
	 * @return the ads
	 */
	public List<AdPlaceInfo> getAds() {
		return ads;
	}

	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}

	/**
	 * @param extra the extra to set
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

}
