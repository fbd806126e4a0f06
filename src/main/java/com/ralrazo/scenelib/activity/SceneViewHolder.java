/*
 * Holds the child views of one scene list cell, so that SceneListAdapter can rebind a recycled row
 * without finding its children again. The adapter fills every field when it inflates a new cell.
 */
package com.ralrazo.scenelib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SceneViewHolder //封装一个view,用来存放一个cell中所有的卡件数据
{
	final SceneListAdapter owner;
	TextView dateText;    //发表日期   mm/dd
	TextView timeText;    //发表时间    hh:mm
	ImageView statusView; 
	TextView replyCount;
	TextView viewCount;
	TextView locationText;
	TextView descriptionView;
	ImageView thumbnail;
	
	View statusPanel;
	TextView statusText;
	TextView statusHint;
	SceneViewHolder(SceneListAdapter owner)
	{
	    this.owner = owner;
    }
}
