// Stand-in for AndroidX Core's NotificationCompat (not available here): its Builder with the setters the app calls, built with the platform Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {
	/**
	 * Collects a notification's parts; {@code notification} is a template whose icon, when,
	 * tickerText and contentView the setters fill.
	 */
	public static class Builder {
		/** NotificationCompat's limit for text fields. */
		private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

		private final Context context;
		private final Notification notification;
		private PendingIntent contentIntent;
		private String category;
		private CharSequence title;
		private CharSequence text;
		private int number;
		private String channelId;
		private int flags;

		public Builder(Context context, String channelId) {
			this.context = context;
			this.channelId = channelId;
			this.notification = new Notification();
			this.notification.when = System.currentTimeMillis();
		}

		protected static CharSequence limitCharSequenceLength(CharSequence cs) {
			if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
				return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
			}
			return cs;
		}

		public Builder setContentIntent(PendingIntent intent) {
			contentIntent = intent;
			return this;
		}

		public Builder setCategory(String category) {
			this.category = category;
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			this.title = limitCharSequenceLength(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			this.text = limitCharSequenceLength(text);
			return this;
		}

		public Builder setNumber(int number) {
			this.number = number;
			return this;
		}

		public Builder setChannelId(String channelId) {
			this.channelId = channelId;
			return this;
		}

		public Builder setSmallIcon(int icon) {
			notification.icon = icon;
			return this;
		}

		public Builder setWhen(long when) {
			notification.when = when;
			return this;
		}

		public Builder setTicker(CharSequence tickerText) {
			notification.tickerText = limitCharSequenceLength(tickerText);
			return this;
		}

		public Builder setContent(RemoteViews views) {
			notification.contentView = views;
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
			return this;
		}

		public Builder setOngoing(boolean ongoing) {
			setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
			return this;
		}

		/** Only alert once (sound and vibration on the first post, not on updates). */
		public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
			setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
			return this;
		}

		private void setFlag(int mask, boolean value) {
			if (value) {
				flags |= mask;
			} else {
				flags &= ~mask;
			}
		}

		@SuppressWarnings("deprecation")
		public Notification build() {
			Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? new Notification.Builder(context, channelId)
					: new Notification.Builder(context);
			// Notification.Builder.setCategory exists only from API 21; NotificationCompat checks
			// the level, this stub does not.
			builder.setContentIntent(contentIntent)
					.setCategory(category)
					.setContentTitle(title)
					.setContentText(text)
					.setNumber(number)
					.setSmallIcon(notification.icon)
					.setWhen(notification.when)
					.setTicker(notification.tickerText);
			if (notification.contentView != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
}
