/*
 * Synchronizes a user's followed-people list between the local CalendarDataStore and a remote
 * service reached through AlarmDataSource, and records local add, delete and update edits for
 * later upload. syncPeople drives one round inside a single transaction. uploadList loads the
 * stored version and fetches the server list, markVersion settles the new version,
 * reconcileWithServer resolves server entries by guid and drops the matches from the local list,
 * and mergeLocalOps queues what remains. The version field is shared state that is loaded during
 * sync and stamped onto records by each step and by addPeople. initialize must run first.
 */
package com.nd.calendar.almanac;

import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.PeopleInfoOpt;
import com.ralrazo.CommData.fortune.PeopleInfoOpt.PEPDT_FROM;
import com.ralrazo.CommData.fortune.PeopleInfoOpt.PEPDT_OPT;
import com.ralrazo.CommData.fortune.PeopleListOpt;
import com.nd.calendar.almanac2.Guid;
import com.nd.calendar.db.CalendarDataStore;
import com.nd.calendar.db.SqlDatabase;

import java.util.ArrayList;

/**
 * 命理师关注人信息同步
 *
 */
public class PeopleSyncManager implements PeopleSyncService {
	private CalendarDataStore calendarStore = null;
	AlarmDataSource uploader = null;
	/**
	 * Set by loadVersion and markVersion and copied into records; it stays 0 until a sync loads
	 * it.
	 */
	private int version = 0 ;

	//计算并保存新版本号：本地记录全为已同步的添加操作时沿用服务器高水位，否则版本号递增
	private boolean markVersion(PeopleListOpt localPersonOpt,int iHightVersion){
		boolean bRet = false;
		int size = localPersonOpt.mOptList.size();
		int i=0;
		// The loop stops at the first entry that is not a synced add, so i equals size only when
		// every entry is one, which includes an empty list.
		for(i =0;i<size;i++) {
			PeopleInfoOpt peopleInfoOpt = localPersonOpt.mOptList.get(i);
			if(peopleInfoOpt.iDataOpt != PEPDT_OPT.PEPDTO_ADD || peopleInfoOpt.iSyn != 1)
				break;
		}
		// All synced adds with high mark 7 give version 7. Unsynced edits with high mark 0 turn 3
		// into 4, and with high mark 7 give 8. All synced adds with high mark 0 save nothing and
		// return false, which syncPeople reports as -3.
		if(i != size || iHightVersion != 0){
			if(i == size){
				version = iHightVersion;
			}else{
				if(iHightVersion == 0){
					version ++;
				}else{
					version = iHightVersion + 1;
				}
			}
			bRet = calendarStore.saveVersion(localPersonOpt.getUid(),version);
		}
		return bRet;
	}

