/*
 * Receives JSON-encoded requests from page JavaScript and turns them into calls on an
 * InAppPageListener set through setListener. Most bridge methods parse their argument with
 * parseJson and return early when the result is null. They read fields with opt* defaults and
 * dispatch on a type or action string to one listener method. playerControl is the widest entry:
 * it reads shared playback options, builds track objects for external tracks and live streams, and
 * hands "doAction" requests to handleCommand. Types, actions and commands that match no case are
 * ignored.
 */
package com.garlemex.android.inapp;

import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioAdItem;
import unnamed.DebugLog;
import unnamed.InAppPageListener;
import unnamed.LiveStream;
import unnamed.Md5;
import unnamed.OfflineTrack;

public class JSDeezerObject {
    /**
     * Receives every dispatched call; stays null until setListener runs.
     */
    private InAppPageListener listener = null;

    /**
     * Returns null both for null input and for text that is not a valid JSON object, logging the
     * parse exception, so callers treat both cases as "do nothing".
     */
    @Nullable
    private static JSONObject parseJson(String paramsJson) {
        if (paramsJson == null) {
            return null;
        }
        JSONObject paramsJsonObject = null;
        try {
            paramsJsonObject = new JSONObject(paramsJson);
        } catch (JSONException e) {
            DebugLog.exception(e);
        }
        return paramsJsonObject;
    }

    public JSDeezerObject() {
    }

    public String getName() {
        return "Deezer";
    }

    @JavascriptInterface
    public void init(String callbackURL) {
        DebugLog.verbose();
    }

