/*
 * Persists an unseen count and a last-seen id in SecurePreferences under two fixed keys and
 * rebuilds them as an OrderedLabel; saveState and getState mirror each other, and clear removes
 * both keys.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.model.OrderedLabel;
import com.obroto.huddle.security.prefs.SecurePreferences;

public class NotificationStateStore {

	private final SecurePreferences preferences;

	public NotificationStateStore(SecurePreferences preferences) {
		this.preferences = preferences;
	}

	public void clear() {
		preferences.remove("unseen_notification_count_key");
		preferences.remove("last_seen_notification_id");
	}

	public OrderedLabel getState() {
		String countString = preferences.get("unseen_notification_count_key", "0");
		// With no stored count the default "0" gives 0; a non-numeric string makes Integer.valueOf
		// throw NumberFormatException.
		int count = Integer.valueOf(countString);
		String lastSeenNotificationId = preferences.get("last_seen_notification_id", null);
		return new OrderedLabel(count, lastSeenNotificationId);
	}

	public void saveState(OrderedLabel state) {
		preferences.put("unseen_notification_count_key", Integer.toString(state.getOrder()));
		preferences.put("last_seen_notification_id", state.getLabel());
	}
}
