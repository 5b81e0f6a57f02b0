/*
 * Wraps a Context and, on API 26 and later, registers a low-importance notification channel under
 * the given id, named after the app, with a description and the launcher badge turned off.
 */
package app.battery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import it.brivivik.android.batteryacefree.R;

public final class ChannelContext extends ContextWrapper
{
	public ChannelContext(Context base,String id)
	{
		super(base);
		// Notification channels exist only from API 26. Low importance plays no sound.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel(id, this.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
			channel.setDescription(this.getString(R.string.app_name) + " notification channel.");
			channel.setShowBadge(false);
			// The manager is fetched from base; getSystemService on the wrapper would delegate to
			// base anyway.
			NotificationManager manager = (NotificationManager) base.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(channel);
		}
	}
}
