/*
 * A background service that posts a fixed notification which reopens BigCasinoSlotsActivity. It
 * posts once when created and then every NOTIFY_INTERVAL milliseconds using a Timer. The timer
 * task runs on the timer's thread and hands the notification work to mHandler, which is bound to
 * the thread that created the service.
 */
package com.taltefen.summerhot;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Receiver extends Service
{
	static Random random = new Random();
	
	/**
	 * Chosen once per class load: 24 to 29 hours, since nextInt(6) gives 0 to 5.
	 */
	static int intervalHours = (random.nextInt(6) + 24);
	
	/**
	 * Converts hours to milliseconds; 24 gives 86,400,000 and the maximum of 29 gives 104,400,000,
	 * which still fits in an int.
	 */
	public static final long NOTIFY_INTERVAL = intervalHours * 60 * 60 * 1000; 
	// 24 hours or more interval

	private Handler mHandler = new Handler();
	private Timer mTimer = null;

	@Override
	public IBinder onBind(Intent intent) { return null; }

	public void onCreate() {
		if (mTimer != null) 
		{
			mTimer.cancel();
		} 
		else
		{
			mTimer = new Timer();
		}
            // With a delay of 0, the first notification posts as soon as the service is created.
            mTimer.scheduleAtFixedRate(new NotificationTimerTask(), 0,
                        NOTIFY_INTERVAL);
	}

	class NotificationTimerTask extends TimerTask 
	{
		public void run()
		{
			// Posting to mHandler moves the work off the Timer thread onto the thread that created
			// the service.
			mHandler.post(new Runnable() 
			{
			    public void run() 
			    {
		       	 NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		       	 PendingIntent pendingIntent = PendingIntent.getActivity(Receiver.this, 0, new Intent(Receiver.this, BigCasinoSlotsActivity.class), 0);
		       	 Notification notification = new Notification(R.drawable.icon, "Big Casino Slots", System.currentTimeMillis());
		       	 notification.setLatestEventInfo(Receiver.this, "Big Casino Slots", "Try your luck winning the Jackpot!", pendingIntent);
		       	 // Uses the fixed id 1, so each post replaces the previous notification.
		       	 notificationManager.notify(1, notification);
				}

			});
		}

	}
	
}
