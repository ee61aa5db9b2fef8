/*
 * Keeps the multi-account (parent and child) state for the signed-in user and sends the requests
 * that change it. The feature checks read flags from the shared offer info, which parseSettings
 * fills from a settings JSON, and they are gated by the multiAccount switch of the gatekeep config
 * taken in the constructor. Each request method builds a request whose handler is one of the inner
 * StateEvent classes. Those handlers cast the listener they receive to ChildAccountListener and
 * forward loading and loaded notices, and the fetch handler also refills the children list from
 * the request payload. parseChildren turns a server response into ChildProfile entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChildAccountManager extends WeakListenerRegistry {

    public static ChildAccountManager instance;
    /**
     * Live list handed out by getChildren while multiAccount is on; ChildrenFetchHandler replaces
     * its contents in place rather than reassigning it, so callers that keep the reference see
     * later refills.
     */
    public List<ChildProfile> children;
    /**
     * Config object fetched once from the service container; isEnabled, isActive and getChildren
     * read its multiAccount flag on every call.
     */
    public GatekeepManager.GatekeepConfig settings;
    Context context;


    public ChildAccountManager(MediaInfo2 container, Context context) {
        super(container);
        this.settings = AppServices.getServiceContainer().gatekeepManager.config;
        this.context = context;
        children = new ArrayList<>();
    }

    /**
     * With multiAccount off this returns false without looking at the offer info; otherwise it
     * returns the enabled flag last stored by parseSettings.
     */
    public final boolean isEnabled() {
        if (this.settings.multiAccount) {
            return SessionManager2.getOfferInfo().enabled;
        }
        return false;
    }

    public final boolean isActive() {
        if (this.settings.multiAccount) {
            return SessionManager2.getOfferInfo().active;
        }

        return false;
    }

    /**
     * Returns the shared list itself, not a copy, so changes a caller makes land in the manager;
     * with multiAccount off each call gives a new empty list, so writes to it are lost.
     */
    public final List<ChildProfile> getChildren() {
        if (this.settings.multiAccount) {
            return this.children;
        }

        return new ArrayList<>();
    }

    public final void addObserver(ChildAccountListener obs) {
        super.addListener(obs);
    }

    public final void refreshSettings() {

        // The handler gets this manager as its observer, and the loaded profiles come back through
        // the request payload, read in ChildrenFetchHandler.clearStateFor.
        GetMultiAccountsRequest request = new GetMultiAccountsRequest(new ChildrenFetchHandler(this), dispatcher);

        RequestManager2 manager = new RequestManager2();
        manager.send(request);
    }

    public final void removeObserver(ChildAccountListener obs) {
        super.removeListener(obs);
    }

    public final void fetchChildProfile(String id) {

        // Sends a DeleteChildRequest carrying the id; ChildProfileHandler reports
        // onChildProfileLoading and onChildProfileLoaded to listeners and does not touch the
        // children list.
        DeleteChildRequest request = new DeleteChildRequest(new ChildProfileHandler(this), dispatcher, id);

        RequestManager2 manager = new RequestManager2();
        manager.send(request);
    }

    public final void setAccountActive(boolean enable) {
        // The handler keeps enable and writes it to the user's isKid flag in its clearState step.
        UpdateKidStatusRequest request = new UpdateKidStatusRequest(new SettingsUpdateHandler(this, enable), dispatcher, enable);
        RequestManager2 manager = new RequestManager2();
        manager.send(request);
    }

    public static boolean hasNoParent() {
        // True when parentId is null or empty, which includes the empty string parseSettings
        // stores when the parent object has no id.
        return TextUtils.isEmpty(SessionManager2.getOfferInfo().parentId);
    }

    public final void createChild(String childName, String childEmail, String childBirthdate, boolean setsDOB) {
        // ChildrenChangeHandler only reports onChildrenChanging and onChildrenChanged; the
        // children list changes only when a fetch through refreshSettings completes.
        CreateChildRequest request = new CreateChildRequest(new ChildrenChangeHandler(this), dispatcher, childName, childEmail, childBirthdate, setsDOB);

        RequestManager2 manager = new RequestManager2();
        manager.send(request);
    }

    /**
     * Writes straight into the shared offer info; missing keys reset values, so {"enabled":true}
     * sets enabled true, active false and maxChildren 0.
     */
    public static void parseSettings(JSONObject settingsJson) {

        boolean active = settingsJson.optBoolean("active", false);
        SessionManager2.getOfferInfo().active = active;

        boolean enabled = settingsJson.optBoolean("enabled", false);
        SessionManager2.getOfferInfo().enabled = enabled;

        int maxChildren = settingsJson.optInt("max_children", 0);
        SessionManager2.getOfferInfo().maxChildren = maxChildren;

        // Parent fields are overwritten only when a parent object is present, otherwise earlier
        // values stay; optString gives "" for missing keys, so a parent of {"email":"x"} sets
        // parentId to "" and hasNoParent then returns true.
        JSONObject jsonObject = settingsJson.optJSONObject("parent");
        if (jsonObject != null) {

            String parentId = jsonObject.optString("id");
            SessionManager2.getOfferInfo().parentId = parentId;

            String parentBlogName = jsonObject.optString("blog_name");
            SessionManager2.getOfferInfo().parentBlogName = parentBlogName;

            String parentEmail = jsonObject.optString("email");
            SessionManager2.getOfferInfo().parentEmail = parentEmail;

        }


    }

    public static List<ChildProfile> parseChildren(JSONObject response) {
        ArrayList profiles = new ArrayList();

        JSONArray data;
        int index;
        try {
            // A missing results object or data array makes the method return an empty list.
            data = response.getJSONObject("results").getJSONArray("data");
            index = 0;
        } catch (JSONException e) {
            return profiles;
        }

        while (true) {
            int length;
            try {
                length = data.length();
            } catch (RuntimeException e) {
                break;
            }

            if (index >= length) {
                break;
            }

            try {
                String parentId = ((JSONObject) data.get(index)).optString("PARENT_ID");
                // A profile without parent id is the parent account itself
                boolean isParent;
                // A PARENT_ID that is missing (optString gives ""), empty or the literal text
                // "null" marks the entry as the parent; "PARENT_ID":"42" gives isParent false.
                if (!TextUtils.isEmpty(parentId) && !"null".equals(parentId)) {
                    isParent = false;
                } else {
                    isParent = true;
                }

                // getString throws when BLOG_NAME or USER_ID is absent, and the catch below drops
                // just that entry, so three entries with one lacking USER_ID yield two profiles.
                String blogName = ((JSONObject) data.get(index)).getString("BLOG_NAME");
                String userId = ((JSONObject) data.get(index)).getString("USER_ID");
                // Picture and kid flag are optional and default to an empty string and false.
                String userPicture = ((JSONObject) data.get(index)).optString("USER_PICTURE", "");
                boolean isKid = ((JSONObject) data.get(index)).optBoolean("IS_KID", false);
                profiles.add(new ChildProfile(blogName, isParent, isKid, userPicture, true, userId));
            } catch (JSONException e) {

            }

            // Incremented outside the try so a malformed entry cannot stall the loop.
            ++index;
        }

        return profiles;
    }

    /**
     * Handler for child creation; it only relays change notices to listeners.
     */
    final class ChildrenChangeHandler extends StateEvent {
        public ChildrenChangeHandler(StateObserver observer) {
            super(observer);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
            Object[] payload = request.payload;
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((ChildAccountListener) listener).onChildrenChanging();
        }

        @Override
        protected final void clearState(BaseRequest request) {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            ((ChildAccountListener) listener).onChildrenChanged();
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

    final class ChildrenFetchHandler extends StateEvent {
        public ChildrenFetchHandler(StateObserver observer) {
            super(observer);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
            Object[] payload = request.payload;
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((ChildAccountListener) listener).onChildrenLoading();
        }

        @Override
        protected final void clearState(BaseRequest request) {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            Object[] payload = request.payload;
            if (payload != null) {
                // payload[0] is expected to be a List of ChildProfile; clear then addAll swaps the
                // contents of the same list object, and a null payload leaves the list as it was
                // while the listener is still told loading finished.
                List childProfiles = (List) payload[0];
                ChildAccountManager.this.children.clear();
                ChildAccountManager.this.children.addAll(childProfiles);
            }

            ((ChildAccountListener) listener).onChildrenLoaded();
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

    final class ChildProfileHandler extends StateEvent {
        public ChildProfileHandler(StateObserver observer) {
            super(observer);
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
            DebugLog.logDebug();
            Object[] payload = request.payload;
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            DebugLog.logDebug();
            ((ChildAccountListener) listener).onChildProfileLoading();
        }

        @Override
        protected final void clearState(BaseRequest request) {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            DebugLog.logDebug();
            ((ChildAccountListener) listener).onChildProfileLoaded();
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }

    final class SettingsUpdateHandler extends StateEvent {

        private boolean enabled;

        public SettingsUpdateHandler(StateObserver observer, boolean enabled) {
            super(observer);
            this.enabled = enabled;
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(BaseRequest request) {
            DebugLog.logDebug();
            Object[] payload = request.payload;
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            // Only logs and reads the current session; no listener is called in this step.
            DebugLog.logDebug();
            SessionManager2.getCurrentSession();
        }

        @Override
        protected final void clearState(BaseRequest request) {
            // Stores the flag given to setAccountActive as the user's kid state.
            SessionManager2.getUserInfo().isKid = this.enabled;
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            DebugLog.logDebug();
            SessionManager2.getCurrentSession();
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
        }
    }
}