	/**
	 * 将本地未同步信息加入到上传列表
	 * @param uploadPersonOpt
	 * @param localPersonOpt
	 * @return 
	 */
	private boolean mergeLocalOps(PeopleListOpt uploadPersonOpt,PeopleListOpt localPersonOpt){
		// syncPeople calls this after reconcileWithServer, so the local list holds only entries
		// that had no guid match on the server.
		if(localPersonOpt == null || uploadPersonOpt == null)
			return false;
		for(PeopleInfoOpt peopleInfoOpt : localPersonOpt.mOptList){
			//没有同步的记录
			if(peopleInfoOpt.iSyn == 0){
				//生效，可以进行同步操作
				peopleInfoOpt.iSyn = 1;
				
				// An unsynced delete is never uploaded, since the server never saw it; the record
				// is only saved with DbDataOpt set to delete.
				if(peopleInfoOpt.iDataOpt == PEPDT_OPT.PEPDTO_DEL){
					//删除未同步记录：直接从本地删除
					peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_DEL;
					Log.d("people", "[del<-loc][s] " + peopleInfoOpt.toString());
					calendarStore.savePeopleInfo(peopleInfoOpt);
				}else{
						peopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD; 
						peopleInfoOpt.iVersion = version;
						// The copy is queued before DbDataOpt changes, so only the stored record
						// carries the MOD storage flag.
						uploadPersonOpt.mOptList.add(new PeopleInfoOpt(peopleInfoOpt));
						//标记为为同步数据
						peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD;	
						Log.d("people", "[nor<-loc][s] " + peopleInfoOpt.toString());
						calendarStore.savePeopleInfo(peopleInfoOpt);
				}
			}else{
				//本地已经同步数据（包括下载的和同步过的）
				peopleInfoOpt.iVersion = version;
				// Synced records that are neither deleted nor modified only get the new version in
				// memory and are not saved here.
				if(peopleInfoOpt.iDataOpt == PEPDT_OPT.PEPDTO_DEL){
					//需要删除的已同步数据
					//加入上传列表中
					PeopleInfoOpt peopleInfoOpt2 = new PeopleInfoOpt(peopleInfoOpt);
					peopleInfoOpt2.iSyn = 1;
					peopleInfoOpt2.sPersonName = "";
					peopleInfoOpt2.sSex ="";
					uploadPersonOpt.mOptList.add(peopleInfoOpt2);
					//从本地删除
					peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_DEL;
					Log.d("people", "[del<-loc][d] " + peopleInfoOpt.toString());
					calendarStore.savePeopleInfo(peopleInfoOpt);
					
				}else if(peopleInfoOpt.iDataOpt == PEPDT_OPT.PEPDTO_MOD){
					//修改成新的版本
					uploadPersonOpt.mOptList.add(new PeopleInfoOpt(peopleInfoOpt));
					// After the modification is queued, the stored record is reset to a plain add,
					// so the next sync does not upload it again unless it is edited.
					peopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD;	
					peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD;
					Log.d("people", "[mod<-loc] " + peopleInfoOpt.toString());
					calendarStore.savePeopleInfo(peopleInfoOpt);
				}
			}			
		}
		return true;
	}
	/**
	 * 查找服务器信息与本地信息的冲突
	 * type add：服务器存在但本地不存在，合并进本地
	 * type del：本地已删除或本地已修改，则以服务器为准
	 * type modify：本地已修改的，且修改版本高于服务器的，合并到上传列表
	 * @param serverPersonOpt
	 * @param localPersonOpt
	 * @param uploadPersonOpt
	 * @return
	 */
	private boolean reconcileWithServer(PeopleListOpt serverPersonOpt,PeopleListOpt localPersonOpt,PeopleListOpt uploadPersonOpt){
		if(serverPersonOpt == null || localPersonOpt == null)
			return false;
		//add 服务器端更新
        for(PeopleInfoOpt serverPeopleInfoOpt : serverPersonOpt.mOptList
        		){
        	// Each server entry is compared case-insensitively by guid with every remaining local
        	// entry, so all local duplicates of one guid are resolved and removed.
        	boolean bFound = false;
        	int size = localPersonOpt.mOptList.size();
        	ArrayList<PeopleInfoOpt> removeList = new ArrayList<PeopleInfoOpt>();
        	for(int j=0; j< size; j++) {
        		PeopleInfoOpt localPeopleInfoOpt = localPersonOpt.mOptList.get(j);
        		if(localPeopleInfoOpt.sGuid.equalsIgnoreCase(serverPeopleInfoOpt.sGuid) ){
            		//找到 guid 相匹配：冲突点
        			bFound = true;
                	// Local wins only for a modified record with a higher version, e.g. local 5
                	// over server 4; at equal versions the server's data or delete is applied.
                	if(localPeopleInfoOpt.iDataOpt == PEPDT_OPT.PEPDTO_MOD && localPeopleInfoOpt.iVersion > serverPeopleInfoOpt.iVersion){
                		//本地已修改的记录且修改版本在服务器之后，以新版本合并到上传列表
                		PeopleInfoOpt uploadInfoOpt = new PeopleInfoOpt(localPeopleInfoOpt);
                		uploadInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_MOD;
                		uploadInfoOpt.iVersion = version;
                		uploadInfoOpt.iSyn = 1;
                		uploadPersonOpt.mOptList.add(uploadInfoOpt);
                		//本地记录标记为已同步
                		localPeopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD;
                		localPeopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD;
                	}else if(serverPeopleInfoOpt.iDataOpt == PEPDT_OPT.PEPDTO_DEL){
                		//服务器需要删除本地已修改的，冲突以服务器为准
                		//删除本地
                		localPeopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_DEL;
                	}else{
                		//服务器修改本地已修改的，冲突以服务器为准: 合并进本地
                		localPeopleInfoOpt = new PeopleInfoOpt(serverPeopleInfoOpt);
                		// The server copy replaces the local record and is stored as a synced add
                		// from local, so later syncs treat it as already uploaded.
                		localPeopleInfoOpt.iSyn = 1;
                		localPeopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD;
                		localPeopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD;
                		localPeopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
                	}
                	Log.d("people", "[con<-svr] " + localPeopleInfoOpt.toString());
                	calendarStore.savePeopleInfo(localPeopleInfoOpt);
                	// The original list element is collected, not its replacement, so the removal
                	// below finds it; removing only after the scan keeps the index loop and its
                	// cached size valid.
                	removeList.add(localPersonOpt.mOptList.get(j));
            	}
        	}
        	for(PeopleInfoOpt peopleInfo :removeList){
        		localPersonOpt.mOptList.remove(peopleInfo);
        	}
        	// A server delete with no local match is ignored. A new server record is stored as a
        	// copy, so the downloaded list itself stays unchanged.
        	if(bFound == false){
        		//guid不匹配，从服务器添加进本地库
        		if(serverPeopleInfoOpt.iDataOpt != PEPDT_OPT.PEPDTO_DEL){
        			serverPeopleInfoOpt = new PeopleInfoOpt(serverPeopleInfoOpt);
	        		Log.d("people", "[add<-svr] " + serverPeopleInfoOpt.toString());
	        		serverPeopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
	        		serverPeopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_ADD; 
	        		serverPeopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD; 
	            	serverPeopleInfoOpt.iVersion = version;
	            	serverPeopleInfoOpt.iSyn = 1;//从服务端来
	        		calendarStore.savePeopleInfo(serverPeopleInfoOpt);
        		}
        	}
        }
        return true;
	}
	
