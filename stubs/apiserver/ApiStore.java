// Stand-in for the app's API server (outside server that can't be had here): its in-memory store.
package apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's data: the catalogue read from catalogue.json (entities kept in the gateway's
 * upper-case key shapes), the accounts (the seeded one and those made by sign-up), sessions,
 * favourites, user playlists and episode bookmarks. All methods are synchronized.
 */
final class ApiStore {
    /** Seconds of each served track and episode; the silent file has the same length. */
    static final int MEDIA_SECONDS = 3;
    static final String DATA_FILE = "stubs/apiserver/catalogue.json";
    static final String DATA_RESOURCE = "/apiserver/catalogue.json";

    final ObjectMapper mapper = new ObjectMapper();
    final Map<String, ObjectNode> genres = new LinkedHashMap<>();
    final Map<String, ObjectNode> artists = new LinkedHashMap<>();
    final Map<String, ObjectNode> albums = new LinkedHashMap<>();
    final Map<String, ObjectNode> tracks = new LinkedHashMap<>();
    final Map<String, ObjectNode> playlists = new LinkedHashMap<>();
    final Map<String, ObjectNode> shows = new LinkedHashMap<>();
    final Map<String, ObjectNode> episodes = new LinkedHashMap<>();
    final Map<String, ObjectNode> radios = new LinkedHashMap<>();
    final Map<String, ObjectNode> livestreams = new LinkedHashMap<>();
    final Map<String, ObjectNode> lyrics = new LinkedHashMap<>();
    /** The App Studio apps, by id. */
    final Map<String, ObjectNode> apps = new LinkedHashMap<>();
    final Map<String, List<String>> albumTracks = new HashMap<>();
    final Map<String, List<String>> playlistTracks = new HashMap<>();
    final Map<String, List<String>> showEpisodes = new HashMap<>();
    final Map<String, List<String>> radioTracks = new HashMap<>();
    final List<ObjectNode> notifications = new ArrayList<>();
    final List<String> trendings = new ArrayList<>();
    final List<ObjectNode> phoneCodes = new ArrayList<>();
    /** The copy shown for an origin of the app (getTextsByOrigin), by origin. */
    final Map<String, ObjectNode> textsByOrigin = new LinkedHashMap<>();
    /** The ad settings every unpaid user gets (ads_getSettings), by ad type. */
    ObjectNode adSettings;
    /** The telco operator the mobile_auth answer offers for sign-in ("REGISTRATION"). */
    ObjectNode registration;
    /** The offer copy of the login answer ("CUSTOM_TEXTS"): texts of the offer pages, by page. */
    ObjectNode customTexts;
    /** The offers a user may take (the login answer's "OFFER_ELIGIBILITIES"). */
    ArrayNode offers;
    /** The home page's masthead: its title, colour and the album whose cover it shows. */
    ObjectNode masthead;
    /** The "see all" link of a page section (its label and target), by section id. */
    ObjectNode sectionLinks;
    /** The payment calls received (method and parameters), in order. */
    private final List<ObjectNode> payments = new ArrayList<>();
    /** The event log lines received (log_central_log), in order. */
    private final List<ObjectNode> eventLogs = new ArrayList<>();
    private final List<ObjectNode> listens = new ArrayList<>();
    private final List<String> methods = new ArrayList<>();
    /** The session id each call carried (null for none), in the order of methods. */
    private final List<String> callSessions = new ArrayList<>();
    /** The onboarding choice batches sent (onboarding_setUserChoices), in order. */
    private final List<ObjectNode> userChoices = new ArrayList<>();

    private final Map<String, Account> accountsById = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    /** Session ids that expired (see expireSessions). */
    private final Set<String> expired = new HashSet<>();
    private final Map<String, Account> arls = new HashMap<>();
    private final Map<String, String> authTokens = new HashMap<>();
    private final Map<String, String> activationCodes = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    private String lastActivationCode;
    private final Map<String, Long> bookmarks = new HashMap<>();
    private final Account seeded;
    private int nextId = 5000;
    private byte[] passwordKey;

