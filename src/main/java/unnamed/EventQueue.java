package unnamed;

/**
 * Events the live client could not send: kept in the backup file and sent again, in their order,
 * after the next successful send.
 */
public final class EventQueue {
    public BackupFile backupFile;

    public final void backup(String message) {
        backupFile.append(message);
    }

    public final void flush() {
        LiveClient liveClient = AppGlobals.getAppState().liveClient;
        boolean failed = false;
        for (String message : backupFile.takeAll()) {
            if (failed || !liveClient.sendRaw(message)) {
                failed = true;
                backupFile.append(message);
            }
        }
    }
}