	/**
	 * syncPeople afterwards reads mOptList and miHightVersion from this same list as the server's
	 * state.
	 */
	private boolean uploadList(String sUserId,PeopleListOpt personlistopt){
		//加载本地库最新版本号（同步过的数据的iVersion值）
		loadVersion(personlistopt.getUid());
		//按本地版本号从服务器获取列表（包括高水位）
        return uploader.upload(sUserId, personlistopt, version);
	}
	
	private void loadVersion(long uid){
		if(uid!=0)
			version = calendarStore.getPersonInfoVersion(uid);
		else
			version = 0;
	}
	/**
	 * 同步关注列表
	 * 1. 获取本地数据列表
	 * 2. 获取本地保存的版本号
	 * 3. 发送服务器同步（增、删、修改，获取高水位）
	 * 4. 服务器返回同步结果（增、删、修改），没有冲突则全部生效（本地设置为已同步）
	 * 5. 比较服务器与本地更新不一致的记录（guid相等'可能该从服务器新加或删除'），服从服务器的意见：增加人信息、删除人信息
	 * 6. 获取4未同步过的数据（未生效的），再次发送服务器
	 * 7. 获取服务器应答, 重复5，更新本地数据库的状态
	 * 8. 保存高水位、版本号
	 */
	@Override
	public int syncPeople(long uid,String sUserId, ProgressCallback callback) {
		// Returns 1 on success, -2 when the download fails, -3 when markVersion saves nothing or
		// an exception occurs, and -4 when the upload fails.
		int iResult = 1;

		PeopleListOpt remotePersonOpt = new PeopleListOpt();
		remotePersonOpt.setUid(uid);
		if(null != callback) callback.onProgress(1, 5, "下载个人信息列表...");
		//获取本地保存的版本号（第一次保存为0）
		
		boolean bRet = uploadList(sUserId,remotePersonOpt);
		// A failure here returns before the local list is loaded or the transaction begins, and
		// skips the final progress callback.
		if(bRet == false)
			return -2;
		
		//查询本地已保存的所有数据
		PeopleListOpt localPersonOpt = new PeopleListOpt(version);
		localPersonOpt.setUid(uid);
		calendarStore.loadPeopleList(uid, localPersonOpt);
		int iFailCode = -3;
		if(null != callback) callback.onProgress(2, 5, "同步个人信息...");
		calendarStore.beginTransaction();
		try {
//			1.合并未同步
//			2.合并服务器信息(干掉本地新版本或与服务器不同的信息)
//			3.生成上传列表
			// 高水位、version保存
			if(markVersion(localPersonOpt,remotePersonOpt.miHightVersion)){
				// reconcileWithServer must run before mergeLocalOps, because it removes guid
				// matches from the local list so that records the server already settled are not
				// queued again.
				PeopleListOpt uploadPersonOpt = new PeopleListOpt();
				//服务端信息与本地信息进行冲突处理并保存到本地，生成上传列表
				reconcileWithServer(remotePersonOpt,localPersonOpt,uploadPersonOpt);
				//再次处理本地未同步数据（放入上传计划中）
				mergeLocalOps(uploadPersonOpt,localPersonOpt);
				Log.i("UploadPeop", "==============");
				if(uploadPersonOpt.mOptList.size()>0){
					//进行上传操作
					if(null != callback) callback.onProgress(4, 5, "上传个人信息...");
					if(!this.uploader.upload(sUserId,uploadPersonOpt))
						iFailCode = -4;
				}
				// The transaction is marked successful only when no upload failed; on -3 and -4,
				// endTransaction runs without that mark.
				if(iFailCode != -4)
					calendarStore.setTransactionSuccessful();
				else
					iResult = iFailCode;
			}else{
				iResult = iFailCode;
			}
        } catch (Exception e) {
        	iResult = iFailCode;
        } finally {
			calendarStore.endTransaction();
		}
		// Progress reports steps 1, 2, 4 and 5 of 5 and never step 3; this final call also fires
		// on -3 and -4.
		if(null != callback) callback.onProgress(5, 5, "同步完成");
		return iResult;
	}