    /** One user: its identity, favourites (kind to id to time added) and own playlists. */
    static final class Account {
        String id;
        String email;
        String password;
        String name;
        String sex = "";
        String birthday = "";
        String countryIso = "";
        String phone = "";
        String arl;
        /** Whether the user has been through the onboarding (new accounts have not). */
        boolean onboarded;
        /** The social accounts linked to this one (facebook, googleplus, twitter), by their user id there. */
        final Map<String, String> links = new HashMap<>();
        /** The account a child profile was made under (null for an account of its own). */
        String parentId;
        final Map<String, LinkedHashMap<String, Long>> favourites = new HashMap<>();
        final List<String> playlists = new ArrayList<>();
        /** The settings the user saved (user.setSettings), by name. */
        final ObjectNode settings = com.fasterxml.jackson.databind.node.JsonNodeFactory.instance.objectNode();
        /** What happened to the user (notification_get), newest last: e.g. a follow of the user. */
        final List<ObjectNode> notifications = new ArrayList<>();
        /** The tracks the user listened to (its logged listens of songs), oldest first. */
        final List<String> listened = new ArrayList<>();

        LinkedHashMap<String, Long> favourites(final String kind) {
            return favourites.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }
    }

    ApiStore() {
        final JsonNode data = readData();
        for (JsonNode genre : data.path("genres")) {
            genres.put(genre.path("GENRE_ID").asText(), (ObjectNode) genre);
        }
        for (JsonNode artist : data.path("artists")) {
            final ObjectNode node = (ObjectNode) artist;
            final String id = node.path("ART_ID").asText();
            node.put("ART_PICTURE", md5("artist" + id));
            node.put("SMARTRADIO", true);
            node.put("__TYPE__", "artist");
            artists.put(id, node);
        }
        for (JsonNode album : data.path("albums")) {
            readAlbum((ObjectNode) album);
        }
        for (ObjectNode artist : artists.values()) {
            int count = 0;
            for (ObjectNode album : albums.values()) {
                if (album.path("ART_ID").asText().equals(artist.path("ART_ID").asText())) {
                    count++;
                }
            }
            artist.put("NB_ALBUM", count);
        }
        for (JsonNode lyric : data.path("lyrics")) {
            final ObjectNode node = (ObjectNode) lyric;
            final ObjectNode track = tracks.get(node.path("SNG_ID").asText());
            final StringBuilder text = new StringBuilder();
            for (JsonNode line : node.path("lines")) {
                text.append(line.path("line").asText()).append('\n');
            }
            node.put("LYRICS_TEXT", text.toString().trim());
            node.set("LYRICS_SYNC_JSON", node.remove("lines"));
            node.remove("SNG_ID");
            if (track != null) {
                track.put("LYRICS_ID", node.path("LYRICS_ID").asText());
            }
            lyrics.put(node.path("LYRICS_ID").asText(), node);
        }
        seeded = new Account();
        final JsonNode account = data.path("account");
        seeded.id = account.path("USER_ID").asText();
        seeded.email = account.path("EMAIL").asText();
        seeded.password = account.path("PASSWORD").asText();
        seeded.name = account.path("BLOG_NAME").asText();
        seeded.sex = account.path("SEX").asText();
        seeded.birthday = account.path("BIRTHDAY").asText();
        seeded.countryIso = account.path("COUNTRY_ISO").asText();
        seeded.phone = account.path("PHONE_NUMBER").asText();
        seeded.arl = newToken();
        account.path("LINKS").fields().forEachRemaining(link -> seeded.links.put(link.getKey(), link.getValue().asText()));
        seeded.onboarded = true;
        accountsById.put(seeded.id, seeded);
        arls.put(seeded.arl, seeded);
        // Other listeners, whom the seeded account can find and follow.
        for (JsonNode user : data.path("users")) {
            final Account other = new Account();
            other.id = user.path("USER_ID").asText();
            other.name = user.path("BLOG_NAME").asText();
            other.sex = user.path("SEX").asText();
            other.birthday = user.path("BIRTHDAY").asText();
            other.arl = newToken();
            accountsById.put(other.id, other);
        }
        for (JsonNode playlist : data.path("playlists")) {
            final List<String> ids = new ArrayList<>();
            for (JsonNode id : playlist.path("tracks")) {
                ids.add(id.asText());
            }
            final ObjectNode node = (ObjectNode) playlist;
            node.remove("tracks");
            putPlaylist(node, ids, "0", "Editorial", "2020-01-01 00:00:00");
        }
        for (JsonNode show : data.path("shows")) {
            readShow((ObjectNode) show);
        }
        for (JsonNode radio : data.path("radios")) {
            final ObjectNode node = (ObjectNode) radio;
            final String id = node.path("RADIO_ID").asText();
            final List<String> ids = new ArrayList<>();
            for (JsonNode track : node.path("tracks")) {
                ids.add(track.asText());
            }
            node.remove("tracks");
            node.put("RADIO_PICTURE", md5("radio" + id));
            node.set("TAGS", mapper.createArrayNode());
            node.put("RANK", radios.size() + 1);
            node.put("__TYPE__", "radio");
            radios.put(id, node);
            radioTracks.put(id, ids);
        }
        for (JsonNode stream : data.path("livestreams")) {
            final ObjectNode node = (ObjectNode) stream;
            node.put("LIVESTREAM_IMAGE_MD5", md5("livestream" + node.path("LIVESTREAM_ID").asText()));
            node.put("LIVESTREAM_IS_FINGERPRINTED", false);
            node.put("__TYPE__", "livestream");
            livestreams.put(node.path("LIVESTREAM_ID").asText(), node);
        }
        for (JsonNode app : data.path("apps")) {
            apps.put(app.path("APP_ID").asText(), (ObjectNode) app);
        }
        for (JsonNode notification : data.path("notifications")) {
            final ObjectNode node = (ObjectNode) notification;
            node.set("title", mapper.createObjectNode().put("text", node.path("title").asText()));
            node.set("subtitle", mapper.createObjectNode().put("text", node.path("subtitle").asText()));
            node.put("read", false);
            node.put("pinned", false);
            node.put("dismissed", false);
            node.set("actors", mapper.createArrayNode());
            node.set("attachments", mapper.createArrayNode());
            node.set("actions", mapper.createArrayNode());
            notifications.add(node);
        }
        for (JsonNode query : data.path("trendings")) {
            trendings.add(query.asText());
        }
        for (JsonNode code : data.path("phoneCodes")) {
            phoneCodes.add((ObjectNode) code);
        }
        registration = data.path("registration").isObject() ? (ObjectNode) data.get("registration") : mapper.createObjectNode();
        adSettings = data.path("adSettings").isObject() ? (ObjectNode) data.get("adSettings") : mapper.createObjectNode();
        customTexts = data.path("customTexts").isObject() ? (ObjectNode) data.get("customTexts") : mapper.createObjectNode();
        offers = data.path("offers").isArray() ? (ArrayNode) data.get("offers") : mapper.createArrayNode();
        masthead = data.path("masthead").isObject() ? (ObjectNode) data.get("masthead") : null;
        sectionLinks = data.path("sectionLinks").isObject() ? (ObjectNode) data.get("sectionLinks") : mapper.createObjectNode();
        data.path("textsByOrigin").fields().forEachRemaining(texts -> textsByOrigin.put(texts.getKey(), (ObjectNode) texts.getValue()));
    }

