/*
 * Forwards the context-available callback to the owning activity's inject(), ignoring the context
 * itself, so injection runs once a context exists.
 */
package com.fenlator.customer.service.v3;

import androidx.activity.ComponentActivity;

public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final InjectableActivity owner;

    public ActivityContextListener(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        owner.inject();
    }
}
