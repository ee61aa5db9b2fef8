// Stand-in for the app-indexing service, which hands viewed screens to the Google app indexing
// SDK (outside SDK that can't be had here). It indexes nothing.
package com.garlemex.indexing;

import android.app.Activity;

public final class AppIndexerService {

    private AppIndexerService() {
    }

    /** Would report the page (its title and path) as being viewed; does nothing here. */
    public static void startView(Activity activity, String title, String path) {
    }

    /** Would report the screen as seen with the given schema.org action; does nothing here. */
    public static void indexView(Activity activity, String action) {
    }
}
