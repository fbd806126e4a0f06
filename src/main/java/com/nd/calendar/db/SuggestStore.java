package com.nd.calendar.db;

import com.ralrazo.CommData.SendSuggestInfo;

import java.util.List;

/**
 * @ClassName: SuggestStore 
 * @description: 建议反馈接口
 * 
 */
public interface SuggestStore {
	/**
	 * Saves and updates suggestions either one at a time or as a whole list.
	 */
	void setDatabase(SqlDatabase db);
	boolean saveSuggests(List<SendSuggestInfo> infos);
	boolean saveSuggest(SendSuggestInfo info);
	boolean updateSuggests(List<SendSuggestInfo> infos);
	boolean updateSuggest(SendSuggestInfo info);
}
