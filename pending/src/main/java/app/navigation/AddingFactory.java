package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new AddingRouter.
 * newInstance skips the provider.
 */
public final class AddingFactory implements Factory<AddingRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public AddingFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static AddingFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new AddingFactory(provider);
  }

  public static AddingRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new AddingRouter(getCarByGrzUseCase);
  }

  @Override
  public AddingRouter get() {
    return newInstance(provider.get());
  }
}
