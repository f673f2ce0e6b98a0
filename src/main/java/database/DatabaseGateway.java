package database;

import ru.syredex.android.common.database.Database;

/** The app's way in to its database. */
public final class DatabaseGateway {
    private final Database database;

    public DatabaseGateway(Database database) {
        this.database = database;
    }
}
