/*
 * Gives the DatabaseGateway provider its own type, derived from javax.inject's Provider.
 */
package di;

import database.DatabaseGateway;
import javax.inject.Provider;

public interface DatabaseGatewayProvider extends Provider<DatabaseGateway> {
}
