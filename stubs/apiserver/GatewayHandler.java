// Stand-in for the app's API server (outside server that can't be had here): the gateway calls.
package apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import apiserver.ApiStore.Account;
import unnamed.Util;

/**
 * Answers one gateway call: the query's {@code method} picks the call, the parameters come from
 * the query, the form or JSON body and {@code gateway_input}; the answer is
 * {@code {"error": [] | {KEY: value}, "results": ...}} with "error" first, in the shapes the app's
 * parsers read. Lists are {@code {"data": [...], "count": n, "total": n, "checksum": ...}}.
 */
final class GatewayHandler {
    private final ApiStore store;
    private final ObjectMapper mapper;
    private final String baseUrl;

    /** A refused call: the gateway error key (as ServerErrorParser knows them) and its value. */
    static final class GatewayError extends Exception {
        final String key;
        final String value;
        final ObjectNode payload;

        GatewayError(final String key, final String value, final ObjectNode payload) {
            super(key + ": " + value);
            this.key = key;
            this.value = value;
            this.payload = payload;
        }
    }

    /** One call: its method, parameters, session id and caller. */
    private static final class Call {
        String method;
        ObjectNode params;
        String sid;
        Account user;
    }

    GatewayHandler(final ApiStore store, final String baseUrl) {
        this.store = store;
        this.mapper = store.mapper;
        this.baseUrl = baseUrl;
    }

    /** The JSON answer for a query string and a request body (either may be empty). */
    String answer(final String query, final String contentType, final String body) {
        final ObjectNode params = parameters(query, contentType, body);
        final ObjectNode response = mapper.createObjectNode();
        final Call call = new Call();
        call.method = text(params, "method");
        call.params = params;
        call.sid = text(params, "sid");
        call.user = caller(params);
        store.addMethod(call.method, call.sid);
        try {
            final JsonNode results = dispatch(call);
            response.putArray("error");
            response.set("results", results);
        } catch (GatewayError e) {
            final ObjectNode error = response.putObject("error");
            error.put(e.key, e.value);
            if (e.payload != null) {
                error.set("payload", e.payload);
            }
            response.putObject("results");
        }
        return response.toString();
    }

    // ---- request parsing ----

    private ObjectNode parameters(final String query, final String contentType, final String body) {
        final ObjectNode params = mapper.createObjectNode();
        putForm(params, query);
        final String trimmed = body == null ? "" : body.trim();
        if (trimmed.startsWith("{")) {
            putJson(params, trimmed);
        } else if (trimmed.startsWith("[")) {
            // A batch of listens is sent as a bare JSON array.
            try {
                params.set("LOGS", mapper.readTree(trimmed));
            } catch (Exception e) {
                System.err.println("apiserver: unreadable JSON array: " + e.getMessage());
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            putForm(params, trimmed);
        }
        if (params.hasNonNull("gateway_input")) {
            putJson(params, params.get("gateway_input").asText());
        }
        return params;
    }

    private void putForm(final ObjectNode params, final String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            final int equals = pair.indexOf('=');
            final String name = decode(equals < 0 ? pair : pair.substring(0, equals));
            if (!name.isEmpty()) {
                params.put(name, equals < 0 ? "" : decode(pair.substring(equals + 1)));
            }
        }
    }

    private void putJson(final ObjectNode params, final String json) {
        try {
            final JsonNode node = mapper.readTree(json);
            if (node != null && node.isObject()) {
                params.setAll((ObjectNode) node);
            }
        } catch (Exception e) {
            System.err.println("apiserver: unreadable JSON parameters: " + e.getMessage());
        }
    }

