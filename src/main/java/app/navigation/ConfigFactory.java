/*
 * Supplies ConfigRouter objects: get() takes a ConfigSource from the provider and passes it to
 * newInstance, which builds a new ConfigRouter on every call.
 */
package app.navigation;

import app.config.ConfigSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<ConfigRouter> {
  private final Provider<ConfigSource> provider;

  public ConfigFactory(Provider<ConfigSource> provider) {
    this.provider = provider;
  }

  public static ConfigFactory create(Provider<ConfigSource> provider) {
    return new ConfigFactory(provider);
  }

  /**
   * Callers that already hold a ConfigSource can build a router here without a provider.
   */
  public static ConfigRouter newInstance(ConfigSource configRepository) {
    return new ConfigRouter(configRepository);
  }

  @Override
  public ConfigRouter get() {
    return newInstance(provider.get());
  }
}
