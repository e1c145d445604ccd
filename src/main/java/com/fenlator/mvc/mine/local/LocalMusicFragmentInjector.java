package com.fenlator.mvc.mine.local;

/**
 * The fragment component's injector of LocalMusicFragment, under the name the Hilt bases give it.
 */
public interface LocalMusicFragmentInjector extends LocalMusicInjector {}