    /** Reads the data file from the working directory, else from the class path. */
    private JsonNode readData() {
        try {
            final File file = new File(DATA_FILE);
            if (file.isFile()) {
                return mapper.readTree(file);
            }
            try (InputStream in = ApiStore.class.getResourceAsStream(DATA_RESOURCE)) {
                if (in == null) {
                    throw new IllegalStateException("No " + DATA_FILE + " in the working directory nor "
                            + DATA_RESOURCE + " on the class path");
                }
                return mapper.readTree(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the API server data", e);
        }
    }

    private void readAlbum(final ObjectNode album) {
        final String id = album.path("ALB_ID").asText();
        final ObjectNode artist = artists.get(album.path("ART_ID").asText());
        final String picture = md5("album" + id);
        album.put("ALB_PICTURE", picture);
        album.put("ART_NAME", artist.path("ART_NAME").asText());
        album.put("PHYSICAL_RELEASE_DATE", album.path("DIGITAL_RELEASE_DATE").asText());
        album.put("EXPLICIT_LYRICS", 0);
        album.put("NB_FAN", 10 * (albums.size() + 1));
        album.put("TYPE", "1");
        album.put("UPC", "00000000" + id);
        album.put("__TYPE__", "album");
        final ArrayNode albumArtists = album.putArray("ARTISTS");
        albumArtists.addObject()
                .put("ART_ID", artist.path("ART_ID").asText())
                .put("ART_NAME", artist.path("ART_NAME").asText())
                .put("ART_PICTURE", artist.path("ART_PICTURE").asText())
                .put("ROLE_ID", "0");
        final List<String> ids = new ArrayList<>();
        int number = 1;
        for (JsonNode item : album.path("tracks")) {
            final ObjectNode track = (ObjectNode) item;
            final String trackId = track.path("SNG_ID").asText();
            track.put("ART_ID", artist.path("ART_ID").asText());
            track.put("ART_NAME", artist.path("ART_NAME").asText());
            track.put("ALB_ID", id);
            track.put("ALB_TITLE", album.path("ALB_TITLE").asText());
            track.put("ALB_PICTURE", picture);
            track.put("TRACK_NUMBER", number++);
            track.put("DISK_NUMBER", track.path("DISK_NUMBER").asInt(1));
            track.put("RANK_SNG", 1000 - tracks.size());
            track.put("MD5_ORIGIN", md5("track" + trackId));
            track.put("MEDIA_VERSION", 1);
            track.put("FILESIZE_MP3_128", SilentAudio.wav(MEDIA_SECONDS).length);
            track.put("FILESIZE_MP3_64", 0);
            track.put("FILESIZE_MP3_320", 0);
            track.put("FILESIZE_AAC_96", 0);
            track.put("ISRC", "ZZ0000000" + trackId);
            track.put("LYRICS_ID", "0");
            track.put("VERSION", "");
            // Its rights: on demand only with the on-demand right (S_PREMIUM), from the album's release.
            track.put("STATUS", "0");
            track.put("S_MOD", "0");
            track.put("S_PREMIUM", "1");
            track.put("DATE_START", album.path("DIGITAL_RELEASE_DATE").asText());
            track.put("DATE_START_PREMIUM", album.path("DIGITAL_RELEASE_DATE").asText());
            track.put("__TYPE__", "song");
            tracks.put(trackId, track);
            ids.add(trackId);
        }
        album.remove("tracks");
        album.put("NUMBER_TRACK", ids.size());
        albums.put(id, album);
        albumTracks.put(id, ids);
    }

    private void readShow(final ObjectNode show) {
        final String id = show.path("SHOW_ID").asText();
        show.put("SHOW_ART_MD5", md5("show" + id));
        show.put("SHOW_IS_DIRECT_STREAM", true);
        show.put("SHOW_IS_ADVERTISING_ALLOWED", false);
        show.put("NB_FAN", 50);
        show.put("__TYPE__", "show");
        final List<String> ids = new ArrayList<>();
        long published = 1577836800L;
        for (JsonNode item : show.path("episodes")) {
            final ObjectNode episode = (ObjectNode) item;
            final String episodeId = episode.path("EPISODE_ID").asText();
            episode.put("DURATION", episode.path("EPISODE_DURATION").asInt());
            episode.put("SHOW_ID", id);
            episode.put("SHOW_NAME", show.path("SHOW_NAME").asText());
            episode.put("SHOW_ART_MD5", show.path("SHOW_ART_MD5").asText());
            episode.put("SHOW_IS_DIRECT_STREAM", true);
            episode.put("AVAILABLE", true);
            // The app reads the publication time as a date-time text ("yyyy-MM-dd HH:mm:ss").
            final SimpleDateFormat publishedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            publishedFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            episode.put("EPISODE_PUBLISHED_TIMESTAMP", publishedFormat.format(new Date(published * 1000L)));
            episode.put("MD5_ORIGIN", md5("episode" + episodeId));
            episode.put("FILESIZE_MP3_32", 0);
            episode.put("FILESIZE_MP3_64", SilentAudio.wav(MEDIA_SECONDS).length);
            episode.put("__TYPE__", "episode");
            published += 86400L;
            episodes.put(episodeId, episode);
            ids.add(episodeId);
        }
        show.remove("episodes");
        shows.put(id, show);
        showEpisodes.put(id, ids);
    }

    private void putPlaylist(final ObjectNode node, final List<String> ids, final String ownerId,
            final String ownerName, final String created) {
        final String id = node.path("PLAYLIST_ID").asText();
        node.put("PARENT_USER_ID", ownerId);
        node.put("PARENT_USERNAME", ownerName);
        node.put("PARENT_USER_PICTURE", "");
        node.put("PLAYLIST_PICTURE", md5("playlist" + id));
        node.put("PICTURE_TYPE", "playlist");
        if (!node.has("STATUS")) {
            node.put("STATUS", 0);
        }
        node.put("TYPE", "0");
        node.put("DATE_CREATE", created);
        node.put("DATE_ADD", created);
        node.put("__TYPE__", "playlist");
        playlists.put(id, node);
        playlistTracks.put(id, ids);
        touchPlaylist(id);
    }

    /** Keeps NB_SONG and CHECKSUM of a playlist in step with its tracks. */
    private void touchPlaylist(final String id) {
        final List<String> ids = playlistTracks.get(id);
        playlists.get(id).put("NB_SONG", ids.size()).put("CHECKSUM", md5(String.join(",", ids)));
    }

    // ---- accounts and sessions ----

    synchronized Account seeded() {
        return seeded;
    }

    synchronized void setPasswordKey(final byte[] key) {
        this.passwordKey = key;
    }

    synchronized String newAuthToken() {
        final String token = newToken();
        authTokens.put(token, "");
        return token;
    }

    /** Trades a token from mobile_auth for a session id; null for an unknown token. */
    synchronized String checkToken(final String token) {
        if (token == null || authTokens.remove(token) == null) {
            return null;
        }
        final String sid = newToken();
        sessions.put(sid, null);
        return sid;
    }

    /** The account whose email and password match, or null. */
    synchronized Account login(final String email, final String password) {
        for (Account account : accountsById.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)
                    && passwordMatches(account.password, password)) {
                return account;
            }
        }
        return null;
    }

