package playback

/** The host of playback; its [Dispatcher] posts [PendingWork] to run later. */
class PlaybackHost {
    class Dispatcher
}
