// Stand-in for blankj utilcode's Utils: the served utilcode 1.30.7 needs AndroidX. Holds the Application and the live activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {

    /** Live activities, the top one last. */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static Application app;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    /** Takes the context's Application (and the activity itself, when one calls). */
    public static void init(Context context) {
        use((Application) context.getApplicationContext());
        if (context instanceof Activity) {
            toTop((Activity) context);
        }
    }

    public static Application getApp() {
        try {
            Object current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != null) {
                use((Application) current);
            }
        } catch (ReflectiveOperationException ignored) {
            // keep the one given to init
        }
        // When reflection fails and init was never called, this stub returns null, whereas
        // utilcode's getApp throws a NullPointerException.
        return app;
    }

    private static synchronized void use(Application application) {
        if (application != app) {
            if (app != null) {
                app.unregisterActivityLifecycleCallbacks(CALLBACKS);
            }
            ACTIVITIES.clear();
            app = application;
            app.registerActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    private static void toTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
