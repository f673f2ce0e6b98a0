package app.provider;

/** The instance that InstanceProvider hands out, a new one on every get(). */
public class ProvidedInstance {
}
