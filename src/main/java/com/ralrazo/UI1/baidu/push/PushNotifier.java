/*
 * Turns one PushMessage into a system notification. handlePush skips messages already seen or
 * expired, records the message id for its slot and gathers the non-empty image URLs from the stat.
 * It then either calls launchPush at once or, when there are images, waits for BitmapBatchLoader
 * to deliver them through PushImageCallback, which fills the stat bitmaps and calls launchPush.
 * launchPush picks a layout by message type: 1 is a card, 2 a big-style or plain notification, and
 * 3 a detail or simple legacy view. The pushMessage field carries the message across the image
 * load, so an instance handles one message at a time.
 */
package com.ralrazo.UI1.baidu.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.core.ConfigHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class PushNotifier {
	private ConfigHelper settings;
    /**
     * Set by handlePush and read by PushImageCallback when the images arrive.
     */
    PushMessage pushMessage;
    private Context context;

    public PushNotifier(Context context) {
        this.context = context;
        settings = ConfigHelper.getInstance(context);
    }

    /**
     * Slot suffixes matching the keys that recordPushState writes. Type 1 messages are stored
     * under "1_<stat.type>", so "1_1" and "1_3" are type 1 with stat type 1 or 3, while "2" and
     * "3" are types 2 and 3. PushChecker sends the stored id for each slot, in this order.
     */
    public static String[]  timeIds = {
        "1_1",
        "1_3",
        "2",
        "3"
    };

    /**
     * Fills the card layout already set as contentView. title2 and text2 are used over title and
     * text when they are non-empty, and the date shows only when pushDate is set. It also makes
     * the notification cancel on tap and gives it top priority on API 16 and later.
     */
    private Notification fillNotificationText(Notification notification, Context context, PushMessage pm,PushMessageStat pms) {

        if (!TextUtils.isEmpty(pms.title2)) {
            notification.contentView.setTextViewText(R.id.title, pms.title2);
        } else {
            notification.contentView.setTextViewText(R.id.title, pms.title);
        }

        if (!TextUtils.isEmpty(pms.text2)) {
            notification.contentView.setTextViewText(R.id.f3text, pms.text2);
        } else {
            notification.contentView.setTextViewText(R.id.f3text, pms.text);
        }
        if (pm.pushDate != null) {
            String timeText = formatTime(pm.pushDate);
            notification.contentView.setTextViewText(R.id.to_date, timeText+"");
        }

        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        return notification;
    }

    /**
     * Collapsed view for type-3 messages whose stat type is not 1. The ad image goes in the icon
     * slot, and an empty title or text keeps the layout's own text.
     */
    private RemoteViews buildSimpleView(Context context, PushMessage pm) {
        PushMessageStat pms = pm.stat;
        RemoteViews remoteView = new RemoteViews(context.getApplicationInfo().packageName, R.layout.push_notification_3);
        remoteView.setImageViewBitmap(R.id.icon, pms.adBitmap);
        if(!TextUtils.isEmpty(pms.title))
            remoteView.setTextViewText(R.id.title, pms.title);

        if (pm.pushDate != null) {
            String timeText = formatTime(pm.pushDate);
            remoteView.setTextViewText(R.id.to_date, timeText+"");
        }
        if(!TextUtils.isEmpty(pms.text))
        	remoteView.setTextViewText(R.id.f3text, pms.text);
        return remoteView;
    }

    /**
     * Detail view for type-3 messages with stat type 1, built twice. With isHigh false it is the
     * collapsed view and hides the ad image; with isHigh true it is the expanded view and shows
     * adBitmap when that image loaded.
     */
    private RemoteViews buildDetailView(Context context, PushMessage pm, Boolean isHigh) {
        PushMessageStat pms = pm.stat;
        RemoteViews remoteView = new RemoteViews(context.getApplicationInfo().packageName, R.layout.push_notification_2);
        if(!TextUtils.isEmpty(pms.title))
            remoteView.setTextViewText(R.id.title, pms.title);

        if(!TextUtils.isEmpty(pms.text))
        	remoteView.setTextViewText(R.id.f3text, pms.text);

        if (pm.pushDate != null) {
            String timeText = formatTime(pm.pushDate);
            remoteView.setTextViewText(R.id.to_date, timeText+"");
        }


        if (pms.iconBitmap != null) {
            remoteView.setImageViewBitmap(R.id.push_icon, pms.iconBitmap);
        }

        if (isHigh && pms.adBitmap != null) {
            remoteView.setImageViewBitmap(R.id.f3text_img, pms.adBitmap);
        } else {
            remoteView.setViewVisibility(R.id.f3text_img, View.GONE);
        }
        return remoteView;
    }

    /**
     * Formats month, day and 24-hour time in the default time zone; for example, 5 March at 14:07
     * becomes "03-05 14:07".
     */
    private String formatTime(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(time);
    }

    /**
     * Type-2 display on API 16 and later. fillCustomView replaces the builder's content with the
     * small layout, so remoteView ends up only as the expanded view. That view shows the activity
     * image, and title2, text2 and from override its defaults when they are non-empty.
     */
    @TargetApi(16)
    private void showBigStyleNotification(Context context, PushMessage pm, Intent act) {
        PushMessageStat pms = pm.stat;
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.desktop_icon;// 通知栏的图标
        Notification.Builder builder = new Notification.Builder(context).setTicker(pms.text2).setSmallIcon(icon);// 设置通知图标
        RemoteViews remoteView = new RemoteViews(context.getApplicationInfo().packageName, R.layout.push_notification_act);
        builder.setPriority(Notification.PRIORITY_MAX);

        Notification notification = builder.setContent(remoteView).build();
        fillCustomView(context, pm, pms, notification);
        notification.priority = Notification.PRIORITY_MAX; // max
        notification.bigContentView = remoteView;
        notification.bigContentView.setImageViewResource(R.id.icon, R.drawable.desktop_icon);
        notification.bigContentView.setImageViewBitmap(R.id.act_img, pms.activityBitmap);

        if (!TextUtils.isEmpty(pms.text2)) {
            notification.bigContentView.setTextViewText(R.id.text2, pms.text2);
        }
        if (!TextUtils.isEmpty(pms.title2)) {
            notification.bigContentView.setTextViewText(R.id.title, pms.title2);
        }
        if (!TextUtils.isEmpty(pms.from)) {
            notification.bigContentView.setTextViewText(R.id.from, pms.from);
        }

        if (pm.pushDate != null) {
            String timeText = formatTime(pm.pushDate);
            notification.bigContentView.setTextViewText(R.id.to_date, timeText);
        }

        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

        // The request code and the notification id are both the fixed PUSH_ACT_NOTIFY_ID. A newer
        // type-2 message therefore replaces the previous one, and FLAG_UPDATE_CURRENT swaps in the
        // new url extra.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, PUSH_ACT_NOTIFY_ID, act, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        mNM.cancel(PUSH_ACT_NOTIFY_ID);
        mNM.notify(PUSH_ACT_NOTIFY_ID, notification);

    }

    /**
     * Shared by both type-2 display paths.
     */
    private static final int PUSH_ACT_NOTIFY_ID = 3011;

    /**
     * Type-2 display below API 16: only the small custom layout from fillCustomView, with no
     * expanded view.
     */
    private void showNotification(Context context, PushMessage pm, Intent act, int notifyId) {
        PushMessageStat pms = pm.stat;
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.desktop_icon;// 通知栏的图标
        Notification notification = new Notification(icon, pms.text2, System.currentTimeMillis()); // 设置通知图标

        fillCustomView(context, pm, pms, notification);

        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;

        PendingIntent contentIntent = PendingIntent.getActivity(this.context, notifyId, act, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }

        mNM.cancel(notifyId);
        mNM.notify(notifyId, notification);
    }

    //推送用户卡片
    private void showCardNotification(Context context, PushMessage pm, Intent act, int notifyId, String msgLabel) {
        // Type-1 card display. A stat type of 6 is dropped when the "family_notify" setting is
        // off.
        PushMessageStat pms = pm.stat;
        if (pms.type == 6 && !ConfigHelper.getInstance(context).getBoolean("family_notify", true)) {
            return;
        }
        int icon = R.drawable.desktop_icon;// 通知栏的图标
        Notification notification = new Notification(icon, pms.text2, System.currentTimeMillis()); // 设置通知图标
        notification.contentView = new RemoteViews(context.getApplicationInfo().packageName, R.layout.push_notification_new);
        fillNotificationText(notification,context,pm,pms);
        //天气
        if (!pms.cityName.isEmpty()) {
            if (!pms.countryName.isEmpty()) {
                notification.contentView.setTextViewText(R.id.location, pms.cityName + " " + pms.countryName);
            } else {
                notification.contentView.setTextViewText(R.id.location, pms.cityName);
            }
        }else{
            notification.contentView.setViewVisibility(R.id.location, View.GONE);
        }
        if (pms.iconBitmap != null) {
            notification.contentView.setImageViewBitmap(R.id.push_icon, pms.iconBitmap);
        }
        // The notifyId passed in is always replaced. If a small icon loaded, the card is posted
        // under PUSH_ACT_WEATHER_FAM_NOTIFY_ID and counted as event 530105. Otherwise it is
        // dropped when "weather_notify" is off, or else posted under PUSH_ACT_WEATHER_NOTIFY_ID
        // and counted as event 530103. The two kinds never replace each other.
        if (pms.smallIconBitmap != null) {
            notification.contentView.setImageViewBitmap(R.id.icon, pms.smallIconBitmap);
            notifyId = PUSH_ACT_WEATHER_FAM_NOTIFY_ID;
            CalendarAnalytics.trackEventWithLabel(this.context, 530105, msgLabel);
        }
        else {
            notification.contentView.setViewVisibility(R.id.icon, View.GONE);
            if (!settings.getBoolean("weather_notify", true)) {
                return;
            }
            notifyId = PUSH_ACT_WEATHER_NOTIFY_ID;
            CalendarAnalytics.trackEventWithLabel(this.context, 530103, msgLabel);
        }
        // This is set after iconBitmap, so when both images loaded the big icon is the one shown
        // in push_icon.
        if (pms.bigIconBitmap != null) {
        	notification.contentView.setImageViewBitmap(R.id.push_icon, pms.bigIconBitmap);
        }

        // titleColor must be a form that Color.parseColor accepts, such as "#FF8800"; any other
        // value throws IllegalArgumentException.
        if(!TextUtils.isEmpty(pms.titleColor)){
            notification.contentView.setTextColor(R.id.title,Color.parseColor(pms.titleColor));
        }

        PendingIntent contentIntent = PendingIntent.getActivity(this.context, notifyId, act, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(notifyId);
        mNM.notify(notifyId, notification);
    }

    /**
     * Replaces any existing contentView with the small layout, so it must run before other content
     * is set, as in showBigStyleNotification. text2 is written to the text view even when empty,
     * and to the text2 view only when non-empty.
     */
    private void fillCustomView(Context context, PushMessage pm, PushMessageStat pms, Notification notification) {
        notification.contentView = new RemoteViews(context.getApplicationInfo().packageName, R.layout.push_notification_small);

        notification.contentView.setImageViewResource(R.id.icon, R.drawable.desktop_icon);

        notification.contentView.setTextViewText(R.id.text, pms.text2);

        if (!TextUtils.isEmpty(pms.text2)) {
           notification.contentView.setTextViewText(R.id.text2, pms.text2);
       }
       if (!TextUtils.isEmpty(pms.title2)) {
           notification.contentView.setTextViewText(R.id.title, pms.title2);
       }
       if (pm.pushDate != null) {
           String timeText = formatTime(pm.pushDate);
           notification.contentView.setTextViewText(R.id.to_date, timeText);
       }
    }

    /**
     * Type-3 display. Stat type 1 gets the detail view, collapsed and, on API 16 and later, also
     * expanded with the ad image. Any other stat type gets the simple view with no expanded form.
     */
    private void showLegacyNotification(Context context, PushMessage pm, Intent act, int notifyId) {
        PushMessageStat pms = pm.stat;
        int icon = R.drawable.desktop_icon;// 通知栏的图标
        Notification notification = new Notification(icon, pms.text2, System.currentTimeMillis()); // 设置通知图标
        if(pms.type == 1){
            notification.contentView = buildDetailView(context, pm, false);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                notification.bigContentView = buildDetailView(context, pm, true);
            }
        }else{
            notification.contentView = buildSimpleView(context, pm);
        }
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, notifyId, act, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(notifyId);
        mNM.notify(notifyId, notification);
    }

    /**
     * Stores the message under two keys. "push_time_id:<slot>" holds the latest id for its slot
     * and is read back by PushChecker; "push_id:<id>" holds the message type, which handlePush
     * uses to spot repeats. For example, id 57 of type 2 writes push_time_id:2 = "57" and
     * push_id:57 = "2", and type 1 with stat type 3 uses slot "1_3".
     */
    private void recordPushState(PushMessage pm) {
        String itemKey = "push_time_id:" + pm.type;
        if (pm.type == 1) {
            itemKey = "push_time_id:" + pm.type + "_" + pm.stat.type;
        }
        settings.putString(itemKey, pm.id + "");
        settings.commit();
        settings.putString("push_id:" + pm.id, pm.type + "");
        settings.commit();
    }

    public void handlePush(PushMessage pm)
    {
        // Stored before the null check, so PushImageCallback later sees this message.
        pushMessage = pm;

        if (pm!=null) {
            Date currentDate = Calendar.getInstance().getTime();
            String pushId = "push_id:" + pm.id;
            String value = settings.getStringOrDefault(pushId, "");
            // A non-empty push_id entry means this id was handled before; its state is recorded
            // again but nothing is shown.
            if(!value.equals("")) {
                recordPushState(pm);
            }else {
                // The message is expired only when the current time is after expireDate; equal
                // times still count as live.
                boolean e = (currentDate.compareTo(pm.expireDate) > 0);
                if(e) {
                    //推送日期大于失效日期，不提示
                    recordPushState(pm);
                }else {
                    // Recorded before display, so a repeat delivery of the same id is skipped even
                    // if the images never arrive.
                    recordPushState(pm);
                    // Only non-empty URLs are fetched; every stat URL field must be non-null here.
                    List<String> urls = new ArrayList<String>();
                    if(!pm.stat.activityIcon.isEmpty())
                        urls.add(pm.stat.activityIcon);

                    if(!pm.stat.adImg.isEmpty())
                        urls.add(pm.stat.adImg);

                    if(!pm.stat.smallIcon.isEmpty())
                        urls.add(pm.stat.smallIcon);

                    if(!pm.stat.bigIcon.isEmpty())
                        urls.add(pm.stat.bigIcon);

                    if(!pm.stat.icon.isEmpty())
                        urls.add(pm.stat.icon);

                    // With no images, launchPush runs now; otherwise it runs from
                    // PushImageCallback once the loader finishes.
                    if (urls.size() == 0) {
                        launchPush(pushMessage);
                    } else {
                        BitmapBatchLoader loader = new BitmapBatchLoader();
                        loader.load(urls, new PushImageCallback(this));
                    }
                }
            }
        }
    }

    /**
     * One notification id per kind, also used as the PendingIntent request code, so each kind
     * replaces only its own earlier notification and intent.
     */
    private static final int PUSH_ACT_WEATHER_NOTIFY_ID = 3009;
    private static final int PUSH_ACT_WEATHER_FAM_NOTIFY_ID = 3007;
    private static final int PUSH_CARD_NOTIFY_ID = 3010;

    /**
     * Shows a message whose images, if any, are already attached to its stat.
     */
    public void launchPush(PushMessage pm) {
        if(pm != null) {
            String msgLabel = "";
        	try {
        		// The label sent with analytics events ends up as stat.label; if reading stat
        		// throws, the label stays "".
        		msgLabel = pm.stat.title2;
        		msgLabel = pm.stat.label;
        	} catch (Exception e) {
        	}
            Intent act = new Intent(context, UIMainActivity.class);
            // Messages without act, and types other than 1, 2 and 3, show nothing.
            if (pm.act != null) {
                act.putExtra("url", pm.act);
                switch (pm.type) {
                    case 1:
                        showCardNotification(context, pm, act, PUSH_ACT_WEATHER_NOTIFY_ID, msgLabel);
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            showBigStyleNotification(context, pm, act);
                        else
                            showNotification(context, pm, act, PUSH_ACT_NOTIFY_ID);
                        CalendarAnalytics.trackEventWithLabel(this.context, 530108, msgLabel);
                        break;
                    case 3:
                        // Only type 3 passes infoAct to UIMainActivity along with url.
                        if (pm.infoAct != null) {
                            act.putExtra("infoAct", pm.infoAct);
                        }
                        showLegacyNotification(context, pm, act, PUSH_CARD_NOTIFY_ID);
                        CalendarAnalytics.trackEventWithLabel(this.context, 530106, msgLabel);
                        break;
                }
			}
        }
    }
}
