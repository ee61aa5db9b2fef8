package unnamed;

/**
 * The usage counters UsageTracker keeps per user and sends in the usage report.
 */
public enum UsageKey {
    launch,
    duration,
    nbTracks,
    data3g,
    dataWifi,
    dataTransfer,
    nbWebradios,
    syncAlbums,
    syncPlaylists,
    syncTracks,
    nbSearches,
    nbSessions,
    nbStreaming,
    nbOffline
}
