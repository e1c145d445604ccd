package com.fenlator.customer.service.v3;

import androidx.activity.ComponentActivity;

public final class ActivityContextListener implements d.b_2 {
    final InjectableActivity owner;

    public ActivityContextListener(InjectableActivity owner) {
        this.owner = owner;
    }

    /**
     * Called when the activity's context becomes available, and triggers injection.
     */
    @Override
    public final void a(ComponentActivity activity) {
        owner.inject();
    }
}
