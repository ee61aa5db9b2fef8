/*
 * Static helpers around the signed-in user. They build a UserLogged for tracking while copying
 * identity details into ErrorReporter, check tokens, licence and credentials, and convert between
 * Calendar and year-month-day text. Several helpers read SessionManager2's static state instead of
 * relying only on their arguments.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Calendar;

public final class UserStateUtils {

    /**
     * Fills the UserLogged from the arguments, but the ErrorReporter values come from
     * SessionManager2: the token, the profile display name, the email, and the billing currency
     * under the key "offerName".
     */
    public static UserLogged createTrackingSession(String token, String displayName, boolean flag, int offerType, String avatarUrl, String region, String userName, String gender) {
        UserLogged session = UserLogged.getOrCreate(token);
        session.displayName = displayName;
        session.flag = flag;
        session.offerType = offerType;
        session.avatarUrl = avatarUrl;
        session.region = region;
        session.name = userName;
        session.gender = gender;
        ErrorReporter.setUserIdentifier(SessionManager2.getSessionToken());
        ErrorReporter.setUserName(SessionManager2.getUserInfo().displayName);
        ErrorReporter.setUserEmail(SessionManager2.getCredentials().email);
        ErrorReporter.setString("offerName", SessionManager2.getDeviceInfo().currency);
        return session;
    }

    public static String formatDate(@Nullable Calendar calendar) {
        if (calendar == null) {
            return "";
        }

        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so index 2
        // prints as "03", while day 5 prints as "5" with no padding.
        boolean padMonth = calendar.get(2) + 1 < 10;
        return calendar.get(1) + "-" + (padMonth ? "0" : "") + (calendar.get(2) + 1) + "-" + calendar.get(5);
    }

    public static boolean canDisplay(@Nullable UserLogged user, @Nullable AccountProfile callback) {
        boolean hasUser = user != null;
        // True when a licence key exists and the user is absent or not premium, or when the user
        // has an avatar, or when a callback is given.
        return (hasLicense(SessionManager2.getLicenseInfo()) && (!hasUser || !user.isPremium())) || ((hasUser && user.hasAvatar())
                || callback != null);
    }

    /**
     * Logs the credential state, then returns true when login or arl is non-empty.
     */
    public static boolean logCredentials(Credentials credentials) {
        StringBuilder emailLog = new StringBuilder("Email set : ").append(credentials).append(" --> ")
                .append(!"".equals(credentials.login));
        DebugLog.debug();

        StringBuilder arlLog = new StringBuilder("ARL set : ").append(!"".equals(credentials.arl));
        DebugLog.debug();

        StringBuilder stateLog = new StringBuilder("areEmailAndPasswordSet ? ").append(!"".equals(credentials) && !"".equals(credentials.login) || !"".equals(credentials.arl));
        DebugLog.debug();

        return !"".equals(credentials) && !"".equals(credentials.login) || !"".equals(credentials.arl);
    }

    public static boolean hasLicense(@NonNull LicenseInfo licenseInfo) {
        return !TextUtils.isEmpty(licenseInfo.licenseKey);
    }

    /**
     * True when the session has a token and the app is not in offline mode.
     */
    public static boolean isOnline(@Nullable String sessionToken) {
        return !TextUtils.isEmpty(sessionToken) && !SessionManager2.isOffline;
    }

    /**
     * A null email counts as non-empty, because only the exact empty string is rejected.
     */
    public static boolean isNotEmpty(@NonNull String userEmail) {
        return !"".equals(userEmail);
    }

    /**
     * True only when refreshRequired is set, sessionActive is not, and no callback is given.
     */
    public static boolean isPending(boolean refreshRequired, boolean sessionActive, @Nullable AccountProfile callback) {
        return refreshRequired && !sessionActive && callback == null;
    }

    /**
     * For text like "y-m-d hh:mm", only the "y-m-d" part is used, and the month is stored minus
     * one, so m = 7 becomes index 6. The time fields keep the current time. Null input, a
     * non-number, or fewer than three parts returns null.
     */
    public static Calendar parseDate(@Nullable String date) {
        if (date == null) {
            return null;
        }

        int spaceIndex = date.indexOf(" ");
        if (spaceIndex != -1) {
            date = date.substring(0, spaceIndex);
        }

        String[] segments = date.split("-");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(1, Integer.parseInt(segments[0]));
            calendar.set(2, Integer.parseInt(segments[1]) - 1);
            calendar.set(5, Integer.parseInt(segments[2]));
            return calendar;
        } catch (Exception e) {
            DebugLog.debug();
            return null;
        }
    }
}
