/*
 * Widget background service driven by coded intents. Most static helpers put an "action_type"
 * number and its extras into an intent for this service and start it, and handleIntent switches on
 * that number to refresh widgets, set the shown city, schedule ticks, reminders and alarms, or
 * change skins. onCreate registers the screen, unlock and storage receivers, migrates the stored
 * city, schedules the reminder, weather alarm and minute tick, and moves the service to the
 * foreground. onDestroy unregisters the receivers and sets a wake-up alarm that starts the service
 * again after 30 seconds; it restarts the service at once when widgets were active at creation.
 */
package com.ralrazo.Widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralrazo.CommData.CityInfo;
import com.ralrazo.Control.AlarmTicker;
import com.ralrazo.Control.JieQiReminder;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherAlarmScheduler;
import com.ralrazo.UI1.baidu.push.PushChecker;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Widget.PandaHome.Receiver.SDIntentReceiver;
import com.ralrazo.Widget.PandaHome.WidgetPandaBaseProvider;
import com.ralrazo.Widget.notification.WeatherNotification;
import com.nd.calendar.almanac.ExtraDataSource;
import com.nd.calendar.almanac.GpsLocator;
import com.nd.calendar.request.NetworkUtil;

public class TimeService extends WidgetBaseService {
	/**
	 * Created in onCreate; actions 100, 190, 170 and 180 report to it, which works because Android
	 * runs onCreate before it delivers any start command.
	 */
	private WidgetStagnationMonitor updater;

    /**
     * Kept so onDestroy can unregister exactly these instances; they stay null if onCreate failed
     * before creating them.
     */
    protected StartupReceiver startupReceiver = null;
	protected SDIntentReceiver sdReceiver = null;

	/**
	 * The intent carries no action_type, so handleIntent returns at once and only onCreate's setup
	 * runs, and only if the service was not already running.
	 */
	public static final void start(Context context) {
		if (context == null)
			return;
		try {
			Intent service = new Intent(context, TimeService.class);
			if (service != null) {
				context.startService(service);
			}
		} catch (Exception hex) {
			hex.printStackTrace();
		}
	}
    public static final void startCityUpdate(Context context,int cityId){
        // Ids of zero or below are rejected here and again in handleIntent.
        if (cityId <= 0 || context == null){
            return;
        }
        Intent service = new Intent(context, TimeService.class);
        if (service != null) {
            service.putExtra("action_type", 50);
            service.putExtra("city_id",cityId);
            context.startService(service);
        }
    }
	public static final void startWeatherUpdate(Context context,int id,boolean reqAnyWay){
		if (context == null) return;
		Intent service = new Intent(context, TimeService.class);
		if (service != null) {
			// Both codes share one case in handleIntent; 190 also reports a finished update to the
			// stagnation monitor, while 100 records only a heartbeat.
			if(reqAnyWay){
				service.putExtra("action_type", 190);// 强制更新
			}else{
				service.putExtra("action_type", 100);// 普通更新，启动定时器
			}
			// For example, startWeatherUpdate(ctx, 0, true) sends action 190 with update_action 0,
			// and handleIntent passes that 0 to WidgetHelper.refreshWidgetsByType.
			service.putExtra("update_action", id);
			context.startService(service);
		}
	}
	public static final void setWidgetSkin(Context context,String path){
		if(context == null) return;
		Intent service = new Intent(context, TimeService.class);
		if (service != null) {
			service.putExtra("action_type",110);// 设置皮肤
			service.putExtra("widget_skin",path);
			context.startService(service);
		}
	}
	public static final void setFollowPanda(Context context,boolean followPanda){
		if(context == null) return;
		Intent service = new Intent(context,TimeService.class);
		if (service != null){
			service.putExtra("action_type", 120);//设置从熊猫里读取
			service.putExtra("follow_panda",followPanda);
			context.startService(service);
		}
	}

	/**
	 * Reschedules the solar-term reminder (action 70), e.g. after its switch was changed.
	 */
	public static final void updateJieqiNotification(Context context) {
		Intent service = new Intent(context, TimeService.class);
		service.putExtra("action_type", 70);
		context.startService(service);
	}

