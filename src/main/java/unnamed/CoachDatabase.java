/*
 * Names the coach SQLite database and its schema version, and defines its three tables, keeping
 * each in a public field for direct use.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class CoachDatabase extends DatabaseHelper {

    /**
     * Bumping this runs the tables' upgrade; ConfigsTable recreates itself when coming from
     * version 1.
     */
    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "coach.db";

    public CoachDatabase(@NonNull Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    @NonNull
    @Override
    protected final List<DatabaseTable> defineTables() {
        final List<DatabaseTable> result = new ArrayList<>(2);
        // Fields are assigned here, so they stay null until defineTables runs.
        result.add(this.samplesTable = new SamplesTable(this));
        result.add(this.configsTable = new ConfigsTable(this));
        result.add(this.statsTable = new StatsTable(this));
        return result;
    }

    public SamplesTable samplesTable;
    public ConfigsTable configsTable;
    public StatsTable statsTable;
}
