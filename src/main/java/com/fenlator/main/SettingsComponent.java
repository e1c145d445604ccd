package com.fenlator.main;

/** Hilt injector of SettingsActivity, which has no members to inject. */
public interface SettingsComponent {
}
