package inject;

/** Stand-in for Dagger's Factory under the name that the generated factories use. */
public interface InstanceFactory<T> extends n6.b_2<T> {
}
