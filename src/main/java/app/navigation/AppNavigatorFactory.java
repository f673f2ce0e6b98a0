/*
 * Builds NavigatorImpl objects for dependency injection from ten providers: one for m_2 and one
 * for each Router screen group. get() takes one value from every provider and hands them to
 * newInstance, which calls the NavigatorImpl constructor. create and the public constructor only
 * store the providers. The factory keeps no instance, so each get() yields a new NavigatorImpl and
 * asks every provider again.
 */
package app.navigation;

import u1.m_2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppNavigatorFactory implements Factory<NavigatorImpl> {
  /**
   * Each provider field is final and set once in the constructor; get() reads all ten on every
   * call.
   */
  private final Provider<m_2> provider;

  private final Provider<Router.TaxDetailsScreens> taxDetailsProvider;

  private final Provider<Router.CoreScreens> coreProvider;

  private final Provider<Router.AddingScreens> addingProvider;

  private final Provider<Router.MapScreens> mapProvider;

  private final Provider<Router.TaxScreens> taxProvider;

  private final Provider<Router.PaymentScreens> paymentProvider;

  private final Provider<Router.RegistrationScreens> registrationProvider;

  private final Provider<Router.EmptyScreens> emptyProvider;

  private final Provider<Router.BundleScreen> bundleProvider;

  public AppNavigatorFactory(Provider<m_2> provider,
      Provider<Router.TaxDetailsScreens> taxDetailsProvider,
      Provider<Router.CoreScreens> coreProvider, Provider<Router.AddingScreens> addingProvider,
      Provider<Router.MapScreens> mapProvider, Provider<Router.TaxScreens> taxProvider,
      Provider<Router.PaymentScreens> paymentProvider,
      Provider<Router.RegistrationScreens> registrationProvider,
      Provider<Router.EmptyScreens> emptyProvider, Provider<Router.BundleScreen> bundleProvider) {
    this.provider = provider;
    this.taxDetailsProvider = taxDetailsProvider;
    this.coreProvider = coreProvider;
    this.addingProvider = addingProvider;
    this.mapProvider = mapProvider;
    this.taxProvider = taxProvider;
    this.paymentProvider = paymentProvider;
    this.registrationProvider = registrationProvider;
    this.emptyProvider = emptyProvider;
    this.bundleProvider = bundleProvider;
  }

  public static AppNavigatorFactory create(Provider<m_2> provider,
      Provider<Router.TaxDetailsScreens> taxDetailsProvider,
      Provider<Router.CoreScreens> coreProvider, Provider<Router.AddingScreens> addingProvider,
      Provider<Router.MapScreens> mapProvider, Provider<Router.TaxScreens> taxProvider,
      Provider<Router.PaymentScreens> paymentProvider,
      Provider<Router.RegistrationScreens> registrationProvider,
      Provider<Router.EmptyScreens> emptyProvider, Provider<Router.BundleScreen> bundleProvider) {
    return new AppNavigatorFactory(provider, taxDetailsProvider, coreProvider, addingProvider, mapProvider, taxProvider, paymentProvider, registrationProvider, emptyProvider, bundleProvider);
  }

  /**
   * Arguments pass straight through in the same order as the NavigatorImpl constructor. Adding a
   * screen group therefore means changing this list, create, the constructor and get() together.
   * Callers that already hold the values can use this without any providers.
   */
  public static NavigatorImpl newInstance(m_2 getCarByGrzUseCase, Router.TaxDetailsScreens taxDetailsProvider, Router.CoreScreens coreProvider, Router.AddingScreens addingProvider, Router.MapScreens mapProvider, Router.TaxScreens taxProvider, Router.PaymentScreens paymentProvider, Router.RegistrationScreens registrationProvider, Router.EmptyScreens emptyProvider, Router.BundleScreen bundleProvider) {
    return new NavigatorImpl(getCarByGrzUseCase, taxDetailsProvider, coreProvider, addingProvider, mapProvider, taxProvider, paymentProvider, registrationProvider, emptyProvider, bundleProvider);
  }

  @Override
  public NavigatorImpl get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order, each
    // exactly once. A provider that builds a new object on each call gives every NavigatorImpl its
    // own copy.
    return newInstance(provider.get(), taxDetailsProvider.get(), coreProvider.get(), addingProvider.get(), mapProvider.get(), taxProvider.get(), paymentProvider.get(), registrationProvider.get(), emptyProvider.get(), bundleProvider.get());
  }
}
