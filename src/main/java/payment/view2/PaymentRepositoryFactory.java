/*
 * Supplies PaymentRepository instances to the dependency-injection graph: get() resolves the three
 * InstanceProvider fields on every call, casts their results to the repository constructor's types
 * and passes them through newInstance, so each call yields a new repository.
 */
package payment.view2;

import coroutines.CoroutineDispatcherProvider;

import inject.InstanceFactory;

import preferences.PreferencesManager;

import provider.InstanceProvider;

import ru.syredex.android.common.database.Database;

// Builds a PaymentRepository from the injected dependency providers.
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentRepositoryFactory implements InstanceFactory {
  private final InstanceProvider databaseProvider;

  // Supplies the PreferencesManager argument in get().
  private final InstanceProvider serviceProvider;

  // Supplies the CoroutineDispatcherProvider argument in get().
  private final InstanceProvider settingsProvider;

  public PaymentRepositoryFactory(InstanceProvider databaseProvider,
      InstanceProvider serviceProvider,
      InstanceProvider settingsProvider) {
    this.databaseProvider = databaseProvider;
    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PaymentRepository get() {
    // A provider that returns an object of another type fails here with ClassCastException.
    return newInstance((Database) databaseProvider.get(),
        (PreferencesManager) serviceProvider.get(),
        (CoroutineDispatcherProvider) settingsProvider.get());
  }

  public static PaymentRepositoryFactory create(InstanceProvider databaseProvider,
      InstanceProvider serviceProvider,
      InstanceProvider settingsProvider) {
    return new PaymentRepositoryFactory(databaseProvider, serviceProvider, settingsProvider);
  }

  // Builds the repository from ready instances without going through the providers.
  public static PaymentRepository newInstance(Database database, PreferencesManager service,
      CoroutineDispatcherProvider settings) {
    return new PaymentRepository(database, service, settings);
  }
}
