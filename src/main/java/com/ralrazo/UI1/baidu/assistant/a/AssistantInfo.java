/*
 * Holds eleven text fields and one integer status as a plain serializable bean. Each field is
 * written only through its setter and read back through its getter, with no checks, conversions or
 * derived values between them.
 */
package com.ralrazo.UI1.baidu.assistant.a;

import java.io.Serializable;

public class AssistantInfo implements Serializable {
    /**
     * Starts every string field as an empty string and status as 0, so getters return "" rather
     * than null until a setter stores something else. Setters accept null as given and do not
     * restore this default.
     */
    public AssistantInfo(){
        name = "";
        url = "";
        title = "";
        status = 0;
        content = "";
        extra = "";
        summary = "";
        tip = "";
        icon = "";
        image = "";
        label = "";
        remark = "";
    }

	public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
		
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
          return tip;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
    
    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }    
	
	private String name;
	private String url;
	private String title;
	/**
	 * No status values are named in this class; 0 is only the constructor's starting value.
	 */
	private int status; 
    private String content;
    private String extra;
    private String summary;
    private String tip;
    private String icon;
    private String image;
    private String label;
    private String remark;    
}
