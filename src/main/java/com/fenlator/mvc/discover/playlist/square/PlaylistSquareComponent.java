package com.fenlator.mvc.discover.playlist.square;

/**
 * Type that PlaylistSquareBaseFragment's generated component is cast to. It declares no methods.
 */
public interface PlaylistSquareComponent {
}
