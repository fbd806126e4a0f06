package com.nd.calendar.db;

import com.ralrazo.CommData.SendSuggestInfo;

import java.util.List;

/**
 * The user's suggestions and the answers to them (table SuggestInfo). A suggestion is keyed by its
 * question number: saving one that is stored already updates it.
 */
public class SuggestStoreImpl implements SuggestStore {
	private SqlDatabase database;

	@Override
	public void setDatabase(SqlDatabase db) {
		this.database = db;
	}

	@Override
	public boolean saveSuggests(List<SendSuggestInfo> infos) {
		if (infos == null) {
			return false;
		}
		boolean ok = true;
		for (SendSuggestInfo info : infos) {
			ok &= saveSuggest(info);
		}
		return ok;
	}

	@Override
	public boolean saveSuggest(SendSuggestInfo info) {
		if (database == null || info == null) {
			return false;
		}
		database.execSqlWithArgs("delete from SuggestInfo where [questno]=?", new Object[] { info.getQuestNo() });
		return database.execSqlWithArgs("insert into SuggestInfo([questno],[quest],[flag],[ask_time],[answer_time],[answer]) values(?,?,?,?,?,?)",
				new Object[] { info.getQuestNo(), info.getSuggest(), info.getFlag(), info.getSuggestDate(),
						info.getRespondDate(), info.getRespond() });
	}

	@Override
	public boolean updateSuggests(List<SendSuggestInfo> infos) {
		if (infos == null) {
			return false;
		}
		boolean ok = true;
		for (SendSuggestInfo info : infos) {
			ok &= updateSuggest(info);
		}
		return ok;
	}

	/** Stores the answer (and flag) that came for a suggestion. */
	@Override
	public boolean updateSuggest(SendSuggestInfo info) {
		if (database == null || info == null) {
			return false;
		}
		return database.execSqlWithArgs("update SuggestInfo set [flag]=?,[answer_time]=?,[answer]=? where [questno]=?",
				new Object[] { info.getFlag(), info.getRespondDate(), info.getRespond(), info.getQuestNo() });
	}
}
