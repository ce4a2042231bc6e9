package app.support;

import android.content.Context;

import connector.Factory;
import inject.Provider;

import java.util.HashMap;

public final class ProviderRegistry {

	public final Provider<Factory> provider;
	public final HashMap entries = new HashMap();

	/**
	 * The context argument is not stored; only the provider is kept.
	 */
	public ProviderRegistry(Context context, Provider<Factory> p1) {
        provider = p1;
	}
}
