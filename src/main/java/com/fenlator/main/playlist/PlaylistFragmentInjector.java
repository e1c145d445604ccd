package com.fenlator.main.playlist;

/**
 * The fragment component's injector of CurrentPlaylistFragment, under the name the Hilt bases give it.
 */
public interface PlaylistFragmentInjector extends PlaylistInjector {}
