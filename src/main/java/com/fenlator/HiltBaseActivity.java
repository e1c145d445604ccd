package com.fenlator;

/**
 * Declares no members; it only groups the listed interfaces for subclasses.
 */
public abstract class HiltBaseActivity implements
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
