package com.ralrazo.CommData;

/**
 * A suggestion the user sent, with the server's answer once it came (table SuggestInfo).
 */
public class SendSuggestInfo extends SuggestInfo {
	private int id;
	private String questNo;
	private int flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestNo() {
		return questNo;
	}

	public void setQuestNo(String questNo) {
		this.questNo = questNo;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}


}
