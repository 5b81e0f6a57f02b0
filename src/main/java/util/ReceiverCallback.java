package util;

import app.battery.BatteryReceiver;

/** Hands the battery receiver to LevelLogThread (which reads its service to refresh widgets). */
public final class ReceiverCallback {
	/**
	 * This field is final, so the receiver stays fixed for the callback's lifetime.
	 */
	public final BatteryReceiver receiver;

	public ReceiverCallback(BatteryReceiver receiver) {
		this.receiver = receiver;
	}
}
