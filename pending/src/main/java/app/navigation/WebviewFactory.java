package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new RegistrationRouter.
 * newInstance skips the provider entirely.
 */
public final class WebviewFactory implements Factory<RegistrationRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public WebviewFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static WebviewFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new WebviewFactory(provider);
  }

  public static RegistrationRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new RegistrationRouter(getCarByGrzUseCase);
  }

  @Override
  public RegistrationRouter get() {
    return newInstance(provider.get());
  }
}
