/*
 * Callback contract for telling an implementer to stop a notification.
 */
package com.media.tamilnews.tamilnews;

public interface NotificationListener {
	void stopNotification();
}
