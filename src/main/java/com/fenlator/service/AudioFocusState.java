/*
 * Holds two mutable audio-focus flags and an immutable value type, AudioFocusDecision, that
 * bundles five yes/no actions for a focus change. A decision is built with a bit mask that can
 * force any action to false, and it compares, hashes and prints by those five flags.
 */
package com.fenlator.service;

public final class AudioFocusState {

    public boolean duckingActive;
    public boolean playbackPaused;

    public static final class AudioFocusDecision {
        public final boolean abandonFocus;
        public final boolean duckVolume;
        public final boolean pausePlayback;
        public final boolean resumePlayback;
        public final boolean restoreVolume;

        /**
         * Passes mask 31, which sets all five bits, so every action starts false whatever the
         * other arguments are.
         */
        public AudioFocusDecision() {
            this(false, false, false, false, false, 31);
        }

        /**
         * Each mask bit, when set, forces one flag to false before it is stored: 1 restoreVolume,
         * 2 pausePlayback, 4 resumePlayback, 8 abandonFocus, 16 duckVolume. For example, mask 6
         * with all arguments true keeps restoreVolume, abandonFocus and duckVolume true and clears
         * pause and resume.
         */
        public AudioFocusDecision(boolean restoreVolume, boolean pausePlayback, boolean resumePlayback, boolean abandonFocus, boolean duckVolume, int mask) {
            restoreVolume = (mask & 1) != 0 ? false : restoreVolume;
            pausePlayback = (mask & 2) != 0 ? false : pausePlayback;
            resumePlayback = (mask & 4) != 0 ? false : resumePlayback;
            abandonFocus = (mask & 8) != 0 ? false : abandonFocus;
            duckVolume = (mask & 16) != 0 ? false : duckVolume;
            this.restoreVolume = restoreVolume;
            this.pausePlayback = pausePlayback;
            this.resumePlayback = resumePlayback;
            this.abandonFocus = abandonFocus;
            this.duckVolume = duckVolume;
        }

        @Override
        public final int hashCode() {
            // Folds the five flags with the multiplier 31 in the same order that equals checks
            // them, so equal decisions give equal hashes.
            int result = (((Boolean.hashCode(this.restoreVolume) * 31 + Boolean.hashCode(this.pausePlayback)) * 31 + Boolean.hashCode(this.resumePlayback)) * 31 + Boolean.hashCode(this.abandonFocus)) * 31;
            return Boolean.hashCode(this.duckVolume) + result;
        }

        @Override
        public final String toString() {
            return new StringBuilder("AudioFocusDecision(restoreVolume=").append(this.restoreVolume).append(", pausePlayback=")
                    .append(this.pausePlayback).append(", resumePlayback=").append(this.resumePlayback).append(", abandonFocus=").append(this.abandonFocus)
                    .append(", duckVolume=").append(this.duckVolume).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AudioFocusDecision)) {
                return false;
            }
            AudioFocusDecision audioFocusDecision = (AudioFocusDecision) obj;
            return this.restoreVolume == audioFocusDecision.restoreVolume && this.pausePlayback == audioFocusDecision.pausePlayback && this.resumePlayback == audioFocusDecision.resumePlayback && this.abandonFocus == audioFocusDecision.abandonFocus && this.duckVolume == audioFocusDecision.duckVolume;
        }
    }

}
