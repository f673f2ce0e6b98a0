package provider;

/** Stand-in for javax.inject's Provider under the name that the generated factories use. */
public interface InstanceProvider<T> extends T6.a_2<T> {
}
