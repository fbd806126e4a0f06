package com.ralrazo.scenelib.model;

/**
 * A user's notification switches: comment messages (c_msg_on), like messages (f_msg_on) and whether
 * others may comment (c_comment_on); values are SceneSettingMode constants.
 */
public class MessageSettings {
	public int cMsgOn;
	public int fMsgOn;
	public int commentOn;
}
