package com.fenlator.common;

/**
 * The activity every routed fragment opens in (MusicContainerIntentFactory builds its intent);
 * FragmentContainerActivity hosts the fragment the intent names, with its arguments. It has no
 * members of its own to inject.
 */
public final class MusicFragmentContainerActivity extends HiltFragmentContainerActivity {
}
