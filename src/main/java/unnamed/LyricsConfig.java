/*
 * Holds two option strings read from a JSON config, loading any previously stored JSON on a
 * background executor at construction and replacing it whenever update is called. Both paths lock
 * on the instance and go through applyConfig, which clears the load flag and cancels the pending
 * load, so a later background load cannot overwrite values set by update. The options are volatile
 * so readers see them without locking.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class LyricsConfig {
  private static final String EMPTY_OPTION = null;
  @Nullable public volatile String searchOption;
  @NonNull public volatile String myMusicOption;
  private boolean needsLoad;
  private Future loadTask;

  public LyricsConfig(@NonNull ExecutorService executorService) {
    this.searchOption = EMPTY_OPTION;
    this.myMusicOption = "default";
    this.needsLoad = true;
    this.loadTask =
        executorService.submit(
            new Runnable() {
              @Override
              public final void run() {
                LyricsConfig.this.loadFromStorage();
              }
            });
  }

  @WorkerThread
  private void loadFromStorage() {
    synchronized (this) {
      DebugLog.debug();
      // Skips the stored copy once update has already applied a config.
      if (!this.needsLoad) {
        DebugLog.debug();
        return;
      }
      String configJson =
          AppPreferences.getInstance()
              .getString("ab09uwtf8wyertcoiahseiurgaxexrpimhrt", null);
      // With nothing stored, the defaults set in the constructor stay in place.
      if (TextUtils.isEmpty(configJson)) {
        DebugLog.debug();
        return;
      }
      try {
        applyConfig(new JSONObject(configJson), false);
      } catch (JSONException e) {
        DebugLog.error();
      }
    }
  }

  @WorkerThread
  private void applyConfig(@Nullable JSONObject jsonObject, boolean persist) {
    DebugLog.debug();
    // A null config is treated as empty, so both options fall back to their defaults.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    this.needsLoad = false;
    if (this.loadTask != null) {
      // Passing false lets a load that is already running finish rather than be interrupted.
      this.loadTask.cancel(false);
      this.loadTask = null;
    }
    JSONObject json = jsonObject.optJSONObject("search");
    this.searchOption =
        json != null ? json.optString("option", EMPTY_OPTION) : EMPTY_OPTION;
    json = jsonObject.optJSONObject("mymusic_tests_2016aug");
    this.myMusicOption =
        json != null ? json.optString("option", "default") : "default";
    if (persist) {
      AppPreferences.getInstance().putString(
          "ab09uwtf8wyertcoiahseiurgaxexrpimhrt", jsonObject.toString());
      AppPreferences.getInstance().clear();
    }
    DebugLog.debug();
  }

  @WorkerThread
  public final void update(JSONObject jsonObject) {
    synchronized (this) {
      applyConfig(jsonObject, true);
    }
  }
}
