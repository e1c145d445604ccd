/*
 * Closed set of six playback states, each a subclass with one shared INSTANCE; none overrides
 * equals, so a state is matched by identity or instanceof.
 */
package com.fenlator.service;

public abstract class PlaybackState {

    public static final class IdleState extends PlaybackState {
        /**
         * Created once in the static initializer; callers compare against this shared object.
         */
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class BufferingState extends PlaybackState {
        public static final BufferingState INSTANCE = new BufferingState();
    }

    public static final class PlayingState extends PlaybackState {
        public static final PlayingState INSTANCE = new PlayingState();
    }

    public static final class PausedState extends PlaybackState {
        public static final PausedState INSTANCE = new PausedState();
    }

    public static final class StoppedState extends PlaybackState {
        public static final StoppedState INSTANCE = new StoppedState();
    }

    public static final class ErrorState extends PlaybackState {
        public static final ErrorState INSTANCE = new ErrorState();
    }

    // Named for what the service publishes: StoppedState while a chapter plays (ready, playing),
    // PlayingState once stopped (idle, or stopped by the sleep timer).
    public static final StoppedState Playing = StoppedState.INSTANCE;
    public static final PlayingState Stopped = PlayingState.INSTANCE;
    /**
     * Error simply names ErrorState.INSTANCE, unlike the two swapped aliases above.
     */
    public static final ErrorState Error = ErrorState.INSTANCE;
}
