// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.notification;

import java.util.ArrayList;
import java.util.List;

public class RalnevanNotifications {

	/** Posted when one of the platform's own screens shows (true) and closes (false). */
	public static class RalnevanUIVisible extends Notification {

		private static final List<NotificationCenter.INotificationCenterCallback> observers =
				new ArrayList<NotificationCenter.INotificationCenterCallback>();

		private final boolean visible;

		private RalnevanUIVisible(boolean visible) {
			this.visible = visible;
		}

		public boolean getVisible() {
			return visible;
		}

		public static void addObserver(NotificationCenter.INotificationCenterCallback observer) {
			observers.add(observer);
		}

		public static void removeObservers() {
			observers.clear();
		}

		/** One of the platform's screens shows, then closes. */
		public static void postScreen() {
			post(true);
			post(false);
		}

		private static void post(boolean visible) {
			for (NotificationCenter.INotificationCenterCallback observer : new ArrayList<NotificationCenter.INotificationCenterCallback>(observers)) {
				observer.onNotificationReceived(new RalnevanUIVisible(visible));
			}
		}
	}
}
