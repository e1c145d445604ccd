package com.fenlator.common.guide;

/**
 * Declares no members, so implementing it adds no methods to write.
 */
public interface GuideMarker {
    // marker interface
}