	//添加人员信息
	@Override
	public int addPeople(PeopleInfo info) {
		int iRet = 0;
		if(info == null)
			iRet = -1;
		else {
			Guid g = new Guid();
        	// The new guid is written into the caller's info as well as into the stored copy.
        	info.sGuid = g.toString();
        	PeopleInfoOpt infoopt = new PeopleInfoOpt(info);
        	//路过的
        	infoopt.euPepDtFrom = PEPDT_FROM.PEPDTF_TEMP;
        	infoopt.DbDataOpt = PEPDT_OPT.PEPDTO_ADD; 
        	infoopt.iDataOpt = PEPDT_OPT.PEPDTO_ADD; 
        	// Stored as an unsynced temporary add stamped with the current version, which is 0 if
        	// no sync has run; the next sync uploads it as an add.
        	infoopt.iVersion = version;
        	infoopt.iSyn = 0;
        	iRet = calendarStore.savePeopleInfo(infoopt);
		}
		return iRet;
	}

	//删除人员信息：删除列表中的或者标记删除
	@Override
	public int deletePeople(String sGuid) {
		int iRet = 0;
		// Returns -1 for an empty guid, 0 when no record matches the guid and uid, and otherwise
		// the save result.
		if(TextUtils.isEmpty(sGuid))
			iRet = -1;
		else{
			PeopleInfoOpt peopleInfoOpt = new PeopleInfoOpt();
			if(calendarStore.loadPeopleByGuidAndUid(sGuid, peopleInfoOpt)){
				//找到某个人的信息		
				switch(peopleInfoOpt.euPepDtFrom){
					case PEPDTF_SERVER:
					case PEPDTF_LOCAL://新增的|下载的
						//是新增的
						if(peopleInfoOpt.iSyn == 0)
							//原始上传
							peopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
						else
							//已同步--被删除
							peopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_SERVER;
						// Either source becomes a pending delete, with the source set to local for
						// an unsynced record and to server for a synced one; mergeLocalOps later
						// drops the first kind and uploads the second.
						peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_DEL;
						peopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_DEL;
						iRet = calendarStore.savePeopleInfo(peopleInfoOpt);
						break;
					case PEPDTF_TEMP:
					case PEPDTF_FILE:
					case PEPDTF_NULL://过路的|文件的|未指定的
						// Temporary, file and unspecified records become local pending deletes,
						// handled at sync by their iSyn flag like the case above.
						peopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
						peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_DEL;
						peopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_DEL;
						iRet = calendarStore.savePeopleInfo(peopleInfoOpt);
						break;
					default:
						break;
				}
			}
		}
		return iRet;
	}

