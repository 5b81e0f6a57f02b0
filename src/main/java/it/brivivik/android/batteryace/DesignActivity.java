package it.brivivik.android.batteryace;

import app.battery.AdsConsentManager;
import app.battery.WidgetDesignerActivity;

public class DesignActivity extends WidgetDesignerActivity {

	public AdsConsentManager adHelper;

	/**
	 * The banner follows the activity lifecycle: it is paused before super.onPause
	 * and resumed after super.onResume.
	 */
	@Override
	public final void onDestroy() {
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
		super.onResume();
		if (adHelper != null && adHelper.adView != null) {
			adHelper.adView.resume();
		}
	}
}
