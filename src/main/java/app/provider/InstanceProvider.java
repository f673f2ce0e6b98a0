/*
 * Supplies one shared provider whose get call builds a new ProvidedInstance each time, so only the
 * provider is a singleton.
 */
package app.provider;

import javax.inject.Provider;

public final class InstanceProvider implements Provider<ProvidedInstance> {

	public static InstanceProvider shared() {
		return Holder.getInstance();
	}

	public static ProvidedInstance newHolder() {
		return new ProvidedInstance();
	}

	// Lazily initialised singleton holder
	private static abstract class Holder {

		private final static InstanceProvider instance = new InstanceProvider();

		static InstanceProvider getInstance() {
			return instance;
		}
	}

	@Override
	public ProvidedInstance get() {
		// Nothing is cached here, so two get calls never return the same object.
		return newHolder();
	}
}
