/*
 * Holds the sync entries of one owner's people list together with the highest version seen.
 * SetJsonString parses a server array, raises miHightVersion and appends only the newest host
 * entry, stamped with mUid, so setUid should be called first. addLocalData appends a local entry
 * stamped with the current uid and highest version.
 */
package com.ralrazo.CommData.fortune;

import com.ralrazo.CommData.ICommData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeopleListOpt implements ICommData{
	public int 	miHightVersion;	// people list hight Version
	public ArrayList<com.ralrazo.CommData.fortune.PeopleInfoOpt> mOptList;
	long mUid = 0;	// people list owner uid
	public PeopleListOpt()
	{
		miHightVersion = 0;
		mOptList = new ArrayList<PeopleInfoOpt>();
	}
	public PeopleListOpt(int iHightVersion)
	{
		miHightVersion = iHightVersion;
		mOptList = new ArrayList<PeopleInfoOpt>();
	}
	public PeopleListOpt(PeopleListOpt peopleListOpt) {
		miHightVersion = peopleListOpt.miHightVersion;
		mUid = peopleListOpt.mUid;
		// Copies the list itself, but the PeopleInfoOpt entries are shared with the source.
		mOptList = new ArrayList<PeopleInfoOpt>(peopleListOpt.mOptList);
	}
	public int GetHightVersion()
	{
		return miHightVersion;
	}
	/**
	 * Returns the live list, so changes made through it alter this object.
	 */
	public ArrayList<com.ralrazo.CommData.fortune.PeopleInfoOpt> GetPeopleListOpt()
	{
		return mOptList;
	}
	
	/** 获得数据的类型  */
	public int GetType(){
		return 0;
	}
	
	/**
	 *  将字符串转换成数据对象的属性
	 * @param   sData 字符串
	 * @return  是否成功转换
	 */
	public boolean SetJsonString(String sData){
		boolean ret = true;
		try
		{
			PeopleInfoOpt HostPeopleInfoOpt = null;
			int iHostVer = -1;
			if(sData == null || sData.length()==0)
			{
				ret =  false;
			}else{
				JSONArray ja = new JSONArray(sData);
				if(ja.length()>0)
				{
					// Example: host v3, non-host v5, host v4 gives miHightVersion 5 and appends
					// the v4 host entry. On equal host versions the first one wins, since the test
					// is strict. miHightVersion only rises from its current value, and the list is
					// appended to, never cleared.
					for(int i = 0; i < ja.length(); i++)
					{
						PeopleInfoOpt tmpPeopleInfo = new PeopleInfoOpt();
						tmpPeopleInfo.SetJson(ja.getJSONObject(i));
						
						if(tmpPeopleInfo.iVersion > miHightVersion)
							miHightVersion = tmpPeopleInfo.iVersion;
						
						if(tmpPeopleInfo.iVersion > iHostVer && tmpPeopleInfo.bHost )
						{
							iHostVer = tmpPeopleInfo.iVersion;
							HostPeopleInfoOpt = tmpPeopleInfo;
							HostPeopleInfoOpt.lUid = mUid;							
						}
					}
					if(HostPeopleInfoOpt != null)
						mOptList.add(HostPeopleInfoOpt);
				}else
					ret =  false;
			}
		}
		catch(Exception e)
		{
			ret =  false;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 将数据对象转换成Json对象
	 * @return  转换后的Json对象，失败时为null
	 */
	public JSONObject ToJsonObject(){
		JSONObject jo = null;
		try{
			JSONArray ja = new JSONArray();
			for(PeopleInfoOpt tmpPeopleInfo : mOptList)
			{
				ja.put(tmpPeopleInfo.ToJsonObject());
			}
			jo = new JSONObject();
			jo.put("data", ja);
			
		}catch(Exception e){
			jo = null;
			e.printStackTrace();
		}
		
		return jo;
	}
	
	public boolean addLocalData(int mark, String sPeopleInfoLocalBuf)
	{
		boolean ret = true;
		try
		{
			PeopleInfoOpt pepOpt = new PeopleInfoOpt();
			pepOpt.lUid = mUid;
			// SetLocalData does not read iVersion, so this stamped value survives; its return
			// value is not checked, so the entry is appended even when the buffer is null.
			pepOpt.iVersion = miHightVersion;
			pepOpt.iPeopleId = mark;
			pepOpt.SetLocalData(sPeopleInfoLocalBuf);
			mOptList.add(pepOpt);
		}
		catch(Exception e)
		{
			ret = false;
		}
		return ret;
	}
	public long getUid() {
		return mUid;
	}
	public void setUid(long mUid) {
		this.mUid = mUid;
	}
	
}
