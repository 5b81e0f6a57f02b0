// Stand-in for AndroidX Core's NotificationCompat.Builder (not available here): the fields the app sets, built with the platform Notification.Builder.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Collects a notification's parts; {@code notification} is a template whose icon, when,
 * tickerText and contentView callers set directly.
 */
public class NotificationBuilder {
	/** NotificationCompat's limit for text fields. */
	private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

	public final Context context;
	public final Notification notification;
	public PendingIntent contentIntent;
	public String category;
	public CharSequence title;
	public CharSequence text;
	public int number;
	public String channelId;
	private int flags;

	public NotificationBuilder(Context context, String channelId) {
		this.context = context;
		this.channelId = channelId;
		this.notification = new Notification();
		this.notification.when = System.currentTimeMillis();
	}

	public static CharSequence limitLength(CharSequence cs) {
		if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
			return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
		}
		return cs;
	}

	public void addFlag(int flag) {
		flags |= flag;
	}

	/** Only alert once (sound and vibration on the first post, not on updates). */
	public void prepare() {
		flags |= Notification.FLAG_ONLY_ALERT_ONCE;
	}

	@SuppressWarnings("deprecation")
	public Notification build() {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, channelId)
				: new Notification.Builder(context);
		builder.setContentIntent(contentIntent)
				.setCategory(category)
				.setContentTitle(title)
				.setContentText(text)
				.setNumber(number)
				.setSmallIcon(notification.icon)
				.setWhen(notification.when)
				.setTicker(notification.tickerText);
		if (notification.contentView != null) {
			if (Build.VERSION.SDK_INT >= 24) {
				builder.setCustomContentView(notification.contentView);
			} else {
				builder.setContent(notification.contentView);
			}
		}
		Notification result = builder.build();
		result.flags |= notification.flags | flags;
		return result;
	}
}
