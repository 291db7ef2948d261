/*
 * Acting as an Application's activity lifecycle callbacks, this class passes the first activity
 * that Android creates to the given consumer, exactly once, and ignores every other lifecycle
 * event.
 */
package com.privotra.firebase.Core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Hands the first activity created, the game's own, to the consumer, once; later activities, such
 * as an ad network's full-screen one, are not handed on.
 */
public class AppActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Null once used, so it marks that the first activity was already handed on; a null from the
     * constructor means no activity is ever passed.
     */
    private Consumer<Activity> onFirstActivityCreated;

    public AppActivityLifecycle(Consumer<Activity> onFirstActivityCreated) {
        this.onFirstActivityCreated = onFirstActivityCreated;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(onFirstActivityCreated == null)
            return;

        Consumer<Activity> consumer = onFirstActivityCreated;
        // Cleared before the consumer runs, so an activity created during that call, or a consumer
        // that throws, never leads to a second call.
        onFirstActivityCreated = null;
        consumer.accept(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
