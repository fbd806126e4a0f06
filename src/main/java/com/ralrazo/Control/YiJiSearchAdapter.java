/*
 * Lists date search results. Each row shows the solar and lunar dates plus three sections for yi,
 * ji and chong, and each section has a button, a layout and a text. Click listeners are attached
 * only when a row is inflated. On every bind, a view's tag_first holds its section index (0 yi, 1
 * ji, 2 chong) and tag_second holds the row position, so one listener can tell which section of
 * which row was clicked.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.CommData.YiJiSearchInfo;
import com.ralrazo.R;

import java.util.List;

public class YiJiSearchAdapter extends ArrayAdapter<YiJiSearchInfo> {
	private LayoutInflater inflater;

	private View.OnClickListener itemClickListener = null;
	private View.OnClickListener secondaryClickListener = null;
	
	public YiJiSearchAdapter(Context context, List<YiJiSearchInfo> list) {
		super(context, 0, list);

		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Must be called before rows are inflated; views created earlier never get a listener.
	 */
	public void setClickListeners(View.OnClickListener primary, View.OnClickListener secondary){
		itemClickListener = primary;
		secondaryClickListener = secondary;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YiJiSearchHolder holder = null; 
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuefenribiao_yiji_item, parent, false);
			
			holder = new YiJiSearchHolder(this);
			holder.glDateView = (TextView) convertView.findViewById(R.id.yiji_glrq);
			holder.nlDateView = (TextView) convertView.findViewById(R.id.yiji_nlrq);
			holder.yiButton = (TextView)convertView.findViewById(R.id.yi_button);
			holder.jiButton = (TextView)convertView.findViewById(R.id.ji_button);
			holder.chongButton = (TextView)convertView.findViewById(R.id.chong_button);
			
			holder.yiText = (TextView)convertView.findViewById(R.id.yi_sha);
			holder.jiText =  (TextView)convertView.findViewById(R.id.ji_sha);
			holder.chongText =  (TextView)convertView.findViewById(R.id.chong_sha);
			
			holder.yiLayout = (RelativeLayout) convertView.findViewById(R.id.yi_rl);
			holder.jiLayout = (RelativeLayout) convertView.findViewById(R.id.ji_rl);
			holder.chongLayout = (RelativeLayout) convertView.findViewById(R.id.chong_rl);
			
			// Buttons and layouts share the primary listener; the texts get the secondary one.
			if (itemClickListener != null){
				holder.yiButton.setOnClickListener(itemClickListener);
				holder.jiButton.setOnClickListener(itemClickListener);
				holder.chongButton.setOnClickListener(itemClickListener);
				// Section indexes are fixed for each view, so they are set once at inflation.
				holder.yiButton.setTag(R.id.tag_first, 0);
				holder.jiButton.setTag(R.id.tag_first, 1);
				holder.chongButton.setTag(R.id.tag_first, 2);
				
				holder.yiLayout.setOnClickListener(itemClickListener);
				holder.jiLayout.setOnClickListener(itemClickListener);
				holder.chongLayout.setOnClickListener(itemClickListener);
				holder.yiLayout.setTag(R.id.tag_first, 0);
				holder.jiLayout.setTag(R.id.tag_first, 1);
				holder.chongLayout.setTag(R.id.tag_first, 2);
			}

			if (secondaryClickListener != null){
				holder.yiText.setOnClickListener(secondaryClickListener);
				holder.jiText.setOnClickListener(secondaryClickListener);
				holder.chongText.setOnClickListener(secondaryClickListener);
				holder.yiText.setTag(R.id.tag_first, 0);
				holder.jiText.setTag(R.id.tag_first, 1);
				holder.chongText.setTag(R.id.tag_first, 2);
			}
			
			// The holder goes in the plain tag; section and position use tag_first and tag_second.
			convertView.setTag(holder);
		} else {
			holder = (YiJiSearchHolder) convertView.getTag();
		}
		
		YiJiSearchInfo info = getItem(position);
		
		// 设置“宜”界面信息显示
		String textStr = info.yi;
		if (textStr != null) {
			// The yi and ji text is parsed as HTML, so markup in it is rendered; chong below is
			// shown as plain text.
			Spanned text = Html.fromHtml(textStr);
			holder.yiText.setText(text);
		} else {
			// Cleared explicitly so a recycled row shows no text from its previous item.
			holder.yiText.setText("");
		}

		// 设置“忌”界面信息显示
		textStr = info.ji;
		if (textStr != null) {
			Spanned text = Html.fromHtml(textStr);
			holder.jiText.setText(text);
		} else {
			holder.jiText.setText("");
		}
		// 设置“冲”界面信息显示
		String chongText = info.chong;
		if(chongText == null){
			chongText = "";
		}
		holder.chongText.setText(chongText);
		
		holder.glDateView.setText(info.glDate);
		holder.nlDateView.setText(info.nlDate);
		
		// Positions are refreshed on each bind because a recycled view may now show another row.
		if (itemClickListener != null){
			holder.yiLayout.setTag(R.id.tag_second, position);
			holder.jiLayout.setTag(R.id.tag_second, position);
			holder.chongLayout.setTag(R.id.tag_second, position);
			holder.chongButton.setTag(R.id.tag_second, position);
			holder.yiButton.setTag(R.id.tag_second, position);
			holder.jiButton.setTag(R.id.tag_second, position);
		}
		
		// For example, clicking the ji text of row 3 reaches the secondary listener with tag_first
		// 1 and tag_second 3.
		if (secondaryClickListener != null){
			holder.yiText.setTag(R.id.tag_second, position);
			holder.jiText.setTag(R.id.tag_second, position);
			holder.chongText.setTag(R.id.tag_second, position);
		}
		
		return convertView;
	}
	

}
