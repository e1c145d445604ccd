package com.fenlator.mvc.discover.playlist.square;

/**
 * Type that PlaylistSquareGenericBaseFragment's generated component is cast to. It declares no methods.
 */
public interface GenericPlaylistSquareComponent {
}
