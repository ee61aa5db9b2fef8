package com.garlemex.core.api.sponge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import unnamed.AppServices;
import unnamed.QueueManager;

/**
 * Reloads a user's own data from the server after login, bypassing the cache: the user page,
 * the favourite albums and artists, and the favourite playlists (see QueueManager.loadData).
 */
public final class UpdateUserDataService {
    /** Bypass the cache (bit 31), user page (1), favourite albums (8), artists (16), playlists (256). */
    private static final int USER_DATA_MASK = 0x80000000 | 1 | 8 | 16 | 256;

    private UpdateUserDataService() {
    }

    public static void start(@NonNull Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        final QueueManager profiles = AppServices.getServiceContainer().queueManager;
        if (profiles != null) {
            profiles.loadData(userId, USER_DATA_MASK);
        }
    }
}
