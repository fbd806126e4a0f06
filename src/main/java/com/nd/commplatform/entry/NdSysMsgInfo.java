/*
 * Holds a system message: the app it belongs to, title, time text, read flag and content whose
 * text is already split into tags.
 */
package com.nd.commplatform.entry;

public class NdSysMsgInfo
{

	private NdBaseAppInfo app;

	private String title;
	private String time;
	private boolean read;
	/**
	 * Stored as a whole object; its tags were parsed when its own text was set, not here.
	 */
	private NdMsgContent content;

	/**
	 * 获取消息对应的应用
	 * 
	 * @return 应用
	 */
	public NdBaseAppInfo getApp()
	{
		return app;
	}

	public void setApp(NdBaseAppInfo app)
	{
		this.app = app;
	}

	public void setContent(NdMsgContent content)
	{
		this.content = content;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	public NdMsgContent getContent()
	{
		return content;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getTime()
	{
		return time;
	}

}