	/**
	 * Shows or removes the weather notification after its switch was changed.
	 */
	public static final void updateWeatherNotification(Context context) {
		WidgetUtils.updateNotification(context);
	}

	public static final void stop(Context context) {
		if (context != null) {
			Intent service = new Intent(context, TimeService.class);
			if (service != null) {
				context.stopService(service);
			}
		}
	}

	public static final void refreshWidget(Context context, int action_id) {
		startWeatherUpdate(context,action_id,false);
	}

	public static final void stopIfDisabled(Context context) {
		if (context != null) {
			if (!WidgetUtils.isAnyWidgetOrPandaEnabled(context)) {
				stop(context);
			}
		}
	}

	/**
	 * Read once in onCreate from hasActiveWidgets; when it is true, onDestroy restarts the service
	 * right away as well as setting the 30-second alarm.
	 */
	private boolean locationEnabled = false;
	private synchronized void requestLocation() {
		if(locating) return ;
		// Nothing is done without a network; the GpsLocator is created on the first call and
		// reused after that.
		if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
			if(locationClient == null){
				locationClient = new GpsLocator(getApplicationContext());
			} 
			locating = true;
			if(locationClient.isGpsEnabled()){
				// With GPS on, a placeholder city is saved as the GPS city, and a weather update
				// for its id and code starts only when the store accepts it.
				CityInfo info = new CityInfo();
				info.setCode("000000000");
				info.setName("自动定位");
				info.setFromGps(2);
				if(WeatherBackgroundManager.getInstance(getApplicationContext()).getAlarmStore().saveGpsCity(this, info)){
					UpdateWeatherService.autoUpdateWeather(getApplicationContext(),info.getId(),info.getCode(),true);
				}
			}
			locating = false;
		}
	}

    public static final void startService(Context context) {
        if (context != null) {
            start(context);
        }
    }

    public static final void startLocation(Context context) {
        if (context != null) {
            Intent iAction = new Intent(context, TimeService.class);
            if (iAction != null) {
                iAction.putExtra("action_type", 30);
                context.startService(iAction);
            }
        }
    }

    public synchronized static final void refreshAll(Context context) {
        try {
            if (context != null) {
                Intent iAction = new Intent(context, TimeService.class);
                if (iAction != null) {
                    iAction.putExtra("action_type", 40);
                    context.startService(iAction);
                }
            }
        } catch (Exception hex_h) {
            hex_h.printStackTrace();
        }
    }

    public static final void startJieqiSchedule(Context context) {
        if (context != null) {
            Intent iAction = new Intent(context, TimeService.class);
            if (iAction != null) {
                iAction.putExtra("action_type", 70);
                context.startService(iAction);
            }
        }
    }

    public static final void startDataSync(Context context) {
        if (context != null) {
            Intent iAction = new Intent(context, TimeService.class);
            if (iAction != null) {
                iAction.putExtra("action_type", 90);
                context.startService(iAction);
            }
        }
    }

    public static final void startAlarmSchedule(Context context){
    	if (context != null) {
    		Intent iAction = new Intent(context, TimeService.class);
    		if (iAction != null) {
    			iAction.putExtra("action_type", 150);
    			context.startService(iAction);
    		}
    	}
    }
    public static final void startWidgetTicks(Context context){
        if (context != null) {
            Intent iAction = new Intent(context, TimeService.class);
            if (iAction != null) {
                iAction.putExtra("action_type", 160);
                context.startService(iAction);
            }
        }
    }
    public static final void stopWidgetTicks(Context context){
        if (context != null) {
            Intent iAction = new Intent(context, TimeService.class);
            if (iAction != null) {
                iAction.putExtra("action_type", 180);
                context.startService(iAction);
            }
        }
    }
	public static final void startWidgetUpdates(Context context){
		if (context != null) {
			Intent iAction = new Intent(context, TimeService.class);
			if (iAction != null) {
				iAction.putExtra("action_type", 170);
				context.startService(iAction);
			}
		}
	}
	private ExtraDataSource locationClient = null;
	private boolean locating = false;
	
	private void scheduleAlarm( Context context){
		if (context != null) {
            AlarmManager alarm = (AlarmManager)context
                    .getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = createAlarmIntent(context);
            // RTC_WAKEUP fires even while the device sleeps; 30 * 1000 ms places the alarm 30
            // seconds after now.
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 1000, pendingIntent);
		}
	}
	private PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context,TimeService.class);
        // The fixed request code and FLAG_UPDATE_CURRENT give the same PendingIntent each time, so
        // a new alarm replaces the earlier one instead of adding another; firing it only recreates
        // the service, since the intent carries no action_type.
        return PendingIntent.getService(context, 5682, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Copies Widget_CityID from the "calendarSet" prefs into "widgeFileName" only when the new
	 * file lacks the key and the old file has it, so an existing choice is never overwritten and
	 * running it again changes nothing.
	 */
	void migrateCityPreference() {
		try {
			Context context = getApplicationContext();
			SharedPreferences newPref= WidgetHelper.getWidgetPrefs(context, "widgeFileName");
			if (!newPref.contains("Widget_CityID")) {
				SharedPreferences oldPref= WidgetHelper.getWidgetPrefs(context, "calendarSet");
				if (oldPref.contains("Widget_CityID")) {
					newPref.edit().putInt("Widget_CityID", oldPref.getInt("Widget_CityID", -1)).commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void handleIntent(Intent intent) {
		if (null == intent) {
			return;
		}
		// Intents without the code, such as the plain start and the restart alarm, end here with
		// no work done.
		int action_type = intent.getIntExtra("action_type", -1);
		if (action_type == -1) {
			return;
		}
		switch (action_type) {
        case 30: {
            requestLocation();
        }
        	break;
        case 40: {
            WeatherNotification.getInstance().refreshNotificationAsync(getApplicationContext());
        }
            break;
        case 50: {// 设置待显示的城市
            int cityId = intent.getIntExtra("city_id", -1);
            // A missing or non-positive id drops the action before anything is stored.
            if (cityId <= 0) break;
            Context context = getApplicationContext();
            SharedPreferences mPrefs = WidgetHelper.getWidgetPrefs(context, "widgeFileName");
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("Widget_CityID", cityId);
            // commit returns only after the id is written, so the write finishes before the update
            // below starts.
            editor.commit();
            // When autoUpdateWeather returns false, the city's name is sent to the panda side
            // instead; a failed lookup is only printed.
            if (!UpdateWeatherService.autoUpdateWeather(context, cityId, "", false)) {
                try {
                    CityInfo cityInfo = WeatherBackgroundManager.getInstance(context).getWeatherStore().findCity(context, cityId);
                    WidgetUtils.sendPandaNotify(context, cityInfo.getName(), null);
                } catch (Exception ex_h) {
                    ex_h.printStackTrace();
                }
            }
            // The refresh broadcast and the notification refresh run whether or not an update
            // began.
            WidgetHelper.sendRefreshBroadcast(context, 5);
            WeatherNotification.getInstance().refreshNotificationAsync(context); // 刷新extra
            break;
        }
        case 60: {            
        	JieQiReminder.getInstance().showNotification(this, intent);
        }
        	break;
        case 70:
        	JieQiReminder.getInstance().scheduleInBackground(this);
        	break;
        case 80: {// 07:30/19:30: the weather push check, then the next alarm
        	new PushChecker(this).checkAndRequest();
        	WeatherAlarmScheduler.getInstance().refreshAlarmAsync(this);
        }
        	break;
		case 150:
			AlarmTicker.scheduleMinuteTick(getApplicationContext());
			break;
		case 160:
			AlarmTicker.scheduleSleepTick(getApplicationContext());
            break;
		case 100://普通更新
		case 190: {//强制更新
            int update_type = intent.getIntExtra("update_action", 0);
            // A true result schedules the minute tick and false the sleep tick; for example,
            // refreshWidget(ctx, 0) arrives here as action 100 with update_type 0 and ends with
            // recordHeartbeat.
            if(WidgetHelper.refreshWidgetsByType(getApplicationContext(),update_type)){
                AlarmTicker.scheduleMinuteTick(getApplicationContext());
            }else{
                AlarmTicker.scheduleSleepTick(getApplicationContext());
            }
            if(action_type == 190){
                updater.onUpdated();
            }else{
                updater.recordHeartbeat();
            }
		}
		break;
		case 110:{// 设置要加载的皮肤
			String skinPath = intent.getStringExtra("widget_skin");
			if(!TextUtils.isEmpty(skinPath)){
				boolean file = false;
				// A path starting with "/" is passed on as a file and any other path as a non-file
				// name; an empty or missing path resets the skins.
				if(skinPath.startsWith("/")){
					file = true;
				}
				WidgetUtils.setPandaSkin(this,skinPath,file);
			}else{
				WidgetUtils.resetSkins(this);
			}
		} break;
		case 120:{// 设置是否跟从熊猫开关设置
			boolean f = intent.getBooleanExtra("follow_panda",false);
			WidgetUtils.setFollowPanda(this,f);
		}
		break;
		case 130: {
			boolean force = intent.getBooleanExtra("force_update",false);
			WidgetHelper.updateCityWeather(getApplicationContext(),force);
		}
        break;
		case 140:{
            int type = intent.getIntExtra("type", -1);
            int index = intent.getIntExtra("id", -1);
            boolean state = intent.getBooleanExtra("state", false);
            // Only types 0 and 1 are accepted; index is -1 when the extra is absent and is passed
            // on unchecked.
            if ((type < 0) || (type > 1)) {
                break;
            }
            WidgetPandaBaseProvider.updatePandaState(getApplicationContext(),type, index, state);
        } break;
        case 170: {
            updater.checkStagnation();
        } break;
        case 180: {
            updater.onNormalExit();
        }
        default:
            break;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
            Log.d("TimeService", "onCreate");
			updater = new WidgetStagnationMonitor(getApplicationContext());

            // Screen on and off broadcasts reach only receivers registered in code like this, so
            // the receiver gets them only while the service is alive.
            startupReceiver = new StartupReceiver();
	        IntentFilter iFilter = new IntentFilter();
	        iFilter.addAction(Intent.ACTION_SCREEN_ON);
	        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
	        iFilter.addAction(Intent.ACTION_USER_PRESENT);
			iFilter.addAction(Intent.ACTION_SHUTDOWN);
			iFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            iFilter.addAction("com.ralrazo.appwidget.refresh");
	        registerReceiver(startupReceiver, iFilter);

			sdReceiver = new SDIntentReceiver();
	        iFilter = new IntentFilter();
	        iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	        // Media mount broadcasts carry a file: URI, so without this scheme the filter would
	        // match none of them.
	        iFilter.addDataScheme("file");
	        registerReceiver(sdReceiver, iFilter);

			this.migrateCityPreference();
			this.locationEnabled = WidgetHelper.hasActiveWidgets(this);
	        JieQiReminder.getInstance().scheduleInBackground(this);
			WeatherAlarmScheduler.getInstance().refreshAlarmAsync(this);

			enableForeground();
		} catch (Exception e) {
            e.printStackTrace();
		}
		// This sits outside the try, so the minute tick is scheduled even when a setup step above
		// threw and skipped the rest.
		AlarmTicker.scheduleMinuteTick(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		Log.d("TimeService", "onDestroy");
		// The null checks cover an onCreate that failed before registering; unregistering a
		// receiver that was never registered throws.
		if (startupReceiver != null)
			unregisterReceiver(startupReceiver);
		if (sdReceiver != null)
			unregisterReceiver(sdReceiver);
		stopForegroundCompat(1);

		scheduleAlarm(this);
		if(locationEnabled){
			refreshBroadcast();
			startService(this);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		handleIntent(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleIntent(intent);
		return super.onStartCommand(intent, flags, startId);
	}
}