    synchronized Account byArl(final String arl) {
        return arl == null ? null : arls.get(arl);
    }

    /** The child profiles made under a parent account, in the order they were made. */
    synchronized List<Account> children(final Account parent) {
        final List<Account> found = new ArrayList<>();
        for (Account account : accountsById.values()) {
            if (parent.id.equals(account.parentId)) {
                found.add(account);
            }
        }
        return found;
    }

    /** Removes a child profile of the parent; false when the id names none of its children. */
    synchronized boolean deleteChild(final Account parent, final String id) {
        final Account child = byId(id);
        if (child == null || !parent.id.equals(child.parentId)) {
            return false;
        }
        accountsById.remove(id);
        arls.remove(child.arl);
        return true;
    }

    synchronized Account byId(final String id) {
        return id == null ? null : accountsById.get(id);
    }

    /** Lets every session given so far expire: calls with their ids must log in again. */
    synchronized void expireSessions() {
        expired.addAll(sessions.keySet());
        sessions.clear();
    }

    synchronized boolean isExpired(final String sid) {
        return sid != null && expired.contains(sid);
    }

    synchronized Account bySession(final String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    synchronized void bind(final String sid, final Account account) {
        if (sid != null && !sid.isEmpty()) {
            sessions.put(sid, account);
        }
    }

    synchronized Account byEmail(final String email) {
        for (Account account : accountsById.values()) {
            if (account.email != null && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /** The accounts whose name holds the lower-case needle, in the order they were made. */
    synchronized List<Account> byName(final String needle) {
        final List<Account> found = new ArrayList<>();
        for (Account account : accountsById.values()) {
            if (account.name != null && account.name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(account);
            }
        }
        return found;
    }

    synchronized Account byPhone(final String countryIso, final String phone) {
        for (Account account : accountsById.values()) {
            if (phone != null && phone.equals(account.phone) && account.countryIso.equalsIgnoreCase(countryIso)) {
                return account;
            }
        }
        return null;
    }

    /** A new account; email may be null for an account made by phone. */
    synchronized Account createAccount(final String email, final String password, final String name,
            final String sex, final String birthday) {
        final Account account = new Account();
        account.id = String.valueOf(nextId++);
        account.email = email;
        account.password = password;
        account.name = name == null || name.isEmpty() ? "Listener " + account.id : name;
        account.sex = sex == null ? "" : sex;
        account.birthday = birthday == null ? "" : birthday;
        account.arl = newToken();
        accountsById.put(account.id, account);
        arls.put(account.arl, account);
        return account;
    }

    /** Makes, stores and returns a new six-digit SMS code for a phone number. */
    synchronized String sendActivationCode(final String countryIso, final String phone) {
        final String code = String.format("%06d", random.nextInt(1000000));
        activationCodes.put(countryIso + ":" + phone, code);
        lastActivationCode = code;
        return code;
    }

    /** The SMS code sent last, or null when none was. */
    synchronized String lastActivationCode() {
        return lastActivationCode;
    }

    synchronized String activationCode(final String countryIso, final String phone) {
        return activationCodes.get(countryIso + ":" + phone);
    }

    synchronized boolean checkActivationCode(final String countryIso, final String phone, final String code) {
        final String expected = activationCodes.get(countryIso + ":" + phone);
        return expected != null && expected.equals(code);
    }

    /**
     * The app sends the password either as typed, hex-encoded, or hex(encrypt(hex(password))) with
     * its session key; the last is checked only when a key was handed to the server.
     */
    private boolean passwordMatches(final String stored, final String sent) {
        if (stored == null || sent == null) {
            return false;
        }
        if (sent.equals(stored) || sent.equalsIgnoreCase(hex(stored))) {
            return true;
        }
        if (passwordKey != null && passwordKey.length > 0) {
            try {
                final byte[] plain = hex(stored).getBytes(StandardCharsets.ISO_8859_1);
                final byte[] padded = java.util.Arrays.copyOf(plain, (plain.length + 7) / 8 * 8);
                final Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passwordKey, "Blowfish"));
                return sent.equalsIgnoreCase(hex(new String(cipher.doFinal(padded), StandardCharsets.ISO_8859_1)));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // ---- favourites, playlists, bookmarks ----

    synchronized List<String> favourites(final Account account, final String kind) {
        return new ArrayList<>(account.favourites(kind).keySet());
    }

    synchronized String favouriteDate(final Account account, final String kind, final String id) {
        final Long time = account.favourites(kind).get(id);
        return dateTime(time == null ? System.currentTimeMillis() : time);
    }

    synchronized void addFavourite(final Account account, final String kind, final String id) {
        if (id != null && !id.isEmpty()) {
            account.favourites(kind).putIfAbsent(id, System.currentTimeMillis());
        }
    }

    synchronized void removeFavourite(final Account account, final String kind, final String id) {
        account.favourites(kind).remove(id);
    }

    /** How many accounts follow the account (hold it among their favourite users). */
    synchronized int followers(final Account account) {
        int count = 0;
        for (Account other : accountsById.values()) {
            if (other.favourites("user").containsKey(account.id)) {
                count++;
            }
        }
        return count;
    }

    /** Tells the followed account that the follower now follows it (a "friend_follow" notification). */
    synchronized void notifyFollow(final Account follower, final Account followed) {
        final ObjectNode notification = mapper.createObjectNode()
                .put("NOTIFICATION_ID", String.valueOf(nextId++))
                .put("TYPE", "friend_follow")
                .put("DATE", System.currentTimeMillis() / 1000L)
                .put("READ", "0")
                .put("USER_ID", followed.id);
        notification.putObject("DATA")
                .put("USER_ID_FROM", follower.id)
                .put("USER_NAME_FROM", follower.name);
        followed.notifications.add(notification);
    }

    synchronized List<ObjectNode> notifications(final Account account) {
        final List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode notification : account.notifications) {
            copies.add(notification.deepCopy());
        }
        return copies;
    }

    synchronized ObjectNode settings(final Account account) {
        return account.settings.deepCopy();
    }

    /** Keeps each setting sent under its name, over an earlier one of the same name. */
    synchronized void saveSettings(final Account account, final JsonNode sent) {
        if (sent != null && sent.isObject()) {
            account.settings.setAll((ObjectNode) sent);
        }
    }

    synchronized String createPlaylist(final Account account, final String title, final String description,
            final String status) {
        final String id = String.valueOf(nextId++);
        final ObjectNode node = mapper.createObjectNode()
                .put("PLAYLIST_ID", id)
                .put("TITLE", title == null ? "" : title)
                .put("DESCRIPTION", description == null ? "" : description)
                .put("STATUS", status == null || status.isEmpty() ? 0 : Integer.parseInt(status));
        putPlaylist(node, new ArrayList<>(), account.id, account.name, dateTime(System.currentTimeMillis()));
        account.playlists.add(id);
        return id;
    }

    synchronized boolean deletePlaylist(final Account account, final String id) {
        if (!account.playlists.remove(id)) {
            return false;
        }
        playlists.remove(id);
        playlistTracks.remove(id);
        return true;
    }

    synchronized List<String> userPlaylists(final Account account) {
        return new ArrayList<>(account.playlists);
    }

    /** Only the owner may change a playlist; unknown track ids are skipped. */
    synchronized boolean addTracks(final Account account, final String playlistId, final List<String> ids) {
        if (!account.playlists.contains(playlistId)) {
            return false;
        }
        final List<String> list = playlistTracks.get(playlistId);
        for (String id : ids) {
            if (tracks.containsKey(id) && !list.contains(id)) {
                list.add(id);
            }
        }
        touchPlaylist(playlistId);
        return true;
    }

    synchronized boolean removeTracks(final Account account, final String playlistId, final List<String> ids) {
        if (!account.playlists.contains(playlistId)) {
            return false;
        }
        playlistTracks.get(playlistId).removeAll(ids);
        touchPlaylist(playlistId);
        return true;
    }

    synchronized boolean updatePlaylist(final Account account, final String playlistId, final String title,
            final String description, final String status) {
        if (!account.playlists.contains(playlistId)) {
            return false;
        }
        final ObjectNode node = playlists.get(playlistId);
        if (title != null) {
            node.put("TITLE", title);
        }
        if (description != null) {
            node.put("DESCRIPTION", description);
        }
        if (status != null && !status.isEmpty()) {
            node.put("STATUS", Integer.parseInt(status));
        }
        return true;
    }

    synchronized List<String> playlistTracks(final String playlistId) {
        final List<String> ids = playlistTracks.get(playlistId);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    synchronized void addPayment(final ObjectNode call) {
        payments.add(call);
    }

    synchronized List<ObjectNode> payments() {
        final List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode call : payments) {
            copies.add(call.deepCopy());
        }
        return copies;
    }

    /** Keeps the listen; a song's listen also goes to the listener's tracks (when the caller is known). */
    synchronized void addListen(final Account account, final ObjectNode listen) {
        listens.add(listen);
        final JsonNode media = listen.path("params").path("media");
        if (account != null && "song".equals(media.path("type").asText()) && tracks.containsKey(media.path("id").asText())) {
            account.listened.add(media.path("id").asText());
        }
    }

    /** The tracks the user listened to, newest first, each once. */
    synchronized List<String> history(final Account account) {
        final LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (int i = account.listened.size() - 1; i >= 0; i--) {
            ids.add(account.listened.get(i));
        }
        return new ArrayList<>(ids);
    }

    /** The tracks the user listened to most, by count (the earlier listened first among equals). */
    synchronized List<String> topTracks(final Account account) {
        final Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : account.listened) {
            counts.merge(id, 1, Integer::sum);
        }
        final List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a));
        return ids;
    }

    synchronized List<ObjectNode> listens() {
        final List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode listen : listens) {
            copies.add(listen.deepCopy());
        }
        return copies;
    }

