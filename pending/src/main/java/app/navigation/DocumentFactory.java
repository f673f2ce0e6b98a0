package app.navigation;

import app.domain.GetCarByGrzUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Every get() asks the provider for a GetCarByGrzUseCase and returns a new DocumentRouter.
 * newInstance skips the provider.
 */
public final class DocumentFactory implements Factory<DocumentRouter> {
  private final Provider<GetCarByGrzUseCase> provider;

  public DocumentFactory(Provider<GetCarByGrzUseCase> provider) {
    this.provider = provider;
  }

  public static DocumentFactory create(Provider<GetCarByGrzUseCase> provider) {
    return new DocumentFactory(provider);
  }

  public static DocumentRouter newInstance(GetCarByGrzUseCase getCarByGrzUseCase) {
    return new DocumentRouter(getCarByGrzUseCase);
  }

  @Override
  public DocumentRouter get() {
    return newInstance(provider.get());
  }
}
