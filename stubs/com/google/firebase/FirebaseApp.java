// Stand-in for Firebase core (firebase-common): the app's Firebase products here are local stand-ins
// (no configured Firebase project or Play services). Holds the default app and its components.
package com.google.firebase;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The default Firebase app: an application context plus one instance per product component. */
public class FirebaseApp {
    /** Components this stand-in provides through {@link #get(Class)}. */
    private static final List<String> COMPONENTS = Arrays.asList(
            "com.google.firebase.crashlytics.FirebaseCrashlytics",
            "com.google.firebase.firestore.FirebaseFirestore",
            "com.google.firebase.analytics.FirebaseAnalytics");
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Initialises the default app once; later calls return the same app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context app = context.getApplicationContext();
                defaultApp = new FirebaseApp(app != null ? app : context);
            }
            return defaultApp;
        }
    }

    /**
     * The default app. The real library initialises it at process start (FirebaseInitProvider in the
     * merged manifest); here the running Application is taken the first time it is asked for.
     */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                Context app = currentApplication();
                if (app == null) {
                    throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                            + "Make sure to call FirebaseApp.initializeApp(Context) first.");
                }
                defaultApp = new FirebaseApp(app);
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The app's instance of a product component, or null for a component this stand-in lacks. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> anInterface) {
        synchronized (components) {
            Object instance = components.get(anInterface);
            if (instance == null && COMPONENTS.contains(anInterface.getName())) {
                try {
                    Constructor<T> constructor = anInterface.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    instance = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create component " + anInterface.getName(), e);
                }
                components.put(anInterface, instance);
            }
            return (T) instance;
        }
    }

    /** The running Application: the framework's current one, else the Robolectric host's. */
    private static Context currentApplication() {
        String[][] sources = {
                {"android.app.ActivityThread", "currentApplication"},
                {"org.robolectric.RuntimeEnvironment", "getApplication"}};
        for (String[] source : sources) {
            try {
                Object app = Class.forName(source[0]).getMethod(source[1]).invoke(null);
                if (app instanceof Context) {
                    return (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // not available on this host: try the next source
            }
        }
        return null;
    }
}
