package n6;

/** Stand-in for Dagger's Factory under the short name that the app's code uses. */
public interface b_2<T> extends dagger.internal.Factory<T>, T6.a_2<T> {
}
