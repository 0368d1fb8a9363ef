/*
 * Turns an alarm broadcast into a status-bar notification built from the intent's title, msg and
 * id extras; tapping the notification opens AppActivity. The notification manager is fetched
 * lazily and kept for later broadcasts handled by the same receiver instance.
 */
package org.cocos2dx.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lua.AppActivity;

public class AlarmReceiver extends BroadcastReceiver  {
	
	private NotificationManager _notificationManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
    	String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("msg");
        
        // A missing or empty msg posts nothing, which drops any empty scheduled entries.
        if( msg == null || msg.equals("") ) {  
            return;  
        }  
        
        if( _notificationManager == null ) {
        	_notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        Notification nf = null;
        Notification.Builder build = new Notification.Builder(context.getApplicationContext());
        
        Intent pushintent = new Intent(context.getApplicationContext(), AppActivity.class);
        pushintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification shares request code 0 with FLAG_UPDATE_CURRENT, so they all reuse one
        // PendingIntent, and CLEAR_TOP with SINGLE_TOP brings back a running AppActivity instead
        // of stacking a new one.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, pushintent, PendingIntent.FLAG_UPDATE_CURRENT);
        build.setContentIntent(pendingNotificationIntent);
        
        // The small icon is found by the drawable name "icon" in the app's own package;
        // getIdentifier returns 0 if no such drawable exists.
        int icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
        build.setSmallIcon(icon);
        build.setAutoCancel(true);
        build.setContentTitle(title);
        build.setContentText(msg); 
        build.setTicker(title);
        build.setDefaults(Notification.DEFAULT_SOUND);
        nf = build.getNotification();
        // A missing id defaults to 0, and posting with an id already shown replaces that
        // notification instead of adding a new one.
        int nId = intent.getIntExtra("id", 0);
        _notificationManager.notify(nId, nf);
    }
}
