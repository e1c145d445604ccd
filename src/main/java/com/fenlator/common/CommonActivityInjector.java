package com.fenlator.common;

/**
 * Marks the activity component for an activity of this package; no screen in the tree is injected through it, so it has no members.
 */
public interface CommonActivityInjector {}
