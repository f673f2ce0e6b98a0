/*
 * Adapts a DatabaseProvider into a DatabaseGatewayProvider: each get call asks the wrapped
 * provider for its value, casts it to Database and wraps it in a new DatabaseGateway.
 */
package database;

import di.DatabaseGatewayProvider;
import inject.DatabaseProvider;
import ru.syredex.android.common.database.Database;

public final class DatabaseProviderFactory implements DatabaseGatewayProvider {

    private final DatabaseProvider provider;

    public DatabaseProviderFactory(DatabaseProvider provider) {
        this.provider = provider;
    }

    public static DatabaseProviderFactory of(DatabaseProvider provider) {
        return new DatabaseProviderFactory(provider);
    }

    public static DatabaseGateway create(Database database) {
        return new DatabaseGateway(database);
    }

    @Override
    public DatabaseGateway get() {
        // A provided value that is not a Database throws ClassCastException here.
        return create((Database) provider.get());
    }
}
