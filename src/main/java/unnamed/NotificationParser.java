/*
 * Builds a notification object from notification JSON by TYPE: application, friend follow and
 * playlist follow each get their own subclass. Every other type returns null, which
 * JsonListParser.parseList then drops. After the type-specific part, date, read state, MESSAGE
 * flag and USER_ID are set on any notification that was built.
 */
package unnamed;

import org.json.JSONObject;

public final class NotificationParser implements JsonObjectParser {
    @Override
    public final Object parse2(JSONObject jsonObject) {
        UserNotification notification;
        String type = jsonObject.optString("TYPE");
        String notificationId = jsonObject.optString("NOTIFICATION_ID");
        // For the three known types, DATA must be present, since data is read without a check. An
        // exception there reaches JsonListParser.parseList, which rethrows it as
        // JSONParsingException.
        JSONObject data = jsonObject.optJSONObject("DATA");
        new StringBuilder("createNotification(").append(notificationId).append(", ").append(type).append(", ... )");
        DebugLog.debug();
        if ("APPLICATION_NOTIFICATION".equals(type)) {
            MentionNotification mentionNotification = new MentionNotification(notificationId, type);
            String message = data.optString("MESSAGE");
            // The mention gets APP_ID as a decimal string (0 when absent) together with the
            // message text.
            mentionNotification.setMention(Long.toString(data.optLong("APP_ID")), message);
            notification = mentionNotification;
        } else if ("friend_follow".equals(type)) {
            ExpiringNotification expiringNotification = new ExpiringNotification(notificationId, type);
            long userIdFrom = data.optLong("USER_ID_FROM");
            String userNameFrom = data.optString("USER_NAME_FROM");
            // For a friend follow, the sender's id is stored in expiresAt and the sender's name in
            // deeplink.
            expiringNotification.expiresAt = userIdFrom;
            expiringNotification.deeplink = userNameFrom;
            notification = expiringNotification;
        } else if ("playlist_follow".equals(type)) {
            RangeNotification rangeNotification = new RangeNotification(notificationId, type);
            long userId = data.optLong("USER_ID");
            String userName = data.optString("USER_NAME");
            long playlistId = data.optLong("PLAYLIST_ID");
            String playlistTitle = data.optString("PLAYLIST_TITLE");
            // For a playlist follow, the follower's id and name go into start and label, and the
            // playlist's id and title into end and detail.
            rangeNotification.start = userId;
            rangeNotification.label = userName;
            rangeNotification.end = playlistId;
            rangeNotification.detail = playlistTitle;
            notification = rangeNotification;
        } else {
            DebugLog.debug();
            notification = null;
        }
        if (notification != null) {
            notification.toString();
            DebugLog.debug();
            // DATE is read as a long and defaults to 0.
            notification.timestamp = jsonObject.optLong("DATE");
            // Only the string "1" marks a notification read; "0", a missing key or any other value
            // leaves it unread.
            notification.isRead = "1".equals(jsonObject.optString("READ"));
            notification.isDismissed = jsonObject.optBoolean("MESSAGE");
            notification.title = jsonObject.optString("USER_ID");
        }
        return notification;
    }
}