	//更新人员信息：数据库里的数据进行修改
	@Override
	public int updatePeople(String sGuid, PeopleInfo info) {
		int iRet = 0;
		if(sGuid == null || info == null)
			iRet = -1;
		else{
			//先加载旧的人员信息
			PeopleInfoOpt peopleInfoOpt = new PeopleInfoOpt();
			// The lookup is by guid alone, unlike deletePeople, and a missing record returns 0
			// without saving.
			if(calendarStore.loadPeopleByGuid(sGuid, peopleInfoOpt)){
				//由新信息与旧记录合成
				PeopleInfoOpt infoopt = new PeopleInfoOpt(info,peopleInfoOpt);
				infoopt.sGuid = sGuid;
				infoopt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD; 
	        	infoopt.iDataOpt = PEPDT_OPT.PEPDTO_MOD; 
				//覆盖本地现有值
				iRet = calendarStore.savePeopleInfo(infoopt);
			}
		}
		return iRet;
	}
	
	@Override
	public void initialize(SqlDatabase sqlDatabase, AlarmDataSource uploader){
		// The store is created only on the first call; later calls keep it and only replace the
		// uploader and the database.
		if(this.calendarStore == null)
			this.calendarStore = new CalendarDataStore();
		this.uploader = uploader;
		//设置数据库
		this.calendarStore.setDatabase(sqlDatabase);
	}
	
	//更改host人信息为用户，只将指派给一个uid（命理师）的信息赋值成当前用户
	@Override
	public boolean setHostPeople(long uid){
		boolean bRet = false;
		
		//检查有几个命理师对应
		int iRet = calendarStore.assignUidToOrphans(uid);
		// Proceeds only when the store reports exactly 1; any other count leaves records untouched
		// and returns false.
		if(iRet == 1){
			//对应一个命理师则修改所有被指派的人信息
			PeopleListOpt peopleListOpt = new PeopleListOpt();
			peopleListOpt.setUid(uid);
			if(calendarStore.loadPeopleList(uid, peopleListOpt)){
				for(PeopleInfoOpt peopleInfoOpt : peopleListOpt.mOptList){
					if(peopleInfoOpt == null)
						continue;
					//已经是“自己”的，不处理
					if(peopleInfoOpt.bHost)
						continue;
					//修改
					peopleInfoOpt.bHost = true;
					peopleInfoOpt.lUid = uid;
					peopleInfoOpt.DbDataOpt = PEPDT_OPT.PEPDTO_MOD;
					peopleInfoOpt.euPepDtFrom = PEPDT_FROM.PEPDTF_LOCAL;
					// Each reassigned record is saved as a local modified add. The loop stops at
					// the first save that does not return 1, but the method still returns true
					// once the list has loaded.
					peopleInfoOpt.iDataOpt = PEPDT_OPT.PEPDTO_ADD;
					iRet = calendarStore.savePeopleInfo(peopleInfoOpt);
					if(iRet != 1)
						break;
				}
				bRet = true;
			}
		}
		return bRet;
	}
}
