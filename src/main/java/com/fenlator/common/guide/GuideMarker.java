package com.fenlator.common.guide;

/**
 * The store of each guide's impressions and completion.
 */
public interface GuideMarker {
    FeatureGuideState loadState(FeatureGuideSpec spec, String scopeId);

    void markCompleted(FeatureGuideSpec spec, String scopeId);
}
