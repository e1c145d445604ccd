package com.fenlator.mvc.discover.playlist.square;

/**
 * The list form of the playlist square: a LoadSirFragment of playlists of type T whose component
 * holder is PlaylistSquareGenericBaseFragment, which attaches only as this type.
 */
public abstract class GenericPlaylistSquareFragment<T> extends PlaylistSquareGenericBaseFragment<T> {
}