    private static String decode(final String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return text;
        }
    }

    /** The first parameter present among the names, compared without case; null when none is. */
    private static JsonNode param(final ObjectNode params, final String... names) {
        for (String name : names) {
            final Iterator<Map.Entry<String, JsonNode>> fields = params.fields();
            while (fields.hasNext()) {
                final Map.Entry<String, JsonNode> field = fields.next();
                if (field.getKey().equalsIgnoreCase(name) && !field.getValue().isNull()) {
                    return field.getValue();
                }
            }
        }
        return null;
    }

    private static String text(final ObjectNode params, final String... names) {
        final JsonNode value = param(params, names);
        return value == null ? null : value.isValueNode() ? value.asText() : value.toString();
    }

    private static int number(final ObjectNode params, final int fallback, final String... names) {
        final String value = text(params, names);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Ids from a JSON array (of ids, of [id, kind] pairs or of objects) or a comma list. */
    private List<String> ids(final ObjectNode params, final String... names) {
        final List<String> ids = new ArrayList<>();
        JsonNode value = param(params, names);
        if (value != null && value.isTextual() && value.asText().trim().startsWith("[")) {
            try {
                value = mapper.readTree(value.asText());
            } catch (Exception e) {
                value = null;
            }
        }
        if (value == null) {
            return ids;
        }
        if (value.isArray()) {
            for (JsonNode item : value) {
                if (item.isArray()) {
                    ids.add(item.path(0).asText());
                } else if (item.isObject()) {
                    final JsonNode id = item.has("SNG_ID") ? item.get("SNG_ID") : item.path("id");
                    ids.add(id.asText());
                } else {
                    ids.add(item.asText());
                }
            }
        } else {
            for (String id : value.asText().split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The caller: by arl, else by session id; null when the request carries neither of a known user. */
    private Account caller(final ObjectNode params) {
        final Account account = store.byArl(text(params, "arl"));
        return account != null ? account : store.bySession(text(params, "sid"));
    }

    /** The methods that act for the calling user: without a known caller they are refused. */
    private static final Set<String> USER_METHODS = new HashSet<>(Arrays.asList(
            "user_getMultiAccounts", "user_getInfo", "mobile.pageUser", "user_createChild", "user_deleteChild",
            "user_updateInfo", "user_updateEmail", "user_updatePwd", "user_addCredentials", "user.getSettings",
            "user.setSettings", "facebook_unlinkAccount", "googleplus_unlinkAccount", "twitter_unlinkAccount",
            "mobile_updatePhoneNumber", "musicfeed_getList", "notification_get", "appnotif_getUserNotifications",
            "notification_markAsRead", "appnotif_markAllAsRead", "appnotif_setHidden", "episode.bookmarkSet",
            "album.getFavorites", "charts_getUserAlbums", "mobile_addFavoriteAlbumAndGetFavorites",
            "mobile_deleteFavoriteAlbumAndGetFavorites", "artist.getFavorites", "charts_getUserArtists",
            "artist.addFavorite", "artist.deleteFavorite", "playlist.getFavorites", "playlist_addFavorite",
            "playlist_deleteFavorite", "radio.getFavorites", "charts.getUserRadios", "radio.addFavorite",
            "radio.deleteFavorite", "show.getFavorites", "show.addFavorite", "show.deleteFavorite",
            "song.getPersonalSongs", "charts.getUserSongs", "user.getSongsHistory", "tracklist.getShuffledCollection",
            "dislike_song", "friend.follow", "friend.unfollow", "friend.getFollowing", "friend.getFollower",
            "playlist.getList", "charts_getUserPlaylists", "mobile_createPlaylistAndGetList",
            "mobile_deletePlaylistAndGetList", "mobile_addSongsAndGetSongs", "mobile_deleteSongsAndGetSongs",
            "mobile_playlistUpdateOrder", "playlist_setData", "playlist.setSeen", "onboarding_getReonboardStep",
            "onboarding_setUserChoices", "trial_enable", "payment_verifyInAppPurchase", "payment.getUserOfferAccess",
            "application.getMobileFavorites", "application.addFavorite", "application.deleteFavorite"));

    // ---- dispatch ----

    private JsonNode dispatch(final Call c) throws GatewayError {
        final String method = c.method == null ? "" : c.method;
        if (store.isExpired(c.sid)) {
            // An expired session: the app must log in again for a new one.
            throw new GatewayError("NEED_USER_AUTH_REQUIRED", "Session expired", null);
        }
        if (c.user == null && USER_METHODS.contains(method)) {
            // No session or ARL of a known user: the app must log in (as for an expired session).
            throw new GatewayError("NEED_USER_AUTH_REQUIRED", "No user", null);
        }
        // The product's own prefix stands before these two names; only the suffix is matched.
        if (method.endsWith("_emailCheck")) {
            return emailCheck(c);
        }
        if (method.endsWith("_getGenres")) {
            return list(new ArrayList<>(genreNodes()));
        }
        switch (method) {
            case "mobile_auth":
            case "api_checkToken":
            case "mobile_userAuth":
            case "mobile_userAutolog":
            case "user_getMultiAccounts":
            case "user_getInfo":
            case "mobile.pageUser":
            case "user_logout":
                return session(c);
            case "user_create":
            case "user_createChild":
            case "user_deleteChild":
            case "user_updateKidStatus":
            case "user_updateInfo":
            case "user_updateEmail":
            case "user_updatePwd":
            case "user_addCredentials":
            case "user_addCredentialsAfterExpiredARL":
            case "user.getSettings":
            case "user.setSettings":
                return account(c);
            case "facebook_unlinkAccount":
            case "googleplus_unlinkAccount":
            case "twitter_unlinkAccount":
                // The social account the method names is unlinked from the caller's account.
                if (c.user.links.remove(method.substring(0, method.indexOf('_'))) == null) {
                    throw new GatewayError("DATA_ERROR", "account_not_linked", null);
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "operator_associationjourney_checkActivation":
            case "operator_associationjourney_checkActivationCode": {
                // The carrier journey of the operator the mobile_auth answer names: the checked
                // subscriber gets a code (one pending code an operator), which the code check compares.
                final String operator = text(c.params, "OPERATOR_ID");
                if (operator == null || !operator.equals(store.registration.path("OPERATOR_ID").asText())) {
                    throw new GatewayError("DATA_ERROR", "unknown_operator", null);
                }
                if (method.endsWith("_checkActivation")) {
                    final String subscriber = text(c.params, "SUBSCRIBER_ID");
                    if (subscriber == null || subscriber.trim().isEmpty()) {
                        throw new GatewayError("REQUEST_ERROR", "invalid_msisdn", null);
                    }
                    System.err.println("apiserver: operator code for " + subscriber + " is " + store.sendActivationCode("operator", operator));
                } else if (!store.checkActivationCode("operator", operator, text(c.params, "CODE"))) {
                    throw new GatewayError("REQUEST_ERROR", "invalid_code", null);
                }
                return mapper.getNodeFactory().numberNode(1);
            }
            case "mobile_getCountryPhoneCodes":
            case "mobile_sendPhoneActivationCode":
            case "mobile_checkPhoneActivationCode":
            case "mobile_updatePhoneNumber":
            case "mobile_updatePhoneNumberAfterExpiredARL":
                return phone(c);
            case "app_page_get":
                return page(c);
            case "musicfeed_getList":
            case "notification_get":
            case "appnotif_getUserNotifications":
            case "notification_markAsRead":
            case "appnotif_markAllAsRead":
            case "appnotif_setHidden":
                return feed(c);
            case "search_music":
            case "mobile_suggest":
            case "mobile.searchTrendings":
                return search(c);
            case "album.getData":
            case "mobile.pageAlbum":
            case "artist.getData":
            case "mobile.pageArtist":
            case "song.getTopArtist":
            case "artist_getRelatedPlaylist":
            case "song_getListData":
            case "charts.getSongs":
            case "charts.getAlbums":
            case "charts.getArtists":
            case "charts.getPlaylists":
            case "explore_getItemsReleasesPerGenre":
            case "explore.getTalkItemsPerGenre":
            case "playlist_getData":
            case "playlist_getSongs":
                return catalogue(c);
            case "podcast_getData":
            case "mobile.pageShow":
            case "episode.getData":
            case "episode_getListData":
            case "episode.bookmarkSet":
            case "radio_getData":
            case "mobile_pageRadio":
            case "radio.getSortedList":
            case "radio_getChannel":
            case "mobile_radioSetDiscoveryAndGetChannel":
            case "livestream.getData":
            case "livestream_getMedia":
            case "lyrics.getData":
                return media(c);
            case "album.getFavorites":
            case "charts_getUserAlbums":
            case "mobile_addFavoriteAlbumAndGetFavorites":
            case "mobile_deleteFavoriteAlbumAndGetFavorites":
            case "artist.getFavorites":
            case "charts_getUserArtists":
            case "artist.addFavorite":
            case "artist.deleteFavorite":
            case "playlist.getFavorites":
            case "playlist_addFavorite":
            case "playlist_deleteFavorite":
            case "radio.getFavorites":
            case "charts.getUserRadios":
            case "radio.addFavorite":
            case "radio.deleteFavorite":
            case "show.getFavorites":
            case "show.addFavorite":
            case "show.deleteFavorite":
            case "song.getPersonalSongs":
            case "charts.getUserSongs":
            case "user.getSongsHistory":
            case "tracklist.getShuffledCollection":
            case "dislike_song":
                return favourites(c);
            case "friend.follow":
            case "friend.unfollow":
            case "friend.getFollowing":
            case "friend.getFollower":
                return follows(c);
            case "playlist.getList":
            case "charts_getUserPlaylists":
            case "mobile_createPlaylistAndGetList":
            case "mobile_deletePlaylistAndGetList":
            case "mobile_addSongsAndGetSongs":
            case "mobile_deleteSongsAndGetSongs":
            case "mobile_playlistUpdateOrder":
            case "playlist_setData":
            case "playlist.setSeen":
                return playlists(c);
            case "onboarding_getArtists":
            case "onboarding_getChannels":
            case "onboarding_getArtistsFromChannels":
            case "onboarding_getReonboardStep":
            case "onboarding_setUserChoices":
                return onboarding(c);
            case "trial_enable":
            case "payment_verifyInAppPurchase":
            case "payment.getUserOfferAccess":
            case "payment_reportFailedTransaction":
            case "appboy_getOfferData":
            case "ads_getSettings":
            case "getTextsByOrigin":
                return offers(c);
            case "application.getMobileFavorites":
            case "application.addFavorite":
            case "application.deleteFavorite":
            case "application.getPublicData":
                return apps(c);
            case "log_central_log":
                // The event log lines are kept, each as sent.
                for (JsonNode line : c.params.path("BATCH")) {
                    if (line.isObject()) {
                        store.addEventLog((ObjectNode) line);
                    }
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "log.batch_listen":
                // The listens are kept, each as sent.
                for (JsonNode listen : c.params.path("LOGS")) {
                    if (listen.isObject()) {
                        store.addListen(c.user, (ObjectNode) listen);
                    }
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "log.listen":
                // The one listen is the body, read into the parameters.
                store.addListen(c.user, (ObjectNode) mapper.createObjectNode().set("params", c.params.path("params")));
                return mapper.getNodeFactory().booleanNode(true);
            case "user_logUsage":
            case "user_logDevice":
            case "featurefm_progressReport":
            case "sponsoredtrack_pushEvent":
            case "apprating_rate":
            case "share_add":
                // Logs and usage reports are accepted and dropped.
                return mapper.getNodeFactory().booleanNode(true);
            default:
                System.err.println("apiserver: unknown method " + method);
                throw new GatewayError("REQUEST_ERROR", "Unknown method: " + method, null);
        }
    }

    // ---- login chain and session ----

    private JsonNode session(final Call c) throws GatewayError {
        switch (c.method) {
            case "mobile_auth": {
                // The token is given as is; the hosts point streams and calls back at this server.
                final ObjectNode results = mapper.createObjectNode()
                        .put("TOKEN", store.newAuthToken())
                        .put("TOKEN_ID", "1")
                        .put("HOST_API_MOB", baseUrl + ApiServer.GATEWAY_PATH)
                        .put("HOST_STREAM_MOB", baseUrl + "/media/{0}/")
                        .put("HOST_FILES", baseUrl + "/files/")
                        .put("HOST_LIVE", baseUrl + "/live/")
                        .put("HOST_CUSTOS_MOB", baseUrl + "/custos/");
                // The login forms' journeys: e-mail first, then the phone (SMS code) journey.
                results.putArray("SIGNUP_OPTIONS").add("email").add("msisdn");
                results.putArray("SIGNIN_OPTIONS").add("email").add("msisdn");
                results.set("REGISTRATION", store.registration.deepCopy());
                return results;
            }
            case "api_checkToken": {
                // Only a token that mobile_auth gave (once) opens a session.
                final String sid = store.checkToken(text(c.params, "auth_token"));
                if (sid == null) {
                    throw new GatewayError("NEED_API_AUTH_REQUIRED", "Invalid auth token", null);
                }
                return mapper.getNodeFactory().textNode(sid);
            }
            case "mobile_userAuth": {
                // E-mail and password come under the key names the app sends them with.
                final Account account = store.login(text(c.params, Util.KEY_MAIL), text(c.params, Util.KEY_PASSWORD));
                if (account == null) {
                    throw new GatewayError("USER_AUTH_ERROR", "wrong_credentials", null);
                }
                store.bind(c.sid, account);
                return userData(account);
            }
            case "mobile_userAutolog": {
                final Account account = store.byArl(text(c.params, "arl"));
                if (account == null) {
                    throw new GatewayError("USER_AUTH_ERROR", "Invalid ARL", null);
                }
                store.bind(c.sid, account);
                return userData(account);
            }
            case "user_getMultiAccounts": {
                // The parent account first, then its child profiles, which name their parent.
                final List<ObjectNode> accounts = new ArrayList<>();
                accounts.add(user(c.user, c.user));
                for (Account child : store.children(c.user)) {
                    accounts.add(user(child, c.user).put("PARENT_ID", c.user.id).put("IS_KID", true));
                }
                return list(accounts);
            }
            case "user_getInfo":
                return user(c.user, c.user);
            case "mobile.pageUser": {
                // The page of the user that user_id names, else the caller's own.
                final Account shown = store.byId(text(c.params, "user_id")) != null ? store.byId(text(c.params, "user_id")) : c.user;
                final ObjectNode results = mapper.createObjectNode();
                results.set("DATA", user(shown, c.user));
                // The profile page reads the user under USER, with its counters beside it.
                results.set("USER", user(shown, c.user));
                results.put("NB_USER_PLAYLISTS", store.userPlaylists(shown).size());
                results.put("NB_ALBUMS", store.favourites(shown, "album").size());
                results.set("PLAYLISTS", list(playlistNodes(store.userPlaylists(shown))));
                return results;
            }
            default: // user_logout
                return mapper.getNodeFactory().booleanNode(true);
        }
    }

    /** The login answer LoginManager.applyUserData reads; the licence is left empty. */
    private ObjectNode userData(final Account account) {
        final ObjectNode results = mapper.createObjectNode()
                .put("USER_ID", account.id)
                .put("BLOG_NAME", account.name)
                .put("EMAIL", account.email == null ? "" : account.email)
                .put("ARL", account.arl)
                .put("USER_PICTURE", "")
                .put("USER_TOKEN", ApiStore.md5("token" + account.id))
                .put("DEFAULT_PLAYLIST_ID", lovedPlaylist(account))
                .put("SEX", account.sex)
                .put("AGE", age(account.birthday))
                .put("IS_KID", false)
                .put("MAX_NB_DEVICES", 3)
                .put("DEVICE_ALREADY_LINKED", "1")
                .put("WAITING_FOR_PAYMENT", false)
                .put("LAUNCH_ONBOARDING", !account.onboarded)
                .put("NOTIFICATION_UNREAD", store.unreadNotifications())
                .put("UNSUBSCRIBE_URL", "");
        if (!account.phone.isEmpty()) {
            results.putObject("USER_PHONE")
                    .put("COUNTRY_ISO", account.countryIso)
                    .put("PHONE_CODE", phoneCode(account.countryIso))
                    .put("PHONE_NUMBER", account.phone);
        }
        results.putObject("MULTI_ACCOUNT")
                .put("enabled", false)
                .put("active", false)
                .put("max_children", 0);
        // A free offer with no licence data: the app's licence check finds no valid licence.
        results.putObject("OFFER")
                .put("OFFER_ID", 0)
                .put("OFFER_NAME", "free")
                .put("DATE_START", "")
                .put("DATE_END", "")
                .put("IS_B2B", false)
                .put("URL_TERMS_CONDITIONS", "")
                .put("LICENCE", "");
        results.set("OFFER_ELIGIBILITIES", store.offers.deepCopy());
        results.set("CUSTOM_TEXTS", store.customTexts.deepCopy());
        // The linked social accounts, which the account page offers to unlink.
        if (account.links.containsKey("facebook")) {
            results.put("FB_USER_ID", account.links.get("facebook"));
        }
        if (account.links.containsKey("googleplus")) {
            results.putObject("GG_TOKEN").put("access_token", ApiStore.md5("gg" + account.links.get("googleplus")));
        }
        if (account.links.containsKey("twitter")) {
            results.put("TWITTER_TOKEN", ApiStore.md5("tw" + account.links.get("twitter")));
        }
        // The gatekeep options the login screen asks for (GatekeepManager), on by this server's
        // choice: the in-app sign-up and the phone sign-in and sign-up.
        results.putObject("GATEKEEPER")
                .put("native_reg_android", true)
                .put("authentication_phone", true);
        return results;
    }

    /** The account's loved-tracks playlist, made on first use. */
    String lovedPlaylist(final Account account) {
        final List<String> own = store.userPlaylists(account);
        return own.isEmpty() ? store.createPlaylist(account, "Loved tracks", "", "1") : own.get(0);
    }

    private static String age(final String birthday) {
        if (birthday == null || birthday.length() < 4) {
            return "-1";
        }
        try {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        } catch (NumberFormatException e) {
            return "-1";
        }
    }

    /** A user row as the viewer sees it (IS_FOLLOW: whether the viewer follows the user). */
    private ObjectNode user(final Account account, final Account viewer) {
        return mapper.createObjectNode()
                .put("USER_ID", account.id)
                .put("BLOG_NAME", account.name)
                .put("DISPLAY_NAME", account.name)
                .put("USER_PICTURE", "")
                .put("EMAIL", account.email == null ? "" : account.email)
                .put("SEX", account.sex)
                .put("BIRTHDAY", account.birthday)
                .put("NB_FOLLOWERS", store.followers(account))
                .put("NB_FOLLOWINGS", store.favourites(account, "user").size())
                .put("IS_FOLLOW", viewer != null && store.favourites(viewer, "user").contains(account.id))
                .put("__TYPE__", "user");
    }

    // ---- sign-up and account changes ----

    private JsonNode emailCheck(final Call c) {
        final String email = text(c.params, "EMAIL");
        final boolean valid = email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        return mapper.createObjectNode()
                .put("availability", valid && store.byEmail(email) == null)
                .putNull("suggestion")
                .put("domain_validity", valid)
                .put("domain", valid ? email.substring(email.indexOf('@') + 1) : "");
    }

    private JsonNode account(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        switch (c.method) {
            case "user_create": {
                final String email = text(p, "EMAIL");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new GatewayError("PARAMETER_ERROR", "email_not_valid", null);
                }
                if (store.byEmail(email) != null) {
                    throw new GatewayError("DATA_ERROR", "email_already_used", null);
                }
                final String password = text(p, "PASSWORD");
                if (password == null || password.isEmpty()) {
                    throw new GatewayError("PARAMETER_ERROR", "password_not_valid", null);
                }
                final Account account = store.createAccount(email, password, text(p, "BLOG_NAME"),
                        text(p, "SEX"), text(p, "BIRTHDAY"));
                return mapper.getNodeFactory().textNode(account.id);
            }
            case "user_createChild": {
                final Account child = store.createAccount(null, null, text(p, "BLOG_NAME"),
                        text(p, "SEX"), text(p, "BIRTHDAY"));
                child.parentId = c.user.id;
                return mapper.getNodeFactory().textNode(child.id);
            }
            case "user_deleteChild":
                if (!store.deleteChild(c.user, text(p, "CHILD_ID"))) {
                    throw new GatewayError("DATA_ERROR", "child_not_found", null);
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "user_updateEmail":
            case "user_addCredentials":
            case "user_addCredentialsAfterExpiredARL": {
                final Account account = "user_addCredentialsAfterExpiredARL".equals(c.method)
                        ? store.byArl(text(p, "ARL")) : c.user;
                if (account == null) {
                    throw new GatewayError("USER_AUTH_ERROR", "Invalid ARL", null);
                }
                final String email = text(p, "EMAIL");
                final Account owner = store.byEmail(email);
                if (owner != null && owner != account) {
                    throw new GatewayError("DATA_ERROR", "email_already_used", null);
                }
                account.email = email;
                if (text(p, "PASSWORD") != null) {
                    account.password = text(p, "PASSWORD");
                }
                // The credentials requests answer with the account's ARL (ArlHolder, UserSession).
                if ("user_addCredentials".equals(c.method)) {
                    return mapper.createObjectNode().put("ARL", account.arl);
                }
                if ("user_addCredentialsAfterExpiredARL".equals(c.method)) {
                    return mapper.createObjectNode().put("status", 1).put("arl", account.arl);
                }
                return mapper.getNodeFactory().booleanNode(true);
            }
            case "user_updatePwd":
                c.user.password = text(p, "PASSWORD");
                return mapper.getNodeFactory().booleanNode(true);
            case "user_updateInfo":
                if (text(p, "BLOG_NAME") != null) {
                    c.user.name = text(p, "BLOG_NAME");
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "user.getSettings":
                return store.settings(c.user);
            case "user.setSettings":
                store.saveSettings(c.user, param(p, "settings"));
                return mapper.getNodeFactory().booleanNode(true);
            default: // user_updateKidStatus
                return mapper.getNodeFactory().booleanNode(true);
        }
    }

    // ---- phone (SMS code) ----

    private JsonNode phone(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        if ("mobile_getCountryPhoneCodes".equals(c.method)) {
            return list(new ArrayList<>(store.phoneCodes));
        }
        final String iso = text(p, "COUNTRY_ISO", "COUNTRY_ISO_TO");
        final String number = text(p, "PHONE_NUMBER", "PHONE_NUMBER_TO");
        if (number == null || !number.matches("\\+?[0-9 ]{4,15}")) {
            throw new GatewayError("REQUEST_ERROR", "invalid_msisdn", null);
        }
        if ("mobile_sendPhoneActivationCode".equals(c.method)) {
            final String code = store.sendActivationCode(iso, number);
            // In this stub the activation code is not sent by SMS. It is only printed to the
            // server's error output, so finishing a phone sign-in or sign-up here means reading
            // the code from that log. The service it imitates texts the code to the given number.
            System.err.println("apiserver: SMS code for " + iso + " " + number + " is " + code);
            return mapper.getNodeFactory().booleanNode(true);
        }
        if (!store.checkActivationCode(iso, number, text(p, "ACTIVATION_CODE"))) {
            throw new GatewayError("REQUEST_ERROR", "invalid_code", null);
        }
        Account account;
        switch (c.method) {
            case "mobile_checkPhoneActivationCode":
                account = store.byPhone(iso, number);
                if ("true".equalsIgnoreCase(text(p, "REGISTER"))) {
                    if (account != null) {
                        throw new GatewayError("REQUEST_ERROR", "phone_already_used", null);
                    }
                    account = store.createAccount(null, null, text(p, "BLOG_NAME"), text(p, "SEX"), text(p, "BIRTHDAY"));
                    account.countryIso = iso;
                    account.phone = number;
                } else if (account == null) {
                    throw new GatewayError("REQUEST_ERROR", "phone_not_exist", null);
                }
                break;
            case "mobile_updatePhoneNumberAfterExpiredARL":
                account = store.byArl(text(p, "ARL"));
                if (account == null) {
                    throw new GatewayError("USER_AUTH_ERROR", "Invalid ARL", null);
                }
                account.countryIso = iso;
                account.phone = number;
                break;
            default: // mobile_updatePhoneNumber
                account = c.user;
                account.countryIso = iso;
                account.phone = number;
                break;
        }
        store.bind(c.sid, account);
        // The expired-ARL update reads the new ARL under "ARL" (ArlHolder), the phone login under "arl".
        return mapper.createObjectNode().put("status", 1).put("arl", account.arl).put("ARL", account.arl);
    }

    private String phoneCode(final String iso) {
        for (ObjectNode code : store.phoneCodes) {
            if (code.path("COUNTRY_ISO").asText().equalsIgnoreCase(iso)) {
                return code.path("PHONE_CODE").asText();
            }
        }
        return "";
    }

    // ---- home page, feed, notifications ----

    private JsonNode page(final Call c) {
        final String name = text(c.params, "page") == null ? "home" : text(c.params, "page");
        final ObjectNode page = mapper.createObjectNode()
                .put("version", "2.1")
                .put("page_id", name)
                .put("title", "home".equals(name) ? "Home" : "Explore")
                .put("refresh_rate", 300);
        final ArrayNode sections = page.putArray("sections");
        if (name.startsWith("channels/") && store.genres.containsKey(name.substring("channels/".length()))) {
            final String genre = name.substring("channels/".length());
            section(sections, "albums-" + genre, "Albums", "grid", items("album", byGenre(store.albums.values(), genre)));
            section(sections, "artists-" + genre, "Artists", "horizontal-grid", items("artist", byGenre(store.artists.values(), genre)));
            return page;
        }
        if ("channels/flow".equals(name)) {
            // The flow page: the caller's own flow, which plays as the user's radio (the whole catalogue: channelTracks).
            final ArrayNode flow = mapper.createArrayNode();
            final ObjectNode item = flow.addObject()
                    .put("type", "user-flow")
                    .put("id", c.user.id)
                    .put("title", c.user.name)
                    .put("target", "/user/" + c.user.id);
            item.set("data", user(c.user, c.user));
            section(sections, "flow", "Flow", "highlight", flow);
            return page;
        }
        final ObjectNode album = store.masthead == null ? null : store.albums.get(store.masthead.path("ALB_ID").asText());
        if ("home".equals(name) && album != null) {
            // The masthead shows its album's cover on its colour.
            final ObjectNode masthead = page.putObject("masthead")
                    .put("title", store.masthead.path("title").asText())
                    .put("background_color", store.masthead.path("background_color").asText());
            masthead.putObject("background_image").put("md5", album.path("ALB_PICTURE").asText()).put("type", "cover");
        }
        section(sections, "new-releases", "New releases", "horizontal-grid", items("album", store.albums.values()));
        // A native ad slot, where the app says its "ads" layout shows native items; the app fills it.
        for (JsonNode type : c.params.path("SUPPORT").path("ads")) {
            if ("native".equals(type.asText())) {
                final ArrayNode slot = mapper.createArrayNode();
                slot.addObject().put("type", "native").put("id", "native-home");
                section(sections, "ads", null, "ads", slot);
            }
        }
        section(sections, "playlists", "Playlists for you", "horizontal-grid", items("playlist", catalogPlaylists()));
        section(sections, "artists", "Artists to follow", "horizontal-grid", items("artist", store.artists.values()));
        section(sections, "shows", "Shows", "horizontal-grid", items("show", store.shows.values()));
        section(sections, "radios", "Radios", "horizontal-grid", items("radio", store.radios.values()));
        final ArrayNode genres = mapper.createArrayNode();
        for (ObjectNode genre : genreNodes()) {
            genres.addObject()
                    .put("type", "channel")
                    .put("id", genre.path("GENRE_ID").asText())
                    .put("title", genre.path("GENRE_NAME").asText())
                    .put("target", "/channels/" + genre.path("GENRE_ID").asText());
        }
        section(sections, "genres", "Genres", "grid", genres);
        return page;
    }

    private void section(final ArrayNode sections, final String id, final String title, final String layout,
            final ArrayNode items) {
        final ObjectNode section = sections.addObject()
                .put("layout", layout)
                .put("section_id", id)
                .put("group_id", id)
                .put("title", title);
        section.set("items", items);
        // The section's "see all" link, where the store has one.
        if (store.sectionLinks.has(id)) {
            section.set("related", store.sectionLinks.get(id).deepCopy());
        }
    }

    /** Page items of one type, each carrying its entity under "data". */
    private ArrayNode items(final String type, final Collection<ObjectNode> entities) {
        final ArrayNode items = mapper.createArrayNode();
        for (ObjectNode entity : entities) {
            final String id;
            final String title;
            final String subtitle;
            final String md5;
            switch (type) {
                case "album":
                    id = entity.path("ALB_ID").asText();
                    title = entity.path("ALB_TITLE").asText();
                    subtitle = entity.path("ART_NAME").asText();
                    md5 = entity.path("ALB_PICTURE").asText();
                    break;
                case "artist":
                    id = entity.path("ART_ID").asText();
                    title = entity.path("ART_NAME").asText();
                    subtitle = entity.path("NB_FAN").asText() + " fans";
                    md5 = entity.path("ART_PICTURE").asText();
                    break;
                case "playlist":
                    id = entity.path("PLAYLIST_ID").asText();
                    title = entity.path("TITLE").asText();
                    subtitle = entity.path("NB_SONG").asText() + " tracks";
                    md5 = entity.path("PLAYLIST_PICTURE").asText();
                    break;
                case "show":
                    id = entity.path("SHOW_ID").asText();
                    title = entity.path("SHOW_NAME").asText();
                    subtitle = entity.path("SHOW_DESCRIPTION").asText();
                    md5 = entity.path("SHOW_ART_MD5").asText();
                    break;
                default: // radio
                    id = entity.path("RADIO_ID").asText();
                    title = entity.path("TITLE").asText();
                    subtitle = "";
                    md5 = entity.path("RADIO_PICTURE").asText();
                    break;
            }
            final ObjectNode item = items.addObject()
                    .put("type", type)
                    .put("id", id)
                    .put("title", title)
                    .put("subtitle", subtitle)
                    .put("target", "/" + type + "/" + id);
            item.putArray("pictures").addObject().put("md5", md5).put("type", "show".equals(type) ? "talk" : type.equals("album") ? "cover" : type);
            item.set("data", entity.deepCopy());
        }
        return items;
    }

    private JsonNode feed(final Call c) {
        switch (c.method) {
            case "musicfeed_getList":
                return musicFeed(c);
            case "notification_get":
                return list(store.notifications(c.user));
            case "appnotif_getUserNotifications": {
                final List<ObjectNode> shown = new ArrayList<>();
                for (ObjectNode notification : store.notifications) {
                    if (!notification.path("dismissed").asBoolean()) {
                        shown.add(notification);
                    }
                }
                return list(shown);
            }
            case "appnotif_markAllAsRead":
                for (ObjectNode notification : store.notifications) {
                    notification.put("read", true);
                }
                return mapper.getNodeFactory().booleanNode(true);
            case "appnotif_setHidden":
            case "notification_markAsRead": {
                final List<String> ids = ids(c.params, "NOTIFICATION_ID", "NOTIF_IDS");
                for (ObjectNode notification : store.notifications) {
                    if (ids.contains(notification.path("id").asText())) {
                        notification.put("appnotif_setHidden".equals(c.method) ? "dismissed" : "read", true);
                    }
                }
                return mapper.getNodeFactory().booleanNode(true);
            }
            default:
                return mapper.getNodeFactory().booleanNode(true);
        }
    }

    /** The feed: one album card per catalogue album, newest release first, NB cards after LAST_CARD_ID. */
    private JsonNode musicFeed(final Call c) {
        final List<ObjectNode> albums = new ArrayList<>(store.albums.values());
        albums.sort((a, b) -> b.path("DIGITAL_RELEASE_DATE").asText().compareTo(a.path("DIGITAL_RELEASE_DATE").asText()));
        final List<ObjectNode> cards = new ArrayList<>();
        for (ObjectNode album : albums) {
            final ObjectNode card = mapper.createObjectNode()
                    .put("typ", "albr")
                    .put("CARD_ID", "album-" + album.path("ALB_ID").asText())
                    .put("TIMESTAMP", String.valueOf(java.time.LocalDate.parse(album.path("DIGITAL_RELEASE_DATE").asText())
                            .atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()));
            // The feed's album parser reads DIGITAL_RELEASE_DATE as dd.MM.yyyy.
            card.set("DATA", copy(album).put("DIGITAL_RELEASE_DATE", java.time.LocalDate.parse(album.path("DIGITAL_RELEASE_DATE").asText())
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))));
            cards.add(card);
        }
        final String last = text(c.params, "LAST_CARD_ID");
        int start = 0;
        for (int i = 0; last != null && i < cards.size(); i++) {
            if (last.equals(cards.get(i).path("CARD_ID").asText())) {
                start = i + 1;
            }
        }
        return page(cards, start, number(c.params, 10, "NB"));
    }

    // ---- search ----

    private JsonNode search(final Call c) throws GatewayError {
        if ("mobile.searchTrendings".equals(c.method)) {
            final List<ObjectNode> queries = new ArrayList<>();
            for (String query : store.trendings) {
                queries.add(mapper.createObjectNode().put("QUERY", query).put("RANK", queries.size() + 1));
            }
            return list(queries.subList(0, Math.min(queries.size(), number(c.params, queries.size(), "NB"))));
        }
        final String query = text(c.params, "QUERY");
        if (query == null || query.trim().isEmpty()) {
            throw new GatewayError("SEARCH_EMPTY_QUERY", "Empty query", null);
        }
        final String needle = query.trim().toLowerCase(Locale.ROOT);
        final String filter = "mobile_suggest".equals(c.method) ? "ALL"
                : text(c.params, "FILTER") == null ? "ALL" : text(c.params, "FILTER").toUpperCase(Locale.ROOT);
        final int start = number(c.params, 0, "START");
        final int nb = number(c.params, 40, "NB");
        final List<ObjectNode> artists = matching(store.artists.values(), needle, "ART_NAME");
        final List<ObjectNode> albums = matching(store.albums.values(), needle, "ALB_TITLE", "ART_NAME");
        final List<ObjectNode> tracks = matching(store.tracks.values(), needle, "SNG_TITLE", "ART_NAME", "ALB_TITLE");
        final List<ObjectNode> playlists = matching(catalogPlaylists(), needle, "TITLE");
        final List<ObjectNode> shows = matching(store.shows.values(), needle, "SHOW_NAME");
        final List<ObjectNode> radios = matching(store.radios.values(), needle, "TITLE");
        final List<ObjectNode> streams = matching(store.livestreams.values(), needle, "LIVESTREAM_TITLE");
        final List<ObjectNode> users = new ArrayList<>();
        for (Account account : store.byName(needle)) {
            // A user row as the profile answers it, without the account's private fields.
            users.add(user(account, c.user).without(List.of("EMAIL", "BIRTHDAY")));
        }
        // With OUTPUT set to one kind, the answer is that kind's page alone.
        // Read by its exact name: the query's output=3 (the answer format) matches "OUTPUT" without case.
        final String output = c.params.path("OUTPUT").asText("ALL").toUpperCase(Locale.ROOT);
        final Map<String, List<ObjectNode>> byKind = new java.util.HashMap<>();
        byKind.put("ARTIST", artists);
        byKind.put("ALBUM", albums);
        byKind.put("TRACK", streamed(tracks));
        byKind.put("PLAYLIST", playlists);
        byKind.put("SHOW", shows);
        byKind.put("RADIO", radios);
        byKind.put("LIVESTREAM", streams);
        byKind.put("USER", users);
        // (The gateway's own output=3 is the answer format, not a kind.)
        if (byKind.containsKey(output)) {
            return page(byKind.get(output), start, nb);
        }
        final ObjectNode results = mapper.createObjectNode().put("QUERY", query).put("FILTER", filter);
        results.put("AUTOCORRECT", false);
        if ("ALL".equals(filter)) {
            final List<ObjectNode> top = new ArrayList<>();
            for (List<ObjectNode> group : List.of(artists, albums, tracks, playlists, shows, radios)) {
                if (!group.isEmpty() && top.isEmpty()) {
                    top.add(withStream(group.get(0)));
                }
            }
            results.set("TOP_RESULT", list(top));
        }
        putFiltered(results, filter, "ARTIST", artists, start, nb);
        putFiltered(results, filter, "ALBUM", albums, start, nb);
        putFiltered(results, filter, "TRACK", streamed(tracks), start, nb);
        putFiltered(results, filter, "PLAYLIST", playlists, start, nb);
        putFiltered(results, filter, "SHOW", shows, start, nb);
        putFiltered(results, filter, "RADIO", radios, start, nb);
        putFiltered(results, filter, "LIVESTREAM", streams, start, nb);
        putFiltered(results, filter, "USER", users, start, nb);
        putFiltered(results, filter, "CHANNEL", new ArrayList<>(), start, nb);
        return results;
    }

    private void putFiltered(final ObjectNode results, final String filter, final String key,
            final List<ObjectNode> items, final int start, final int nb) {
        if ("ALL".equals(filter) || key.equals(filter)) {
            results.set(key, page(items, start, nb));
        }
    }

    private static List<ObjectNode> matching(final Collection<ObjectNode> entities, final String needle,
            final String... fields) {
        final List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode entity : entities) {
            for (String field : fields) {
                if (entity.path(field).asText().toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(entity);
                    break;
                }
            }
        }
        return found;
    }

    // ---- catalogue: albums, artists, tracks, playlists, charts ----

    private JsonNode catalogue(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        final String genre = text(p, "GENRE_ID");
        switch (c.method) {
            case "album.getData":
                return copy(find(store.albums, text(p, "ALB_ID"), "album"));
            case "mobile.pageAlbum": {
                final String id = text(p, "ALB_ID");
                final ObjectNode results = mapper.createObjectNode();
                results.set("DATA", copy(find(store.albums, id, "album")));
                results.set("SONGS", list(trackNodes(store.albumTracks.get(id))));
                return results;
            }
            case "artist.getData":
                return copy(find(store.artists, text(p, "ART_ID"), "artist"));
            case "mobile.pageArtist": {
                final String id = text(p, "ART_ID");
                final ObjectNode artist = find(store.artists, id, "artist");
                final ObjectNode results = mapper.createObjectNode();
                results.set("DATA", copy(artist));
                results.set("TOP", list(trackNodes(artistTracks(id))));
                // Related artists: the others of the artist's genre.
                final List<ObjectNode> related = byGenre(store.artists.values(), artist.path("GENRE_ID").asText());
                related.remove(artist);
                results.set("RELATED_ARTISTS", list(related));
                results.set("ALBUMS", page(artistAlbums(id), number(p, 0, "START"), number(p, 200, "NB")));
                results.put("RESUME", "");
                results.put("BIOGRAPHY_STATUS", false);
                return results;
            }
            case "song.getTopArtist": {
                final List<String> ids = artistTracks(text(p, "ART_ID"));
                return list(trackNodes(ids.subList(0, Math.min(ids.size(), number(p, ids.size(), "LIMIT")))));
            }
            case "artist_getRelatedPlaylist": {
                final List<ObjectNode> found = new ArrayList<>();
                final List<String> tracks = artistTracks(text(p, "ID", "ART_ID"));
                for (ObjectNode playlist : catalogPlaylists()) {
                    for (String track : store.playlistTracks(playlist.path("PLAYLIST_ID").asText())) {
                        if (tracks.contains(track)) {
                            found.add(playlist);
                            break;
                        }
                    }
                }
                return page(found, number(p, 0, "START"), number(p, 50, "NB"));
            }
            case "song_getListData":
                return list(trackNodes(ids(p, "SNG_IDS")));
            case "charts.getSongs": {
                final List<String> ids = new ArrayList<>();
                for (ObjectNode album : byGenre(store.albums.values(), genre)) {
                    ids.addAll(store.albumTracks.get(album.path("ALB_ID").asText()));
                }
                return page(trackNodes(ids), number(p, 0, "START"), number(p, 50, "NB"));
            }
            case "charts.getAlbums":
            case "explore_getItemsReleasesPerGenre":
                return page(byGenre(store.albums.values(), genre), number(p, 0, "START"), number(p, 50, "NB"));
            case "charts.getArtists":
                return page(byGenre(store.artists.values(), genre), number(p, 0, "START"), number(p, 50, "NB"));
            case "charts.getPlaylists":
                return page(catalogPlaylists(), number(p, 0, "START"), number(p, 50, "NB"));
            case "explore.getTalkItemsPerGenre":
                return page(new ArrayList<>(store.shows.values()), number(p, 0, "START"), number(p, 50, "NB"));
            case "playlist_getData":
                return copy(find(store.playlists, text(p, "PLAYLIST_ID"), "playlist"));
            default: { // playlist_getSongs
                final String id = text(p, "PLAYLIST_ID");
                find(store.playlists, id, "playlist");
                return page(trackNodes(store.playlistTracks(id)), 0, number(p, 2000, "NB"));
            }
        }
    }

    // ---- shows, episodes, radios, live streams, lyrics ----

    private JsonNode media(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        switch (c.method) {
            case "podcast_getData":
                return copy(find(store.shows, text(p, "PODCAST_ID", "SHOW_ID"), "show"));
            case "mobile.pageShow": {
                final String id = text(p, "SHOW_ID");
                final ObjectNode results = mapper.createObjectNode();
                results.set("DATA", copy(find(store.shows, id, "show")));
                results.set("EPISODES", page(episodeNodes(store.showEpisodes.get(id), c.user), 0, number(p, 1000, "NB")));
                return results;
            }
            case "episode.getData":
                return episodeNodes(List.of(find(store.episodes, text(p, "EPISODE_ID"), "episode")
                        .path("EPISODE_ID").asText()), c.user).get(0);
            case "episode_getListData":
                return list(episodeNodes(ids(p, "episode_ids", "EPISODE_IDS"), c.user));
            case "episode.bookmarkSet": {
                final String id = text(p, "EPISODE_ID");
                find(store.episodes, id, "episode");
                store.setBookmark(c.user.id, id, number(p, 0, "OFFSET"));
                return mapper.getNodeFactory().booleanNode(true);
            }
            case "radio_getData":
                return copy(find(store.radios, text(p, "RADIO_ID"), "radio"));
            case "mobile_pageRadio": {
                final String id = text(p, "RADIO_ID");
                final ObjectNode data = copy(find(store.radios, id, "radio"));
                final Set<String> artistIds = new LinkedHashSet<>();
                for (String track : store.radioTracks.get(id)) {
                    artistIds.add(store.tracks.get(track).path("ART_ID").asText());
                }
                final List<ObjectNode> artists = new ArrayList<>();
                for (String artistId : artistIds) {
                    artists.add(store.artists.get(artistId));
                }
                data.set("ARTISTS", list(artists));
                final ObjectNode results = mapper.createObjectNode();
                results.set("DATA", data);
                results.put("DISCOVERY_LEVEL", "0");
                results.set("TRACKS", list(trackNodes(store.radioTracks.get(id))));
                return results;
            }
            case "radio.getSortedList":
                // The caller's favourite radios, each with its GENRES, which the app sorts by genre.
                return page(dated(c.user, "radio", store.radios), number(p, 0, "START"), number(p, 50, "NB"));
            case "radio_getChannel":
            case "mobile_radioSetDiscoveryAndGetChannel": {
                final ObjectNode results = mapper.createObjectNode();
                final List<ObjectNode> tracks = trackNodes(channelTracks(p));
                final ArrayNode data = results.putArray("data");
                for (ObjectNode track : tracks.subList(0, Math.min(tracks.size(), number(p, tracks.size(), "NB")))) {
                    data.add(track);
                }
                results.put("clearRemainingTracks", false);
                return results;
            }
            case "livestream.getData":
            case "livestream_getMedia": {
                final String id = text(p, "livestream_id");
                final ObjectNode stream = copy(find(store.livestreams, id, "livestream"));
                stream.putObject("LIVESTREAM_URLS").putObject("data").putObject("128")
                        .put("mp3", baseUrl + "/media/live-" + id + ".mp3");
                return stream;
            }
            default: { // lyrics.getData
                String id = text(p, "LYRICS_ID");
                if ((id == null || !store.lyrics.containsKey(id)) && text(p, "SNG_ID") != null) {
                    id = store.tracks.containsKey(text(p, "SNG_ID"))
                            ? store.tracks.get(text(p, "SNG_ID")).path("LYRICS_ID").asText() : null;
                }
                return copy(find(store.lyrics, id, "lyrics"));
            }
        }
    }

    /** The tracks of the channel the parameters name: a radio, an artist, an album, a playlist, else all (a user's flow too). */
    private List<String> channelTracks(final ObjectNode p) {
        final String id = text(p, "context_id", "RADIO_ID");
        if (id != null && store.radioTracks.containsKey(id)) {
            return store.radioTracks.get(id);
        }
        if (id != null && store.playlistTracks.containsKey(id)) {
            return store.playlistTracks(id);
        }
        if (id != null && store.artists.containsKey(id)) {
            return artistTracks(id);
        }
        if (id != null && store.albumTracks.containsKey(id)) {
            return store.albumTracks.get(id);
        }
        return new ArrayList<>(store.tracks.keySet());
    }

    // ---- favourites ----

    private JsonNode favourites(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        final Account user = c.user;
        switch (c.method) {
            case "album.getFavorites":
            case "charts_getUserAlbums":
                return list(dated(user, "album", store.albums));
            case "mobile_addFavoriteAlbumAndGetFavorites":
            case "mobile_deleteFavoriteAlbumAndGetFavorites": {
                final String id = text(p, "ALB_ID");
                find(store.albums, id, "album");
                final boolean add = c.method.startsWith("mobile_add");
                if (add) {
                    store.addFavourite(user, "album", id);
                } else {
                    store.removeFavourite(user, "album", id);
                }
                final ObjectNode results = mapper.createObjectNode().put(add ? "ADD_STATUS" : "DEL_STATUS", true);
                results.set("ALBUMS", list(dated(user, "album", store.albums)));
                return results;
            }
            case "artist.getFavorites":
            case "charts_getUserArtists":
                return list(dated(user, "artist", store.artists));
            case "playlist.getFavorites":
                return list(dated(user, "playlist", store.playlists));
            case "radio.getFavorites":
            case "charts.getUserRadios":
                return list(dated(user, "radio", store.radios));
            case "show.getFavorites": {
                // Each show with its latest published episode (a list of one under "data"), which the library's latest episodes list gathers.
                final List<ObjectNode> shows = dated(user, "show", store.shows);
                for (ObjectNode show : shows) {
                    final List<ObjectNode> episodes = episodeNodes(store.showEpisodes.get(show.path("SHOW_ID").asText()), user);
                    if (!episodes.isEmpty()) {
                        show.putObject("LATEST_EPISODE").putArray("data").add(episodes.get(episodes.size() - 1));
                    }
                }
                return list(shows);
            }
            case "artist.addFavorite":
                return toggle(user, "artist", store.artists, text(p, "ART_ID"), true);
            case "artist.deleteFavorite":
                return toggle(user, "artist", store.artists, text(p, "ART_ID"), false);
            case "playlist_addFavorite":
                return toggle(user, "playlist", store.playlists, text(p, "PLAYLIST_ID", "parent_playlist_id"), true);
            case "playlist_deleteFavorite":
                return toggle(user, "playlist", store.playlists, text(p, "PLAYLIST_ID"), false);
            case "radio.addFavorite":
                return toggle(user, "radio", store.radios, text(p, "RADIO_ID"), true);
            case "radio.deleteFavorite":
                return toggle(user, "radio", store.radios, text(p, "RADIO_ID"), false);
            case "show.addFavorite":
                return toggle(user, "show", store.shows, text(p, "SHOW_ID"), true);
            case "show.deleteFavorite":
                return toggle(user, "show", store.shows, text(p, "SHOW_ID"), false);
            case "dislike_song":
                store.removeFavourite(user, "track", text(p, "SNG_ID"));
                return mapper.getNodeFactory().booleanNode(true);
            case "user.getSongsHistory": // the tracks the user listened to, newest first
                return page(trackNodes(store.history(user)), number(p, 0, "START"), number(p, 100, "NB"));
            case "charts.getUserSongs": // the tracks the user listened to most
                return page(trackNodes(store.topTracks(user)), number(p, 0, "START"), number(p, 100, "NB"));
            default: // the user's own tracks: those of the loved-tracks playlist
                return page(trackNodes(store.playlistTracks(lovedPlaylist(user))), number(p, 0, "START"),
                        number(p, 100, "NB"));
        }
    }

    /** The App Studio apps the caller added, kept like its favourites (kind "app"). */
    private JsonNode apps(final Call c) throws GatewayError {
        if (c.method.equals("application.getMobileFavorites")) {
            final List<ObjectNode> added = new ArrayList<>();
            for (String id : store.favourites(c.user, "app")) {
                added.add(store.apps.get(id).deepCopy().put("IS_FAVORITE", true));
            }
            return list(added);
        }
        final String appId = text(c.params, "APP_ID", "app_id");
        if (!store.apps.containsKey(appId)) {
            throw new GatewayError("DATA_ERROR", "app " + appId + " not found", null);
        }
        if (c.method.equals("application.getPublicData")) {
            return store.apps.get(appId).deepCopy().put("IS_FAVORITE", store.favourites(c.user, "app").contains(appId));
        }
        if (c.method.equals("application.addFavorite")) {
            store.addFavourite(c.user, "app", appId);
        } else {
            store.removeFavourite(c.user, "app", appId);
        }
        return mapper.getNodeFactory().booleanNode(true);
    }

    /** The users the caller follows, kept like its favourites (kind "user"), and those who follow a user. */
    private JsonNode follows(final Call c) throws GatewayError {
        final String friendId = text(c.params, "friend_id");
        switch (c.method) {
            case "friend.follow":
            case "friend.unfollow": {
                if (store.byId(friendId) == null) {
                    throw new GatewayError("DATA_ERROR", "user " + friendId + " not found", null);
                }
                final boolean follow = c.method.equals("friend.follow");
                if (follow == store.favourites(c.user, "user").contains(friendId)) {
                    throw new GatewayError("LINK_ERROR", "ALREADY_LINK", null);
                }
                if (follow) {
                    store.addFavourite(c.user, "user", friendId);
                    store.notifyFollow(c.user, store.byId(friendId));
                } else {
                    store.removeFavourite(c.user, "user", friendId);
                }
                return mapper.getNodeFactory().booleanNode(true);
            }
            case "friend.getFollower": { // those who follow user_id
                final List<ObjectNode> users = new ArrayList<>();
                for (Account account : store.byName("")) {
                    if (store.favourites(account, "user").contains(text(c.params, "user_id"))) {
                        users.add(user(account, c.user));
                    }
                }
                return page(users, number(c.params, 0, "start"), number(c.params, -1, "nb"));
            }
            default: { // friend.getFollowing: those whom user_id follows
                final Account of = store.byId(text(c.params, "user_id")) != null ? store.byId(text(c.params, "user_id")) : c.user;
                final List<ObjectNode> users = new ArrayList<>();
                for (String id : store.favourites(of, "user")) {
                    users.add(user(store.byId(id), c.user));
                }
                return page(users, number(c.params, 0, "start"), number(c.params, -1, "nb"));
            }
        }
    }

    private JsonNode toggle(final Account user, final String kind, final Map<String, ObjectNode> entities,
            final String id, final boolean add) throws GatewayError {
        find(entities, id, kind);
        if (add) {
            store.addFavourite(user, kind, id);
        } else {
            store.removeFavourite(user, kind, id);
        }
        return mapper.getNodeFactory().booleanNode(true);
    }

    /** The user's favourites of one kind, newest first, each with its DATE_FAVORITE. */
    private List<ObjectNode> dated(final Account user, final String kind, final Map<String, ObjectNode> entities) {
        final List<ObjectNode> found = new ArrayList<>();
        final List<String> ids = store.favourites(user, kind);
        for (int i = ids.size() - 1; i >= 0; i--) {
            final ObjectNode entity = entities.get(ids.get(i));
            if (entity != null) {
                final ObjectNode copy = copy(entity);
                copy.put("DATE_FAVORITE", store.favouriteDate(user, kind, ids.get(i)));
                found.add(copy);
            }
        }
        return found;
    }

    // ---- user playlists ----

    private JsonNode playlists(final Call c) throws GatewayError {
        final ObjectNode p = c.params;
        final Account user = c.user;
        final String id = text(p, "PLAYLIST_ID", "playlist_id");
        switch (c.method) {
            case "playlist.getList":
            case "charts_getUserPlaylists":
                lovedPlaylist(user);
                return page(playlistNodes(store.userPlaylists(user)), number(p, 0, "START"), number(p, 500, "NB"));
            case "mobile_createPlaylistAndGetList": {
                lovedPlaylist(user);
                final String created = store.createPlaylist(user, text(p, "TITLE"), text(p, "DESCRIPTION"), text(p, "STATUS"));
                store.addTracks(user, created, ids(p, "SONGS"));
                final ObjectNode results = mapper.createObjectNode().put("PLAYLIST_ID", created);
                results.set("PLAYLISTS", list(playlistNodes(store.userPlaylists(user))));
                return results;
            }
            case "mobile_deletePlaylistAndGetList": {
                final boolean deleted = store.deletePlaylist(user, id);
                final ObjectNode results = mapper.createObjectNode().put("DELETE_STATUS", deleted);
                results.set("PLAYLISTS", list(playlistNodes(store.userPlaylists(user))));
                return results;
            }
            case "mobile_addSongsAndGetSongs":
            case "mobile_deleteSongsAndGetSongs": {
                find(store.playlists, id, "playlist");
                final boolean add = c.method.startsWith("mobile_add");
                final boolean done = add ? store.addTracks(user, id, ids(p, "SONGS"))
                        : store.removeTracks(user, id, ids(p, "SONGS"));
                final ObjectNode results = mapper.createObjectNode().put(add ? "ADD_STATUS" : "DELETE_STATUS", done);
                results.set("SONGS", list(trackNodes(store.playlistTracks(id))));
                return results;
            }
            case "mobile_playlistUpdateOrder": {
                find(store.playlists, id, "playlist");
                final List<String> order = ids(p, "ORDER");
                final boolean done = store.removeTracks(user, id, order) && store.addTracks(user, id, order);
                return mapper.getNodeFactory().booleanNode(done);
            }
            case "playlist_setData":
                find(store.playlists, id, "playlist");
                return mapper.getNodeFactory().booleanNode(store.updatePlaylist(user, id, text(p, "TITLE"),
                        text(p, "DESCRIPTION"), text(p, "STATUS")));
            default: // playlist.setSeen
                return mapper.getNodeFactory().booleanNode(true);
        }
    }

    // ---- onboarding ----

    private JsonNode onboarding(final Call c) {
        final ObjectNode p = c.params;
        switch (c.method) {
            case "onboarding_getArtists": {
                final List<String> genres = ids(p, "GENRE_LIST_ID");
                final List<ObjectNode> found = new ArrayList<>();
                for (ObjectNode artist : store.artists.values()) {
                    if (genres.isEmpty() || genres.contains(artist.path("GENRE_ID").asText())) {
                        final ObjectNode copy = onboardingArtist(artist);
                        final List<ObjectNode> similar = new ArrayList<>();
                        for (ObjectNode other : byGenre(store.artists.values(), artist.path("GENRE_ID").asText())) {
                            if (other != artist) {
                                similar.add(onboardingArtist(other));
                            }
                        }
                        copy.set("SIMILAR_ARTISTS", list(similar));
                        found.add(copy);
                    }
                }
                return page(found, number(p, 0, "START"), number(p, 10, "NB"));
            }
            case "onboarding_getChannels": {
                final List<ObjectNode> channels = new ArrayList<>();
                for (ObjectNode genre : genreNodes()) {
                    channels.add(mapper.createObjectNode()
                            .put("id", genre.path("GENRE_ID").asText())
                            .put("name", genre.path("GENRE_NAME").asText())
                            .put("picture", genre.path("GENRE_PICTURE").asText()));
                }
                return list(channels);
            }
            case "onboarding_getArtistsFromChannels": {
                final List<String> channels = ids(p, "CHANNEL_LIST_ID");
                final List<ObjectNode> artists = new ArrayList<>();
                for (ObjectNode artist : store.artists.values()) {
                    if (channels.isEmpty() || channels.contains(artist.path("GENRE_ID").asText())) {
                        artists.add(mapper.createObjectNode()
                                .put("id", artist.path("ART_ID").asText())
                                .put("name", artist.path("ART_NAME").asText())
                                .put("picture", artist.path("ART_PICTURE").asText()));
                    }
                }
                return list(artists);
            }
            case "onboarding_getReonboardStep":
                // A user who has sent choices has been through to the final step; others start over.
                return mapper.createObjectNode().put("step", c.user.onboarded ? "final" : "welcome")
                        .put("need_reonboard", !c.user.onboarded);
            default: // onboarding_setUserChoices
                store.addUserChoices(c.user, p.deepCopy());
                return mapper.getNodeFactory().booleanNode(true);
        }
    }

    /** An artist card of the legacy onboarding: the payload goes back with the user's choice; MD5_ORIGIN names its first track's preview. */
    private ObjectNode onboardingArtist(final ObjectNode artist) {
        final ObjectNode copy = copy(artist);
        for (ObjectNode track : store.tracks.values()) {
            if (track.path("ART_ID").asText().equals(artist.path("ART_ID").asText())) {
                copy.put("MD5_ORIGIN", track.path("MD5_ORIGIN").asText());
                break;
            }
        }
        copy.putObject("__PAYLOAD__").put("GENRE_ID", artist.path("GENRE_ID").asText());
        return copy;
    }

    // ---- offers, payment, ads: always unpaid ----

    private JsonNode offers(final Call c) {
        if (c.method.startsWith("payment") || "trial_enable".equals(c.method)) {
            store.addPayment(c.params.deepCopy());
        }
        switch (c.method) {
            case "trial_enable":
            case "payment_verifyInAppPurchase":
                // No trial is granted and no purchase is ever verified.
                return mapper.getNodeFactory().booleanNode(false);
            case "payment.getUserOfferAccess":
                return mapper.createObjectNode().put("type", "web").put("url", baseUrl + "/payment/");
            case "payment_reportFailedTransaction":
                return mapper.getNodeFactory().booleanNode(true);
            case "getTextsByOrigin": {
                // ORIGIN lists the origins, comma-separated; each known one brings its texts.
                final ObjectNode texts = mapper.createObjectNode();
                final String origins = text(c.params, "ORIGIN");
                for (String origin : (origins == null ? "" : origins).split(",")) {
                    final ObjectNode found = store.textsByOrigin.get(origin.trim());
                    if (found != null) {
                        texts.set(origin.trim(), found.deepCopy());
                    }
                }
                return texts;
            }
            case "ads_getSettings":
                return store.adSettings.deepCopy();
            default: // appboy_getOfferData: no marketing offer
                return mapper.createObjectNode();
        }
    }

    // ---- entity helpers ----

    private ObjectNode find(final Map<String, ObjectNode> entities, final String id, final String kind)
            throws GatewayError {
        final ObjectNode entity = id == null ? null : entities.get(id);
        if (entity == null) {
            throw new GatewayError("DATA_ERROR", "No " + kind + " with id " + id, null);
        }
        return entity;
    }

    private static ObjectNode copy(final ObjectNode node) {
        return node.deepCopy();
    }

    private List<ObjectNode> genreNodes() {
        final List<ObjectNode> genres = new ArrayList<>();
        for (ObjectNode genre : store.genres.values()) {
            genres.add(copy(genre).put("GENRE_PICTURE", ApiStore.md5("genre" + genre.path("GENRE_ID").asText()))
                    .put("GENRE_STATUS", 1));
        }
        return genres;
    }

    /** Entities of one genre ("0" or none means all), through their artist for albums. */
    private List<ObjectNode> byGenre(final Collection<ObjectNode> entities, final String genre) {
        final List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode entity : entities) {
            final ObjectNode artist = entity.has("GENRE_ID") ? entity : store.artists.get(entity.path("ART_ID").asText());
            if (genre == null || genre.isEmpty() || "0".equals(genre)
                    || (artist != null && genre.equals(artist.path("GENRE_ID").asText()))) {
                found.add(entity);
            }
        }
        return found;
    }

    private List<ObjectNode> catalogPlaylists() {
        final List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode playlist : store.playlists.values()) {
            if ("0".equals(playlist.path("PARENT_USER_ID").asText())) {
                found.add(playlist);
            }
        }
        return found;
    }

    private List<ObjectNode> artistAlbums(final String artistId) {
        final List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode album : store.albums.values()) {
            if (album.path("ART_ID").asText().equals(artistId)) {
                found.add(album);
            }
        }
        return found;
    }

    private List<String> artistTracks(final String artistId) {
        final List<String> ids = new ArrayList<>();
        for (ObjectNode track : store.tracks.values()) {
            if (track.path("ART_ID").asText().equals(artistId)) {
                ids.add(track.path("SNG_ID").asText());
            }
        }
        return ids;
    }

    private List<ObjectNode> playlistNodes(final List<String> ids) {
        final List<ObjectNode> found = new ArrayList<>();
        for (String id : ids) {
            if (store.playlists.containsKey(id)) {
                found.add(copy(store.playlists.get(id)));
            }
        }
        return found;
    }

    /** Tracks by id (unknown ids skipped), each with a stream URL on this server. */
    private List<ObjectNode> trackNodes(final List<String> ids) {
        final List<ObjectNode> found = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                if (store.tracks.containsKey(id)) {
                    found.add(withStream(store.tracks.get(id)));
                }
            }
        }
        return found;
    }

    private List<ObjectNode> streamed(final List<ObjectNode> tracks) {
        final List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode track : tracks) {
            found.add(withStream(track));
        }
        return found;
    }

    private ObjectNode withStream(final ObjectNode entity) {
        final ObjectNode copy = copy(entity);
        if (copy.has("SNG_ID")) {
            copy.put("TRACK_URL", baseUrl + "/media/" + copy.path("SNG_ID").asText() + ".mp3");
        }
        return copy;
    }

    /** Episodes by id, each with its direct stream URL and the caller's bookmark. */
    private List<ObjectNode> episodeNodes(final List<String> ids, final Account user) {
        final List<ObjectNode> found = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                final ObjectNode episode = store.episodes.get(id);
                if (episode != null) {
                    final ObjectNode copy = copy(episode)
                            .put("EPISODE_DIRECT_STREAM_URL", baseUrl + "/media/episode-" + id + ".mp3");
                    final Long offset = store.bookmark(user.id, id);
                    if (offset != null) {
                        copy.put("OFFSET", offset);
                    }
                    found.add(copy);
                }
            }
        }
        return found;
    }

    /** A whole list in the gateway's list shape. */
    private ObjectNode list(final List<ObjectNode> items) {
        return page(items, 0, Integer.MAX_VALUE);
    }

    /** One page of a list: data, count of this page, total and a checksum of the whole list. */
    private ObjectNode page(final List<ObjectNode> items, final int start, final int nb) {
        final int from = Math.max(0, Math.min(start, items.size()));
        final int to = nb < 0 ? items.size() : (int) Math.min((long) from + nb, items.size());
        final ObjectNode results = mapper.createObjectNode();
        final ArrayNode data = results.putArray("data");
        for (ObjectNode item : items.subList(from, to)) {
            data.add(item);
        }
        results.put("count", to - from);
        results.put("total", items.size());
        results.put("filtered_count", 0);
        results.put("checksum", ApiStore.md5(data.toString()));
        return results;
    }
}
