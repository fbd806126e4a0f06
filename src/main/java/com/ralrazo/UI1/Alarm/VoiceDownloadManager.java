/*
 * Manages installed voice packages on storage and downloads new ones. Packages live in numbered
 * folders under baseDir, each described by a json file that loadVoiceInfo parses. City clips live
 * under baseDir/city/<sex>/<cityId>. downloadVoice and downloadCityVoice fetch a zip into a temp
 * file through DownloadTask, check that every entry stays inside the target folder, then unzip it,
 * calling the listener before and after. A static volatile flag, claimed by tryStartDownload and
 * cleared on each exit path, allows one download at a time across both methods.
 */
package com.ralrazo.UI1.Alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.update.DownloadTask;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.TextFileUtils;
import com.nd.calendar.almanac2.ZipUtils;

import com.ralrazo.UI1.R;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VoiceDownloadManager {
  /**
   * Static, so the current voice is shared by every holder of the manager, including
   * AlarmCityVoiceUpdater and CityVoiceCallback.
   */
  private static VoicePackage currentVoice;
  /**
   * Created lazily; the Context passed on the first getInstance call is kept for the singleton's
   * lifetime.
   */
  private static VoiceDownloadManager instance;
  private static volatile boolean downloading;
  private HashMap<String, SoftReference<Bitmap>> bitmapCache = null;
  private Context context;
  private Queue<DownloadMarker> loadQueue = null;
  private Thread loadThread = null;
  private static String tag = "DownVoiceManager";
  /**
   * Relative save folder handed to DownloadTask; baseDir is used for the temp file, extraction and
   * every lookup.
   */
  private static String voiceDir = ".acmeAgenda" + File.separator + "voice" + File.separator;
  /**
   * Computed once when the class loads, so later changes to the app folder are not picked up.
   */
  public static String baseDir = AppFolderUtils.getAppFolder() + File.separator;

  static {
	downloading = false;
  }

  private VoiceDownloadManager(Context context) {
      this.context = context;
      this.bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
      this.loadQueue = new LinkedList<DownloadMarker>();
  }

  /**
   * Returns the first regular file whose path ends in json, parsed as a VoicePackage. It returns
   * null for a missing or unreadable folder or one without such a file. With several json files,
   * listing order decides which one wins.
   */
  static final VoicePackage loadVoiceInfo(String dirPath) {
      File dir = new File(dirPath);
      VoicePackage voicePackage = null;
      File[] arrayOfFile = dir.listFiles();
      if (arrayOfFile != null) {
          int i = arrayOfFile.length;
          for (int j = 0; j < i; j++) {
              File file = arrayOfFile[j];

              if (file.isFile())
                  if (file.getAbsolutePath().endsWith("json")) {
                      voicePackage = new VoicePackage();
                      String jsonString = TextFileUtils.readFile(file.getAbsolutePath());
                      voicePackage.parseFromString(jsonString);
                      break;
                  }
          }
      }
      return voicePackage;
  }

  public static VoiceDownloadManager getInstance(Context context) {
      if (instance == null)
          instance = new VoiceDownloadManager(context);
      return instance;
  }

  /**
   * Appends without clearing. Each folder under baseDir that holds a json file adds one package
   * marked installed and updatable, and other folders are skipped.
   */
  public static void loadAllVoices(ArrayList<VoicePackage> arrayList) {
      Iterator iterator = listVoiceDirs().iterator();
      while (true) {
          if (!iterator.hasNext())
              return;
          String str = (String)iterator.next();
          VoicePackage voicePackage = loadVoiceInfo(str);
          if (voicePackage != null) {
              voicePackage.setUpdatable(true);
              voicePackage.setInstalled(true);
              arrayList.add(voicePackage);
          }
      }
  }

  /**
   * Deletes children depth-first and stops at the first failure. That leaves the folder and any
   * later children in place and returns false.
   */
  private static boolean deleteRecursively(File file) {
	  boolean result = false;
	  if (file.isDirectory()) {
		  File[] files = file.listFiles();
		  int length = files.length;
		  for (int i = 0; i < length; i++) {
			  if (!deleteRecursively(files[i])) return result;
		  }
	  }
	  result = file.delete();    
	  return result;
  }

  /**
   * dirName is used as a package id, so "12" reads baseDir/12.
   */
  public static VoicePackage loadVoiceByDir(String dirName) {
      return loadVoiceInfo(baseDir + dirName);
  }

  /**
   * Rejects entries whose names climb out of destDir, such as ../x. Each entry's canonical path
   * plus a separator must start with destDir's canonical path plus a separator, so a sibling
   * folder like destDir2 is refused too.
   */
  private static void checkZipEntries(String zipPath, String destDir) throws IOException {
      String base = new File(destDir).getCanonicalPath() + File.separator;
      ZipFile zip = new ZipFile(zipPath);
      try {
          Enumeration<? extends ZipEntry> entries = zip.entries();
          while (entries.hasMoreElements()) {
              String target = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
              if (!(target + File.separator).startsWith(base))
                  throw new IOException("zip entry outside target folder");
          }
      } finally {
          // Closed in finally so a thrown IOException does not leave the zip open.
          zip.close();
      }
  }

  /**
   * Returns full paths of the direct subfolders of baseDir, or an empty list when it is missing or
   * unreadable.
   */
  static final ArrayList<String> listVoiceDirs() {
      ArrayList<String> dirs = new ArrayList<String>();
      File dir = new File(baseDir);
      if (dir.exists()) {
          File[] arrayOfFile = dir.listFiles();
          if (arrayOfFile != null) {
              int i = arrayOfFile.length;
              int j = 0;
              while (j < i) {
                  File file = arrayOfFile[j];
                  if (file.isDirectory())
                      dirs.add(file.getPath());
                  j++;
              }
          }
      }
      return dirs;
  }

  /**
   * True only when .acmeAgenda/folderName on external storage exists, holds more than 100 files
   * and has a getFolderSize above 1,000,000. An empty name or a failed size lookup gives false.
   */
  public static Boolean hasCityData(String folderName) {
      String storageRoot = "";
      try {
          String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
          // If the storage lookup throws, storageRoot stays empty and the method returns false.
          storageRoot = storagePath;
      } catch (Exception e) {
      }
      if (!TextUtils.isEmpty(storageRoot)) {
          File appFolder = new File(storageRoot, ".acmeAgenda");
          if (!TextUtils.isEmpty(folderName)) {
              File folder = new File(appFolder.getAbsolutePath(), folderName);
              if (!folder.exists())
                  return false;
              if (AppFolderUtils.getFileCount(folder) > 100L)
                  try {
                      if (AppFolderUtils.getFolderSize(folder) > 1000000L) {
                          return true;
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
          }
      }
      return false;
  }

  public static boolean isDownloading() {
      // Read without a lock; the volatile field makes a value set on another thread visible here.
      return downloading;
  }

  /** Sets the flag and returns true only if no download was running. */
  private static synchronized boolean tryStartDownload() {
      // Holding the class lock makes check-and-set one step, so two callers of either download
      // method cannot both see false.
      if (downloading)
          return false;
      downloading = true;
      return true;
  }

  /** The online package list's source (UIVoiceMgrListAty pages through it). */
  VoiceListSource getDataSource() {
      // Builds a new source on each call, using the Context kept from the first getInstance call.
      return new VoiceListSource(context);
  }

  public VoicePackage getCurrentVoice() {
      return currentVoice;
  }

  public void setCurrentVoice(VoicePackage alarm) {
      currentVoice = alarm;
  }

  /**
   * Returns true only after the zip was downloaded and unpacked into baseDir/<id>. A call made
   * while any download runs returns false at once and leaves the flag alone.
   */
  public boolean downloadVoice(Context ctx, VoicePackage alarm, VoicePackExtractListener downloadListener) {
      boolean result = false;
      if (!tryStartDownload()) {
          Log.e(tag, "should download file one at a time");
      } else {
    	  String sdcardPath = AppFolderUtils.getSdCardPath();
          if (sdcardPath.length() <= 0) {
              Log.e(tag, "no sdcard found");
              downloading = false;
          } else {
              // Set by tryStartDownload before any file work, so every failure branch below must reset it.
              String fileFolder = baseDir;
              File fileInfo = new File(fileFolder);
              if (fileInfo.exists() || fileInfo.mkdirs()) {
                  // The temp zip is reused across downloads: a leftover one is deleted first, and
                  // if that fails the download is abandoned.
                  File tempZip = new File(baseDir + "temp.zip");
                  if ((!tempZip.exists()) || (tempZip.delete())) {
                      try {
                          tempZip.createNewFile();
                      } catch (IOException e) {
                          Log.e(tag, "error when create temp file" + e.toString());
                          downloading = false;
                          return result;
                      }
                      try {
                          int id = alarm.getId();                          
                          DownloadTask downloadTask = new DownloadTask(ctx);
                          downloadTask.setTitle(alarm.getName());                          
                          downloadTask.setSaveDir(voiceDir);
                          downloadTask.setFileName("temp.zip");
                          downloadTask.setUrl(alarm.getFileUrl());
                          downloadTask.setIcon(android.R.drawable.stat_sys_download);
                          // Each package gets its own notification id, e.g. package 7 uses 2007.
                          downloadTask.setNotifyId(2000 + id);
                          boolean success = downloadTask.download((PendingIntent) null);
                          downloadTask.close();
                          if (!success) {
                              Log.e(tag, "download file failed");
                              downloading = false;
                          } else {
                        	  String pathName = baseDir + id;
                        	  File voiceDir = new File(pathName);
                        	  // Wipes an existing folder for this id so old files do not mix with
                        	  // the new ones. If anything remains, mkdirs returns false for the
                        	  // existing folder and the branch below gives up.
                        	  if (voiceDir.exists())
                        		  VoiceDownloadManager.deleteRecursively(voiceDir);
		                      if (!voiceDir.mkdirs()) {
		                          Log.e(tag, pathName + " can't be created");
		                          downloading = false;
		                      } else {
		                          if (downloadListener != null)
		                              downloadListener.beforeExtract(alarm);
		                          // Runs before unzip so nothing is written when any entry points
		                          // outside pathName. Its IOException lands in the catch below,
		                          // which clears the flag.
		                          checkZipEntries(tempZip.getAbsolutePath(), pathName);
		                          ZipUtils.unzip(tempZip.getAbsolutePath(), pathName);
		                          if (downloadListener != null)
		                              downloadListener.afterExtract(alarm);
		                          // Cleared only after afterExtract, so the listener runs while
		                          // other downloads are still blocked.
		                          downloading = false;
		                          result = true;
		                      }
                          }
                      } catch (Exception e) {
                          Log.e(tag, e.toString());
                          downloading = false;
                      }
                  } else {
                      Log.e(tag, "temp file can't be delete");
                      downloading = false;
                  }
              } else {
                  Log.e(tag, baseDir + " can't be created");
                  downloading = false;
              }
          }
      }
      return result;
  }

  /**
   * Same flow as downloadVoice for one city's clips: the zip goes to
   * baseDir/<packageId>/citytemp.zip and unpacks into baseDir/city/<sex>/<cityId>.
   */
  public boolean downloadCityVoice(Context context, AlarmFileInfo fileInfo, VoicePackage alarm, VoicePackExtractListener downloadListener) {
	  boolean result = false;
      if (!tryStartDownload()) {
          Log.e(tag, "should download file one at a time");
      } else {
    	  String sdcardPath = AppFolderUtils.getSdCardPath();
          if (sdcardPath.length() > 0) {
	          // Set by tryStartDownload; the no-sdcard branch below clears the flag again.
	          String fileFolder = baseDir + alarm.getId() + "/" + "citytemp.zip";
	          File fileInfo2 = new File(fileFolder);
	          if (fileInfo2.exists() || fileInfo2.mkdirs()) {
	              File tempZip = new File(baseDir + alarm.getId() + "/" + "citytemp.zip");
	              if ((!tempZip.exists()) || (tempZip.delete())) {
	                  try {
	                      tempZip.createNewFile();
	                  } catch (IOException e) {
	                      Log.e(tag, "error when create temp file" + e.toString());
	                      downloading = false;
	                      return result;
	                  }
	                  try {
	                      int cityId = fileInfo.getId();
	                      DownloadTask downloadTask = new DownloadTask(context);
	                      downloadTask.setTitle(fileInfo.getName());                          
	                      downloadTask.setSaveDir(voiceDir + alarm.getId() + "/");
	                      downloadTask.setFileName("citytemp.zip");
	                      downloadTask.setUrl(fileInfo.getFileUrl());
	                      downloadTask.setIcon(R.drawable.voice_download_notify);
	                      downloadTask.setAutoInstall(false);
	                      downloadTask.setNotifyId(2000 + cityId);
	                      boolean success = downloadTask.download((PendingIntent) null);
	                      downloadTask.close();
	                      if (!success) {
	                          Log.e(tag, "download file failed");
	                          downloading = false;
	                      } else {	                    	 
	                    	  // Packages of the same sex share this folder, so a later download
	                    	  // for the same city replaces the earlier clips.
	                    	  String pathName = baseDir + "city" + "/" + alarm.getSex() + "/" + cityId;
	                    	  File voiceDir = new File(pathName);
	                    	  if (voiceDir.exists())
	                    		  VoiceDownloadManager.deleteRecursively(voiceDir);
			                  if (!voiceDir.mkdirs()) {
			                      Log.e(tag, pathName + " can't be created");
			                      downloading = false;
			                  } else {
			                      if (downloadListener != null)
			                          downloadListener.beforeExtract(alarm);
			                      checkZipEntries(tempZip.getAbsolutePath(), pathName);
			                      ZipUtils.unzip(tempZip.getAbsolutePath(), pathName);
			                      if (downloadListener != null)
			                          downloadListener.afterExtract(alarm);
			                      downloading = false;
			                      result = true;
			                  }
	                      }
	                  } catch (Exception e) {
	                      Log.e(tag, e.toString());
	                      downloading = false;
	                  }
	              } else {
	                  Log.e(tag, "temp file can't be delete");
	                  downloading = false;
	              }
	          } else {
	        	  Log.e(tag, baseDir + " can't be created");
	              downloading = false;
	          }
          } else {
          	Log.e(tag, "no sdcard found");
          	downloading = false;
      	  }
      }
      return result;
  }

  /**
   * Returns false at once for a null or empty local list, and otherwise matches each remote
   * package against every local one with the same id. A non-empty, different remote version name
   * marks the local entry not installed and copies the server's metadata into it; an equal or
   * empty one marks it installed. For example, local 3 at 1.0 and remote 3 at 1.1 leave local 3
   * not installed at 1.1. The result is true when the remote list has items, and false on any
   * exception, such as a null remote list.
   */
  public synchronized boolean mergeVoiceList(VoicePackageList localVoicePackages, VoicePackageList remoteVoicePackages) {
	  boolean result = false;
	  if (localVoicePackages == null || localVoicePackages.size() <= 0) {
		  result = false;
	  } else {
		  try {
			  Iterator<VoicePackage> remoteIterator = remoteVoicePackages.iterator();
			  while (remoteIterator.hasNext()) {
				  VoicePackage remoteAlarm = remoteIterator.next();
				  int remoteId = remoteAlarm.getId();
				  Iterator<VoicePackage> localIterator = localVoicePackages.iterator();
				  while (localIterator.hasNext()) {
					  VoicePackage localAlarm = localIterator.next();
					  if (localAlarm.getId() == remoteId) {
						  String remoteVerName = remoteAlarm.getVerName();
						  if ((!TextUtils.isEmpty(remoteVerName)) && (!remoteVerName.equals(localAlarm.getVerName()))) {
							  // The fields change under the entry's own lock, while the method as
							  // a whole holds the manager's lock.
							  synchronized (localAlarm) {
								  localAlarm.setInstalled(false);
								  localAlarm.setVerName(remoteAlarm.getVerName());
								  localAlarm.setHits(remoteAlarm.getHits());
								  localAlarm.setName(remoteAlarm.getName());
								  localAlarm.setStars(remoteAlarm.getStars());
								  localAlarm.setDownAct(remoteAlarm.getDownAct());
								  localAlarm.setFileUrl(remoteAlarm.getFileUrl());
								  localAlarm.setSize(remoteAlarm.getSize());
							  }				 
						  } else {
							  localAlarm.setInstalled(true);
						  }
					  }
				  }
			  }
			  result = remoteVoicePackages.size() > 0;
		  } catch (Exception e) {
			 result = false;
		  }
	  }
	  return result;
  }

}
