package T6;

/** Stand-in for javax.inject's Provider under the short name that the app's code uses. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