    @JavascriptInterface
    public void webviewLoaded(String resultJson) {
        DebugLog.verbose();
        if (resultJson == null) {
            return;
        }
        try {
            // The object is built only to check that resultJson parses; the listener hears of the
            // load only when it does, and a parse failure just prints the stack trace.
            JSONObject jsonObject = new JSONObject(resultJson);
            if (listener != null) {
                listener.onWebviewLoaded();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void log(String params) {
        DebugLog.verbose();
    }

    @JavascriptInterface
    public void externalLink(String paramsJson) {
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // A missing url key yields an empty string, which is still passed on.
        String url = paramsJsonObject.optString("url");
        DebugLog.verbose();
        listener.openExternalLink(url);
    }

    @JavascriptInterface
    public void follow(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // optString yields "" when id is absent, and that empty id is still forwarded.
        String id = paramsJsonObject.optString("id");
        listener.follow(id);
    }

    @JavascriptInterface
    public void unfollow(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // As in follow, a missing id is forwarded as "".
        String id = paramsJsonObject.optString("id");
        listener.unfollow(id);
    }

    @JavascriptInterface
    public void playerControl(String action, String paramsJson) {
        new StringBuilder("JS call :: playerControl ").append(action).append(" - ").append(paramsJson);
        DebugLog.verbose();
        // The text "null" is rejected like a real null, since it cannot parse to an object.
        if (action == null || paramsJson == null || "null".equals(paramsJson)) {
            return;
        }
        JSONObject paramsJsonObject = null;
        try {
            paramsJsonObject = new JSONObject(paramsJson);
        } catch (JSONException e) {
            new StringBuilder("JSONException :: ").append(e.toString());
            DebugLog.error();
            return;
        }
        // Shared options read for every action: offset and index default to 0, autoplay to true,
        // and the shuffle flag comes from the "queue" key, defaulting to false; not every branch
        // forwards all of them.
        int offset = paramsJsonObject.optInt("offset", 0);
        int index = paramsJsonObject.optInt("index", 0);
        boolean autoplay = paramsJsonObject.optBoolean("autoplay", true);
        boolean shuffle = paramsJsonObject.optBoolean("queue", false);
        if (action.equals("playTracks")) {
            // optString returns the value as text whatever its JSON type, so an array of ids
            // arrives as its JSON string; this branch also checks the listener for null.
            String idTrack = paramsJsonObject.optString("trackList", null);
            if (idTrack != null && listener != null) {
                listener.playTracks(idTrack, action, index, offset, autoplay, shuffle);
            }
        } else if (action.equals("playAlbum")) {
            String idAlbum = paramsJsonObject.optString("album_id", null);
            if (idAlbum != null) {
                listener.playAlbum(idAlbum, action, index, offset, autoplay, shuffle);
            }
        } else if (action.equals("playPlaylist")) {
            String idPlaylist = paramsJsonObject.optString("playlist_id", null);
            if (idPlaylist != null) {
                listener.playPlaylist(idPlaylist, action, index, offset, autoplay, shuffle);
            }
        } else if (action.equals("playRadio") || action.equals("playSmartRadio")) {
            String idRadio = paramsJsonObject.optString("radio_id", null);
            if (idRadio != null) {
                // A radio_type of "user" swaps the action to "playUserRadio" for both radio
                // actions; other types keep the action as sent, and none of the shared options are
                // passed.
                boolean isUserRadio = "user".equals(paramsJsonObject.optString("radio_type", ""));
                if (isUserRadio) {
                    action = "playUserRadio";
                }
                listener.playRadio(idRadio, action);
            }
        } else if (action.equals("playExternalTracks")) {
            List trackList = new ArrayList<>();
            JSONArray tracksJsonArray = paramsJsonObject.optJSONArray("trackList");
            int nbTrack = tracksJsonArray.length();
            for (int i = 0; i < nbTrack; i++) {
                JSONObject trackJsonObject = tracksJsonArray.optJSONObject(i);
                // Only spaces are escaped, e.g. "my song.mp3" becomes "my%20song.mp3"; the escaped
                // URL is both the track id and the input to the hash.
                String idTrack = trackJsonObject.optString("url").replace(" ", "%20");
                String coverURL = trackJsonObject.optString("picture_url", null);
                byte[] sum = Md5.digestBytes(idTrack);
                // Fallback tracking id: the first four digest bytes read as a big-endian int in
                // decimal, so bytes 00 00 01 02 give "258" and a first byte of 0x80 or above gives
                // a negative number; it is used only when tracking_id is absent.
                String defaultTrackingId = "" + ByteBuffer.wrap(sum, 0, 4).getInt();
                AudioAdItem trackItem = new AudioAdItem(trackJsonObject.optString("tracking_id",defaultTrackingId), idTrack);
                trackItem.setArtistName(trackJsonObject.optString("artist"));
                trackItem.setTitle(trackJsonObject.optString("title"));
                trackItem.setPicture(coverURL, "track_cover_url");
                trackItem.setExternal(true);
                trackItem.setTrackType("4");
                trackList.add(trackItem);
            }
            // offset and autoplay are not forwarded for external tracks; index and the shuffle
            // flag are.
            listener.playTrackItems(trackList, action, index, shuffle);
        } else if (action.equals("playLiveStreaming")) {
            JSONObject trackJsonObject = paramsJsonObject.optJSONObject("liveStreaming");
            // A missing liveStreaming object ends the call without any listener call.
            if (trackJsonObject != null) {
                String idTrack = trackJsonObject.optString("url").replace(" ", "%20");
                String coverURL = trackJsonObject.optString("picture_url", null);
                byte[] sum = Md5.digestBytes(idTrack);
                // Same fallback tracking id derivation as for external tracks, from the escaped
                // stream URL.
                String defaultTrackingId = "" + ByteBuffer.wrap(sum, 0, 4).getInt();
                OfflineTrack trackItem = new LiveStream(trackJsonObject.optString("tracking_id",defaultTrackingId), idTrack);
                trackItem.setArtistName(trackJsonObject.optString("artist"));
                trackItem.setTitle(trackJsonObject.optString("title"));
                trackItem.setPicture(coverURL, "track_cover_url");
                trackItem.setExternal(true);
                trackItem.setTrackType("5");
                // A stream is always played as a one-item list with the shuffle flag forced to
                // false.
                listener.playTrackItems(Arrays.asList(new OfflineTrack[]{trackItem}), action, index, false);
            }
        }else if (action.equals("doAction")){
            handleCommand(paramsJsonObject);
        }else if (action.equals("setBlindTestMode")){
            boolean activ = paramsJsonObject.optBoolean("activ");
            JSONObject option = paramsJsonObject.optJSONObject("options");
            // Missing options become an empty object, so title, artist and cover fall back to
            // empty strings instead of failing.
            if (option == null) {
                option = new JSONObject();
            }
            String title = option.optString("title");
            // The album argument is filled from the options' artist key.
            String album = option.optString("artist");
            String url_image = option.optString("cover");
            listener.setBlindTestMode(activ, title, album, url_image);
        }
    }

    /**
     * Maps the command field of a doAction request to one player call; a missing command reads as
     * "" and, like any unknown name, matches no case. The value field is read per command: as a
     * double for seek (NaN when absent) and as an int for volume and repeat (0 when absent).
     */
    private void handleCommand(JSONObject paramsJsonObject) {
        if (listener == null){
            return;
        }

        String action = paramsJsonObject.optString("command", "");
        switch (action){
            case "play": {
                listener.play();
                break;
            }
            case "pause": {
                listener.pause();
                break;
            }
            case "next": {
                listener.next();
                break;
            }
            case "prev": {
                listener.previous();
                break;
            }
            case "seek":{
                double val = paramsJsonObject.optDouble("value");
                listener.seek(val);
                break;
            }
            case "volume":{
                int val = paramsJsonObject.optInt("value");
                listener.setVolume(val);
                break;
            }
            case "shuffle":{
                boolean val = paramsJsonObject.optBoolean("value");
                listener.toggleShuffle();
                break;
            }
            case "repeat":{
                int val = paramsJsonObject.optInt("value");
                listener.setRepeatMode(val);
                break;
            }
            case "show_mini_player":{
                boolean val = paramsJsonObject.optBoolean("value");
                listener.showMiniPlayer(val);
                break;
            }
            case "changeTrackOrder":{
                JSONArray tracksJsonArray = paramsJsonObject.optJSONArray("value");
                int nbTrack = tracksJsonArray.length();
                List<String> tracksToReorder = new ArrayList<>();
                // If get throws, the loop stops and the ids collected before that element are
                // still sent.
                for (int i = 0; i < nbTrack; i++){
                    try {
                        tracksToReorder.add((String)tracksJsonArray.get(i));
                    } catch (JSONException e) {
                        break;
                    }
                }
                listener.changeTrackOrder(tracksToReorder);
                break;
            }
        }
    }

    @JavascriptInterface
    public void share(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // type and id default to "", and a type outside the four cases shares nothing.
        String type = paramsJsonObject.optString("type","");
        String id = paramsJsonObject.optString("id","");
        switch (type){
            case "album":{
                listener.shareAlbum(id);
                break;
            }
            case "playlist":{
                listener.sharePlaylist(id);
                break;
            }
            case "artist":{
                listener.shareArtist(id);
                break;
            }
            case "application":{
                listener.shareApplication(id);
                break;
            }
        }
    }

    @JavascriptInterface
    public void download(String paramsJson) {
        DebugLog.debug();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // Only album and playlist downloads are dispatched; other types are ignored.
        String type = paramsJsonObject.optString("type","");
        String id = paramsJsonObject.optString("id","");
        switch (type){
            case "album":{
                listener.downloadAlbum(id);
                break;
            }
            case "playlist":{
                listener.downloadPlaylist(id);
                break;
            }
        }
    }

    @JavascriptInterface
    public void askFavorites(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        // The whole parsed object is handed over without reading any field.
        listener.askFavorites(paramsJsonObject);
    }

    @JavascriptInterface
    public void removeFavorite(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        String type = paramsJsonObject.optString("type","");
        String id = paramsJsonObject.optString("id","");
        // Types other than album, artist and playlist remove nothing.
        if (type.compareTo("album") == 0) {
            listener.removeAlbumFromFavorites(id);
        } else if (type.compareTo("artist") == 0) {
            listener.removeArtistFromFavorites(id);
        } else if (type.compareTo("playlist") == 0) {
            listener.removePlaylistFromFavorites(id);
        }
    }

    @JavascriptInterface
    public void addFavorite(String paramsJson) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(paramsJson);
        if (paramsJsonObject == null){
            return;
        }
        String type = paramsJsonObject.optString("type","");
        String id = paramsJsonObject.optString("id","");

        if (type.compareTo("album") == 0) {
            listener.addAlbumToFavorites(id);
        } else if (type.compareTo("artist") == 0) {
            listener.addArtistToFavorites(id);
        } else if (type.compareTo("playlist") == 0) {
            listener.addPlaylistToFavorites(id);
        } else if (type.compareTo("") == 0) {
            listener.addTrackToFavorites(id);
        }
    }

    @JavascriptInterface
    public void addToPlaylist(String params) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(params);
        if (paramsJsonObject == null){
            return;
        }
        JSONArray tracksJsonArray = paramsJsonObject.optJSONArray("tracks");

        // The array is sized to the full list; if an element fails, later slots stay null and the
        // partly filled array is still passed on.
        String[] trackIds = new String[tracksJsonArray.length()];
        try {
            for (int i = 0; i < tracksJsonArray.length(); i++) {
                trackIds[i] = (String) tracksJsonArray.get(i);
            }
        } catch (JSONException e) {
        }
        listener.addToPlaylist(trackIds);
    }

    @JavascriptInterface
    public void appRequest(String params) {
        DebugLog.verbose();
        JSONObject paramsJsonObject = parseJson(params);
        if (paramsJsonObject == null){
            return;
        }

        // A missing message or id_request becomes an empty string.
        String message = paramsJsonObject.optString("message");
        List<String> to =  new ArrayList<String>();
        try {
            // getJSONArray throws when "to" is absent or not an array; the catch keeps the
            // recipients read so far, possibly none, and the request is still sent.
            JSONArray toJsonArray = paramsJsonObject.getJSONArray("to");
            for (int i = 0; i < toJsonArray.length(); i++) {
                to.add(toJsonArray.getString(i));
            }
        } catch (JSONException e){
        }
        String idRequest = paramsJsonObject.optString("id_request");

        listener.appRequest(to, message, idRequest);
    }

    /**
     * Replaces the target for all later calls from the page.
     */
    public void setListener(InAppPageListener listener) {
        this.listener = listener;
    }
}
