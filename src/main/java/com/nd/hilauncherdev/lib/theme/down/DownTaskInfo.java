/*
 * Plain serializable holder for one download row's title, subtitle, image URL, task id and an int
 * type; its getters and setters only read and write the fields.
 */
package com.nd.hilauncherdev.lib.theme.down;

import java.io.Serializable;

/**
 * 主题下载信息
 */

public class DownTaskInfo implements Serializable{

	private String title;
	private String subtitle;
	private String imageUrl;
	private String taskId;
	/**
	 * Starts at 2 until setType is called; nothing in this class checks the value.
	 */
	private int type = 2;//类型


	public String getTitle() {
		return title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public int getType() {
		return type;
	}
}
