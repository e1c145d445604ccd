package com.fenlator.service;

/**
 * Holds, under the names the Hilt bases give them, the entry points of the playback service.
 */
public interface PlayerService {

    /**
     * Marks the singleton component as the playback service's entry point. It can't carry
     * PlayerHolder.PlayerProvider's get(): the component also implements ProfileProvider, whose
     * get() returns another type.
     */
    interface PlayerProvider {}
}
