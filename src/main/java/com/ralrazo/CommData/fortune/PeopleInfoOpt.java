/*
 * Adds sync bookkeeping to a person record: where the data came from, which add/modify/delete
 * action it carries, a sync flag and a version. SetJson fills it from a server object and sets the
 * flag to 1. SetLocalData fills it from a stored local string. Both pass the person fields to the
 * base class. ToJsonObject writes the base fields plus iSynchronize, iDelFlag and iVersion, which
 * are the keys those two readers look for.
 */
package com.ralrazo.CommData.fortune;

import com.nd.calendar.almanac2.DateTextUtil;

import org.json.JSONObject;

public class PeopleInfoOpt extends PeopleInfo {
	public enum PEPDT_FROM
	{
		PEPDTF_SERVER,	// 是从服务器获取
		PEPDTF_LOCAL,	// 是本地数据
		PEPDTF_TEMP,	// 是临时的数据
		PEPDTF_CONFLICT, // 数据冲突
		PEPDTF_FILE,	// 数据来自文件
		PEPDTF_NULL,	// 空数据
	}
	/**
	 * The ordinals double as the stored iDelFlag value (ADD 0, MOD 1, DEL 2, NULL 3), so
	 * reordering these constants changes how saved and received flags are read.
	 */
	public enum PEPDT_OPT
	{
		PEPDTO_ADD,		// 添加
		PEPDTO_MOD,		// 修改
		PEPDTO_DEL,		// 删除
		PEPDTO_NULL,	// 没有操作
	}

	private static final long serialVersionUID = -504279385815477934L;
	public PEPDT_FROM	euPepDtFrom;	// 数据来源：服务器，本地，冲突等
	public PEPDT_OPT	DbDataOpt;		// 数据库操作：添加，修改，删除
	public PEPDT_OPT	iDataOpt;		// 进行具体的操作
	public int			iSyn ;			// 同步操作
	public int			iVersion;		// 版本号
	
	public PeopleInfoOpt()
	{
		super();
		euPepDtFrom		= PEPDT_FROM.PEPDTF_NULL;
		DbDataOpt		= PEPDT_OPT.PEPDTO_NULL;
		iDataOpt 		= PEPDT_OPT.PEPDTO_NULL;
		iSyn 			= 0;
		iVersion		= 0;
	}
	public PeopleInfoOpt(PeopleInfo people)
	{
		super(people);
		euPepDtFrom		= PEPDT_FROM.PEPDTF_NULL;
		DbDataOpt		= PEPDT_OPT.PEPDTO_NULL;
		iDataOpt 		= PEPDT_OPT.PEPDTO_NULL;
		iSyn 			= 0;
		iVersion		= 0;
	}
	/**
	 * Takes the person fields from people and all sync state from opt, so the two may be different
	 * objects.
	 */
	public PeopleInfoOpt(PeopleInfo people, PeopleInfoOpt opt)
	{
		super(people);
		euPepDtFrom		= opt.euPepDtFrom;
		DbDataOpt		= opt.DbDataOpt;
		iDataOpt 		= opt.iDataOpt;
		iSyn 			= opt.iSyn;
		iVersion		= opt.iVersion;
	}

	public PeopleInfoOpt(PeopleInfoOpt opt) {
		super(opt);
		euPepDtFrom		= opt.euPepDtFrom;
		DbDataOpt		= opt.DbDataOpt;
		iDataOpt 		= opt.iDataOpt;
		iSyn 			= opt.iSyn;
		iVersion		= opt.iVersion;
	}

	public int GetType()
	{
		return 1;
	}
	
	public boolean SetJson(JSONObject json)
	{
		boolean ret = true;
		try
		{
			euPepDtFrom = PEPDT_FROM.PEPDTF_SERVER;
			DbDataOpt = PEPDT_OPT.PEPDTO_NULL;
			super.SetJson(json);
			// An iDelFlag outside 0..3 makes the array index throw, so the method returns false;
			// euPepDtFrom and DbDataOpt keep the values just assigned.
			iDataOpt 	= PEPDT_OPT.values()[json.getInt("iDelFlag")];
			iVersion	= json.getInt("iVersion");
			iSyn = 1;
		}
		catch(Exception e)
		{
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean SetJsonString(String json)
	{
		return SetJson(DateTextUtil.parseJson(json));
	}
	
	public boolean SetLocalData(String LocalBuf)
	{
		boolean ret = true;
		if (null == LocalBuf)
		{
			ret = false;
		}
		else
		{
			euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
			DbDataOpt = PEPDT_OPT.PEPDTO_NULL;
			try
			{
				JSONObject jo = DateTextUtil.parseJson(LocalBuf);
				iSyn = jo.optInt("iSynchronize");
				// optInt yields 0 when the key is missing, so an absent flag reads as ADD; a value
				// such as 7 or -1 is also clamped below to 0, which is ADD.
				int iDelFlag = jo.optInt("iDelFlag");
				// 超出范围的操作标志按添加处理
				if (iDelFlag > (PEPDT_OPT.PEPDTO_NULL.ordinal()) || iDelFlag < (PEPDT_OPT.PEPDTO_ADD.ordinal()))
				{
					iDelFlag = PEPDT_OPT.PEPDTO_ADD.ordinal();
				}
				iDataOpt = PEPDT_OPT.values()[iDelFlag];
				super.SetJson(jo);
			}
			catch(Exception e)
			{
				ret = false;
			}
		}
		return ret;
	}
	
	public JSONObject ToJsonObject()
	{
		JSONObject json = null;
		try
		{
			json = super.ToJsonObject();
			json.put("iSynchronize", iSyn);
			// Only the ordinal is stored; euPepDtFrom and DbDataOpt are not written.
			json.put("iDelFlag",	iDataOpt.ordinal());
			json.put("iVersion", 	iVersion);
		
		}
		catch(Exception e)
		{
			json = null;
			e.printStackTrace();
		}
		return json;
	}

	public String toString()
	{
		return super.toString() + String.format(" {f:%s, do:%s, ddo:%s, s:%d, v:%d}",
				euPepDtFrom.toString(), iDataOpt.toString(), DbDataOpt.toString(), iSyn, iVersion);
	}
}
