/*
 * Holds one task whose public fields mirror the tb_task columns for the name-based loading in
 * _BaseClass. The constructor calls init, which empties the strings and sets type and status to 1,
 * isstar to TaskConstants.c_star_yes and priority to TaskConstants.c_priority_default. The
 * TaskItem methods read and write name, endtime, create_time, status and type directly.
 */
package com.nd.todo.task.entity;

import com.nd.todo.common.TaskConstants;

public class Task extends _BaseClass implements TaskItem {

    private static final long serialVersionUID = -3014624397699497800L;
    
    public String id;
    public String sid;
    public String name;
    public String endtime; 
    public int isstar;
    public String project;
    /**
     * Stored in a varchar column but loaded with Cursor.getInt, so SQLite converts text such as
     * "3" to 3.
     */
    public int priority; 
    public String remind; 
    public String estimated;
    public String descript;
    public String project_name;
    /**
     * A double, so LoadFormCursor reads it with getDouble and LoadFormJson parses it with
     * NumberUtils.parseAmount.
     */
    public double process;
    public int status;
    public String executor_name;
    public String reportor_name;
    public String executor_oapid; 
    public String executor_uapid;
    public String reportor_oapid;
    public String reportor_uapid;
    public String uid;
    public int action;
    
    public int type;
    
    public long version;

    public String create_time;
    public int delete_state;
    public int edit_state;
    public int conflict_state;
    public int operation;
    
    public int is_remind = 0;
    
    /**
     * Set at declaration rather than in init, so calling init again does not reset voice, hasother
     * or is_remind.
     */
    public String voice = "";
    public int hasother = 0;
    
    public int sync_state;
   
    public Task()
    {
    	init();
    }
    

	@Override
	public void setEndTime(String endTime) {
		endtime = endTime;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String names) {
		name = names;
	}
	
    public void init()
    {
    	type = 1;
    	reportor_oapid = "";
    	reportor_uapid = "";
    	id = "";
    	sid = "";
    	name="";
    	endtime="";
    	remind = "";
    	estimated = "";
    	descript = "";
    	executor_oapid="";    	
    	executor_uapid = "";
    	create_time = "";
    	uid = "";
    	isstar = TaskConstants.c_star_yes;
    	status = 1;
    	priority = TaskConstants.c_priority_default;
    	reportor_name="";
    	project_name = "";
    	executor_name = "";
    	project = "";
    }


	public String getTaskCreateTime() {
		return this.create_time;
	}


	@Override
	public void setTaskCreateTime(String taskCreateTime) {
		this.create_time = taskCreateTime;
	}


	@Override
	public String getEndTime() {
		return this.endtime;
	}


	@Override
	public int getStatus() {
		return status;
	}


	@Override
	public void setType(int type) {
		this.type = type;
	}
    
}
