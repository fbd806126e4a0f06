/*
 * Binds HuangLiExplainInfo entries to list rows that show a title, an optional original-name
 * subtitle, a description and an optional link. getView inflates or reuses a row through
 * ExplainViewHolder. When an entry has a url and a non-zero url type, the row's link view gets the
 * entry as its tag and the shared ExplainClickListener, which reads that tag to download or open
 * the URL.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.adapter.BaseListAdapter;

import java.util.List;

public class HuangLiExplainAdapter extends BaseListAdapter{
	/**
	 * Package-visible so that ExplainClickListener can reach it for the network check, the
	 * download and starting activities.
	 */
	Context context = null;
	private List<HuangLiExplainInfo> items = null;
	private LayoutInflater inflater = null;
	private View.OnClickListener clickListener = null;
	/**
	 * Zero, the default, leaves the layout's title colour untouched.
	 */
	private int textColor;
	
	public HuangLiExplainAdapter(Context context) {
		this.context = context;
		
		// A single listener serves every row; it tells the rows apart by the tag each link view
		// carries.
		clickListener = new ExplainClickListener(this);
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns the last path segment: "a/b/c.apk" gives "c.apk", a trailing slash gives "", and a
	 * url with no '/' gives null.
	 */
	static String getFileName(String url){
		if (url == null || url.length() <= 0)
			return null;
		
		int index = url.lastIndexOf('/');
		if (index != -1)
			return url.substring(index + 1);
		 return null;
	}
	
	public void setItems(List<HuangLiExplainInfo> items) {
		this.items = items;
	}
	
	public int getCount() {
		return items != null?items.size() : 0;
	}
	/**
	 * Returns the position itself, not the entry; code that needs the entry reads items instead.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ExplainViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.huangli_explain_item, parent, false);
			holder = new ExplainViewHolder(this);
			holder.titleView = (TextView)convertView.findViewById(R.id.text_theme);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.video_name);
			holder.descView = (TextView)convertView.findViewById(R.id.text_intro);
			holder.linkView = (TextView)convertView.findViewById(R.id.link_url);
			convertView.setTag(holder);

		}else {
			holder = (ExplainViewHolder)convertView.getTag();
		}
		
		// getView is only reached for positions below getCount, which is 0 while items is null, so
		// items is non-null here.
		HuangLiExplainInfo info = items.get(position);
		if (info == null)
		{
			holder.titleView.setText("");
			holder.subtitleView.setText("");
			holder.descView.setText("");
			holder.linkView.setVisibility(View.GONE);
		}else {
			
			//如果定义了字体颜色，则使用
			if(textColor != 0){
				holder.titleView.setTextColor(textColor);
			}
			
			String modernName = info.getModernName();
			String origName = info.getOrigName();
			
			holder.titleView.setText('【' + info.getNoun() + '】');
			// The subtitle appears only when the original name is non-empty and a modern name
			// exists that differs from it.
			if(origName != null && origName.length() > 0 && modernName != null && !modernName.equals(origName))
			{
				holder.subtitleView.setText('（' + origName + '）');
				holder.subtitleView.setVisibility(View.VISIBLE);
			}
			else {
				holder.subtitleView.setVisibility(View.GONE);
			}
			holder.descView.setText(info.getDescribe());
			
			
			int urlType = info.getUrlType();
			String url = info.getUrl();
			
			// Type 0, or a missing or empty url, hides the link. Every branch sets the link's
			// visibility, so a recycled row never keeps a stale link.
			if (urlType == 0 || url == null || url.length() <= 0) {
				holder.linkView.setVisibility(View.GONE);
			}else {
				Spanned html = null;
				// Type 2 labels the link as a download; every other non-zero type labels it as a
				// visit. Both labels end in the same orange bold ">>".
				if (urlType == 2)
					html = Html.fromHtml(context.getString(R.string.detail_download)+"<font color='#ef9400'><b> >> </b></font>");
				else 
					html = Html.fromHtml(context.getString(R.string.detail_visit) +"<font color='#ef9400'><b> >> </b></font>");
				holder.linkView.setText(html);
				
				holder.linkView.setVisibility(View.VISIBLE);
				holder.linkView.setOnClickListener(clickListener);
				holder.linkView.setTag(info);
				// Rows with a link get the normal title colour, and this overrides any textColor
				// applied above.
				holder.titleView.setTextColor(context.getResources().getColor(R.color.text_normal));
			}
		}
		return convertView;
	
	}
}
