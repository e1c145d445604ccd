// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

/** Holds the RTSP playback errors the client reports. */
public final class RtspMediaSource {
  public static class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
      super(message);
    }

    public RtspPlaybackException(Throwable cause) {
      super(cause);
    }

    public RtspPlaybackException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /** The server does not take RTP over UDP. */
  public static final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
    public RtspUdpUnsupportedTransportException(String message) {
      super(message);
    }
  }

  private RtspMediaSource() {}
}
