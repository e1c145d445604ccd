/*
 * Immutable record of a feature guide's impressions count, completion flag and last-shown time,
 * with equality and hashing over all three fields.
 */
package com.fenlator.common.guide;

/**
 * 功能引导的展示状态
 */
public final class FeatureGuideState {
    public final int impressions;
    public final boolean completed;
    public final long lastShownAt;

    public FeatureGuideState() {
        // Default state: zero impressions, not completed, lastShownAt 0.
        this(0, 0L, false);
    }

    /**
     * Parameter order is impressions, lastShownAt, completed, which differs from the field order.
     */
    public FeatureGuideState(int impressions, long lastShownAt, boolean completed) {
        this.impressions = impressions;
        this.completed = completed;
        this.lastShownAt = lastShownAt;
    }

    @Override
    public int hashCode() {
        // Folds impressions, then completed, then lastShownAt with multiplier 31; it uses the same
        // fields as equals, so equal states hash equally.
        int h = Integer.hashCode(impressions) * 31;
        h = (h + Boolean.hashCode(completed)) * 31;
        h = Long.hashCode(lastShownAt) + h;
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FeatureGuideState)) return false;
        FeatureGuideState other = (FeatureGuideState) obj;
        if (impressions != other.impressions) return false;
        if (completed != other.completed) return false;
        if (lastShownAt != other.lastShownAt) return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FeatureGuideState(impressions=");
        sb.append(impressions);
        sb.append(", completed=");
        sb.append(completed);
        sb.append(", lastShownAt=");
        sb.append(lastShownAt);
        sb.append(")");
        return sb.toString();
    }
}
