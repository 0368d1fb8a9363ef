package org.cocos2dx.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * On BOOT_COMPLETED, rearms the alarms stored in "sgs_xgame_push", since AlarmManager alarms do
 * not survive a reboot.
 */
public class BootReceiver extends BroadcastReceiver {

    // 重启设备后重新推送通知
    @Override
    public void onReceive(Context context, Intent intent) {
        if( intent.getAction().equals("android.intent.action.BOOT_COMPLETED") ) {
            // 重设alarm
        	resetPush(context);
        }
    }

    private void resetPush(Context context) {
    	AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	
        String spname = "sgs_xgame_push";
    	SharedPreferences sp = context.getSharedPreferences(spname, Context.MODE_PRIVATE);
    	int nCount = sp.getInt("count", 0);
    	// Entries are keyed by id and count is the latest id, so indexes 0 to count are read. Missing
    	// keys give id 0, seconds 0 and empty strings, and AlarmReceiver drops an empty msg.
    	for( int i = 0; i <= nCount; ++i ) {
    		int id = sp.getInt("id_" + i, 0);
            int seconds = sp.getInt("seconds_" + i, 0);
            String title = sp.getString("title_" + i, "");
            String msg = sp.getString("msg_" + i, "");
    		
    		Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("title", title);
            intent.putExtra("msg", msg);
            intent.putExtra("id",id);
            // A distinct request code per entry keeps alarms from replacing each other, since
            // differing extras alone do not. Seconds count from now, so 60 fires a minute after
            // boot.
            PendingIntent sender = PendingIntent.getBroadcast(context, i, intent, 0);
            // 设置定时器
            am.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + seconds * 1000L, sender);
    	}
    }
}
