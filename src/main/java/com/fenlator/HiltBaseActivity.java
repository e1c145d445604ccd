package com.fenlator;

/**
 * Declares no members; it only groups the listed interfaces for subclasses.
 */
public abstract class HiltBaseActivity implements
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        I8.a_2 {}
