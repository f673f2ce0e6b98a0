package inject;

import javax.inject.Provider;

/** Provides the app's database, typed loosely as its factory casts it. */
public interface DatabaseProvider extends Provider<Object> {
}
