package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new PrepayRouter.
 * newInstance skips the provider.
 */
public final class PaymentFactory implements Factory<PrepayRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public PaymentFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static PaymentFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new PaymentFactory(provider);
  }

  public static PrepayRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new PrepayRouter(getCarByGrzUseCase);
  }

  @Override
  public PrepayRouter get() {
    return newInstance(provider.get());
  }
}
