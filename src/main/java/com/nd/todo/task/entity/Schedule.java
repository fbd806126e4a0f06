/*
 * Holds one schedule entry whose public fields mirror the tb_schedule columns, so the reflection
 * methods of _BaseClass can load it from a Cursor or from JSON and write it back to JSON. The
 * constructor runs init, which sets the strings to empty and sets status and interval to 1. The
 * TaskItem methods map the end time and the name onto end and name, while create time and type are
 * ignored.
 */
package com.nd.todo.task.entity;

public class Schedule extends _BaseClass implements TaskItem {
	private static final long serialVersionUID = -5779205963847409690L;
	public String id;
    public String sid;
    public String name;
    public String start; 
    public String end; 
    public String remind; 
    public String descript; 
    public String project;
    public int status; 
    public String uid;
    public int interval;
    public boolean isfullday;
    public int repeat_weekday;
    public String repeat_start;
    public String repeat_end;
    public int repeat_day;
    public int repeat_week;
    public int repeat_month;
    public int repeat_type;
    public int action;
   

    public String executor_oapid; 
    public String executor_uapid;
    public String executor_name;
    
    public String reportor_oapid;
    public String reportor_uapid;
    public String reportor_name;
    
    public long version;
    
    public String create_time;
    public int delete_state;
    public int edit_state;
    public int conflict_state;
    
    public String repeatday;
	public String repeatmonth;
	public String repeatweek;
    
    public long date_start;
    public long date_end;
    public String titleDate;
    public String project_name;
    
    public boolean isTitle;
    public boolean isschremind = false;
    public String parent;
    
    public int sync_state;
    
    public long time;
    
    public int operation;
    
    public int is_remind = 0;
    
    public Schedule()
    {
    	init();
    }
    
    /**
     * Resets only the fields listed; numeric fields such as action, version and sync_state, and
     * is_remind with its declaration default, keep their values when init is called again.
     */
    public void init()
    {
    	// LoadFormCursor skips null, empty and "null" values, so a field whose column is missing
    	// or empty keeps "" rather than null.
    	name="";
    	parent="";
    	uid="";
    	id = "";
    	sid = "";
    	status = 1;
    	repeat_type = 0;
    	isTitle = false;
    	
    	start = "";
    	end = "";
    	remind = "";
    	descript = "";
    	project = "";
    	executor_name = "";
    	executor_uapid="";
    	executor_oapid="";
    	create_time="";
    	repeat_start = "";
    	repeat_end = "";
    	isfullday = false;
    	
    	reportor_uapid = "";
    	reportor_name = "";
    	reportor_oapid = "";
    	
    	interval=1;
    	repeatday="";
    	repeatmonth="";
    	repeatweek="";
    	
    	 project_name = "";
    }
    
	/**
	 * Not declared in TaskItem, and returns "" even when create_time is set.
	 */
	public String getTaskCreateTime() {
		return "";
    }

	/**
	 * Ignores its argument, so setting a create time through TaskItem leaves create_time
	 * unchanged.
	 */
	@Override
	public void setTaskCreateTime(String taskCreateTime) {
	}

	@Override
	public String getEndTime() {
		return end;
	}

	@Override
	public void setEndTime(String endTime) {
	    end=endTime;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String names) {
		name = names;
	}

	/**
	 * No-op, since Schedule has no type field.
	 */
	@Override
	public void setType(int type) {
	}

}
