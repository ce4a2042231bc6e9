package app.support;

import android.content.Context;

import java.util.HashMap;

public final class ProviderRegistry {

	// A provider of Firebase's analytics connector; Firebase's component types are not on the class path.
	public final Object provider;
	public final HashMap entries = new HashMap();

	/**
	 * The context argument is not stored; only the provider is kept.
	 */
	public ProviderRegistry(Context context, Object p1) {
        provider = p1;
	}
}