    synchronized void addEventLog(final ObjectNode line) {
        eventLogs.add(line);
    }

    synchronized List<ObjectNode> eventLogs() {
        final List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode line : eventLogs) {
            copies.add(line.deepCopy());
        }
        return copies;
    }

    synchronized void addMethod(final String method, final String sid) {
        methods.add(method);
        callSessions.add(sid);
    }

    synchronized List<String> callSessions() {
        return new ArrayList<>(callSessions);
    }

    synchronized List<String> methods() {
        return new ArrayList<>(methods);
    }

    synchronized void addUserChoices(final Account account, final ObjectNode batch) {
        userChoices.add(batch);
        account.onboarded = true;
    }

    synchronized List<ObjectNode> userChoices() {
        final List<ObjectNode> copies = new ArrayList<>();
        for (ObjectNode batch : userChoices) {
            copies.add(batch.deepCopy());
        }
        return copies;
    }

    synchronized void setBookmark(final String userId, final String episodeId, final long offset) {
        bookmarks.put(userId + ":" + episodeId, offset);
    }

    synchronized Long bookmark(final String userId, final String episodeId) {
        return bookmarks.get(userId + ":" + episodeId);
    }

    // ---- helpers ----

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String dateTime(final long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String hex(final String text) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(String.format("%02x", (int) text.charAt(i) & 0xff));
        }
        return builder.toString();
    }

    static String md5(final String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            final StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The notifications not yet read. */
    int unreadNotifications() {
        int unread = 0;
        for (ObjectNode notification : notifications) {
            if (!notification.path("read").asBoolean()) {
                unread++;
            }
        }
        return unread;
    }
}
