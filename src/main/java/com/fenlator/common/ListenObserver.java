package com.fenlator.common;

/**
 * The injector interface that the activity component fills for MusicFragmentContainerActivity;
 * the activity has no members to inject, so it declares none.
 */
public interface ListenObserver {
}
