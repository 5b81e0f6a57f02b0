/*
 * Main screen that sets up a banner ad through AdsConsentManager and ties the banner's pause,
 * resume and destroy to the activity lifecycle. Each resume also wires the mini menu, schedules or
 * launches an in-app review request, may show a how-to dialog when no widget is placed, shows a
 * one-time autostart dialog, and binds the info text views before the base class resumes.
 */
package it.brivivik.android.batteryace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.battery.AdsConsentManager;
import app.battery.BaseMainActivity;
import app.battery.ReviewRequestListener;

import clicks.ClickHandler;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewCall;
import com.google.android.play.core.review.ReviewClient;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.internal.Logger;
import com.google.android.play.core.review.internal.ServiceClient;

import it.brivivik.android.batteryacefree.R;


public class MainActivity extends BaseMainActivity {

	public AdsConsentManager adHelper;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity_free);

		adHelper = new AdsConsentManager(this);
		adHelper.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adHelper.adContainerId = R.id.ad_view_container;
		adHelper.adType = 2;
		adHelper.testMode = false;
		adHelper.start();
	}

	@Override
	public final void onDestroy() {
		// The banner is destroyed and paused before the superclass calls and resumed after
		// super.onResume, so it is only active while the activity is.
		if (adHelper != null && adHelper.adView != null) {
			adHelper.adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		if (adHelper != null && adHelper.adView != null) {
			adHelper.adView.pause();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		LinearLayout miniMenu = findViewById(R.id.miniMenu);
		miniMenu.setOnClickListener(new ClickHandler(7, this));

		// prefs comes from the base class and is pointed at the private localPreferences store on
		// every resume.
		prefs = getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

		// askForReview holds a Unix time in seconds, and -1 means it was never set. The first
		// resume stores now plus 604800 seconds, seven days; a later resume past that time starts
		// the review request.
		long reviewTime = prefs.getLong("askForReview", -1);
		if (reviewTime < 0) {
			long time = System.currentTimeMillis() / 1000;
			prefs.edit().putLong("askForReview", time + 7 * 24 * 3600).apply();
		} else {
			long currentTime = System.currentTimeMillis() / 1000;
			if (currentTime > reviewTime) {
				// Falls back to the activity itself when no application context is available.
				Context currentContext = (getApplicationContext() != null) ? getApplicationContext() : this;

				ReviewManager manager = new ReviewManager(new ReviewClient(currentContext));
				ReviewClient reviewClient = manager.client;
				Logger logger = ReviewClient.logger;
				logger.debug("requestInAppReview (%s)", reviewClient.packageName);
				ServiceClient serviceClient = reviewClient.client;
				Task request;
				// Without a service client the request is a task failed with ReviewException, so
				// the completion listener below still runs.
				if (serviceClient == null) {
					logger.error("Play Store app is either not installed or not the official version");
					request = new Task(5);
					request.setException(new ReviewException(-1, 1));
				} else {
					TaskCompletionSource taskSource = new TaskCompletionSource();
					serviceClient.run(new ReviewCall(reviewClient, taskSource, taskSource, 3), taskSource);
					request = taskSource.getTask();
				}
				request.addOnCompleteListener(new ReviewRequestListener(this, manager, currentTime));
			}
		}

		// All three must hold: not dismissed for good, no widget placed, and isNotAccepted stored
		// as false; a missing isNotAccepted key defaults to true and blocks the dialog.
		if (!prefs.getBoolean("howTo_dontShow", false) && BatteryWidget.getWidgetCount(this) <= 0 && !prefs.getBoolean("isNotAccepted", true)) {
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.generalnotitle));

			LayoutInflater inflater;
			inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.how_to_widget, null, false);


			builder.setTitle(this.getString(R.string.how_to_widget_title));
			builder.setView(view);
			builder.setPositiveButton(getString(R.string.common_ok), null);
			// Only the neutral button saves the opt-out; OK just closes, so the dialog returns on
			// the next resume while no widget exists.
			builder.setNeutralButton(R.string.dont_show, (dialog, which) -> {
				prefs.edit().putBoolean("howTo_dontShow", true).apply();
			});

			builder.show();
		}

		// The flag is cleared before showing, so the autostart dialog appears on the first resume
		// only.
		if (prefs.getBoolean("oneTimeIssueDialog", true)) {
			prefs.edit().putBoolean("oneTimeIssueDialog", false).apply();
			showAutostart(null);
		}

		// These fields are set before super.onResume runs, so they already point at this layout's
		// views when it does.
		statusText = findViewById(R.id.infoTime);
		voltageText = findViewById(R.id.infostatus);
		healthText = findViewById(R.id.infovoltage);
		levelText = findViewById(R.id.infotemp);
		timeLeftText = findViewById(R.id.infotech);
		temperatureText = findViewById(R.id.infohealt);

		super.onResume();
		if (adHelper != null && adHelper.adView != null) {
			adHelper.adView.resume();
		}
	}

	public void openMoreInfo(View view) {
		// Opens the privacy link from string resources in whichever app handles ACTION_VIEW for
		// it.
		String privacyLink = getString(R.string.privacylink);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(privacyLink));
		startActivity(intent);
	}
}
