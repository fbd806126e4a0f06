/*
 * Plays a sequence of voice clips through a SoundPool, pacing them by sleeping for each clip's MP3
 * length. init must run first to create the pool, the key maps and the AudioManager. prepareSounds
 * maps keys to files in the package folder or the city folder, loads each one and records its
 * length. playSounds or playAndStop then play the loaded keys in order. The static stopped flag,
 * shared by all instances, ends a playback loop early. stopPlayback sets that flag and frees the
 * pool.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.audio.mp3.MP3File;
import org.xml.sax.SAXException;

public class AlarmSoundPlayer
{
  private static AlarmSoundPlayer instance;
  /**
   * When true, playAndStop marks playback stopped and broadcasts the stop action after its last
   * clip.
   */
  public static Boolean stopOnEnd = Boolean.valueOf(false);
  /**
   * Starts true, but the constructor sets it false; both playback loops check it before each key.
   */
  public static Boolean stopped = Boolean.valueOf(true);
  private AudioManager audioManager;
  private VoiceResourceMapper audioConfig;
  private SoundPool soundPool;
  private HashMap<String, Integer> soundIds;
  private Context context;
  private Handler handler = new Handler();
  private Vector<Integer> streamIds = new Vector();
  /**
   * playSounds uses playVolume and playAndStop uses stopVolume; setVolume changes only stopVolume.
   */
  private float playVolume = 1.0F;
  private float stopVolume = 0.8F;
  /**
   * Clip length in milliseconds per key: -1 when the MP3 header could not be read, 0 when the file
   * is absent.
   */
  HashMap<String, Integer> durations;
  /**
   * Sum of positive clip lengths in milliseconds. Every prepareSounds call adds to it, and nothing
   * here resets it.
   */
  int totalDuration = 0;
  private long timeoutMillis = 30000L;
  private long shortMillis = 900L;
  private float rate = 1.0F;

  public AlarmSoundPlayer()
  {
    this.audioConfig = VoiceResourceMapper.getInstance();
    stopped = Boolean.valueOf(false);
  }

  private long getFileDuration(String path)
  {
	  File file = new File(path);
      return file.exists()? getMp3Duration(file) : 0L;
  }

  /**
   * Reads the header with jaudiotagger and turns the precise length in seconds into milliseconds,
   * e.g. 2.35 s gives 2350. Any read or cast failure returns -1.
   */
  public static int  getMp3Duration(File file)
  {
	  int time = -1;
      try {
		MP3File mp3file = (MP3File) AudioFileIO.read(file);
		MP3AudioHeader audioHeader = (MP3AudioHeader) mp3file.getAudioHeader();
		time = (int)(audioHeader.getPreciseTrackLength() * 1000);
      } catch (Exception ex) {
      }
	   
      return time;
  }

  public int getTotalDuration()
  {
      return this.totalDuration;
  }

  /**
   * Only keys containing city_ are redirected, and the rest of the key names a clip under the app
   * folder's city/<sex> for the package in folder voiceId. A missing clip starts a city voice
   * download and returns null, so the caller skips that key. A missing package keeps the file
   * found earlier.
   */
  protected File resolveSoundFile(int voiceId, String fileName, File soundFile)
  {
	  boolean isCityData = fileName.contains("city_");
	  if (isCityData) {
		  VoicePackage voicePackage = VoiceDownloadManager.loadVoiceByDir(voiceId+"");
		  if (voicePackage == null) return soundFile;

		  String cityPath = AppFolderUtils.getAppFolder() + "/" + "city" + "/" + voicePackage.getSex();
		  String keyValue = fileName.replace("city_", "");
		  Log.e("keyValue", keyValue);                 
		  soundFile = AppFolderUtils.searchFile(keyValue + ".mp3", cityPath);
		  if (soundFile == null) {
			    AlarmCityVoiceUpdater updater = new AlarmCityVoiceUpdater(this.context);
			    updater.downloadAlarmVoice(voicePackage);
		  }
      	}
  	return soundFile;
  }

  public void setVolume(float f)
  {
      this.stopVolume = f;
  }

  public void init(Context context)
  {
	  this.context = context;
	  // The pool allows one stream at a time.
	  this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	  this.soundIds = new HashMap<String, Integer>();
	  durations = new HashMap<String, Integer>();
 	  audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void loadSound(String key, String path)
  {
      // The returned sample id replaces any earlier one stored for the same key.
      this.soundIds.put(key, Integer.valueOf(this.soundPool.load(path, 1)));
  }

  public void playSounds(String[] keys)
		  throws InterruptedException
  {      
	  int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			  / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	  for (String key : keys) {
		  if (stopped) break;
		  
		  Log.d("playMutilSounds", key);

		  // Keys that were never loaded are skipped without a pause.
		  if (this.soundIds.containsKey(key)) {
			  int streamId = this.soundPool.play(this.soundIds.get(key), this.playVolume, this.playVolume, 0, 0, this.rate);
              int length = durations.get(key);
              // Waits out the clip so the next one starts after it. A length of 0 or -1 means no
              // wait, so the next clip starts at once.
              if (length>0) {
            	  Thread.sleep(length);
              }
              streamIds.add(streamId);
          }
     }      
  }

  public void prepareSounds(String[] keys, int voiceId)
		  throws SAXException, IOException, ParserConfigurationException
  {
      // For each key the search folder is appFolder/voiceId, or the app folder itself when voiceId
      // is 0.
      Map<String, String> map = this.audioConfig.resolveFileNames(keys);
      Iterator<String> iterator = map.keySet().iterator();
      while (iterator.hasNext())
      {
          String key = iterator.next();
          File soundFile = null;
          String baseDir = voiceId != 0?AppFolderUtils.getAppFolder() + "/" + voiceId:AppFolderUtils.getAppFolder();
          soundFile = AppFolderUtils.searchFile(map.get(key), baseDir);
          // City keys are resolved after the plain search, so the city-folder result overrides it.
          soundFile = resolveSoundFile(voiceId, key, soundFile); 
                    
          if (soundFile == null) continue;
          
          try
          {        	     
              String path = soundFile.getPath();
              if (path != null)
              {
                  Log.e("key", key + "-" + path);
                  loadSound(key, path);
                  int length = (int)getFileDuration(path);
                  Log.e("length2", key + "-" + length);
                  durations.put(key, length);
                  // Lengths of 0 or -1 are still stored in durations but are not added to the
                  // total.
                  if (length > 0) totalDuration += length;
              }
          } catch (Exception e)
          {
              e.printStackTrace();
          }
      }
  }

  public void stopPlayback()
  {
      // The flag is set before release so a playback loop on another thread exits at its next key.
      stopped = Boolean.valueOf(true);
      release();
  }

  public void playAndStop(String[] keys)
		  throws InterruptedException
  {      
	  int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			  / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	  for (String key : keys) {
		  if (stopped)
		    return;     
		
		  if (this.soundIds.containsKey(key)) {
			  int streamId = this.soundPool.play(this.soundIds.get(key), this.stopVolume, this.stopVolume, 0, 0, this.rate);
         	  int seconds = durations.get(key);
              // A 7000 ms clip waits 6000. An unknown length of 0 or -1 also waits 6000.
              if (seconds>0) {
            	  if (seconds > 6000)
            		  Thread.sleep(6000);
            	  else
            		  Thread.sleep(seconds);
              } else {
            	  Thread.sleep(6000);
              }     
              streamIds.add(streamId);
          }
      }
	  
	  // Reached only when the loop was not ended by stopped, because that path returns earlier.
	  if (stopOnEnd.booleanValue()) {
          stopped = Boolean.valueOf(true);
          Intent stopIntent = new Intent("com.ralrazo.action.STOP_ALARM");
          this.context.sendBroadcast(stopIntent);
      }
  }

  public void release()
  {
	  try
	  {
		  // After the first call soundPool is null, so calling again, or before init, throws a
		  // NullPointerException that is caught and logged.
		  this.soundPool.release();
		  this.soundPool = null;
		  this.soundIds.clear();
		  audioManager.unloadSoundEffects();
		  instance = null;
	  } catch (NullPointerException e) {
	      e.printStackTrace();
	  }
  }


}
