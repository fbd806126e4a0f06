package com.ralrazo.scenelib.model;

/**
 * A scene tag (channel) as the tag list answers it: id, name; selected while picked in the post screen.
 */
public class ChannelInfo implements java.io.Serializable {
	public int id;
	public String name;
	public boolean enabled;
	public boolean selected;
}
