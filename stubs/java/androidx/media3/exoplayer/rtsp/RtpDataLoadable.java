// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

/** Loads one track's RTP data; tells its listener once the transport is known. */
public final class RtpDataLoadable {
  public interface EventListener {
    void onTransportReady(String transport, RtpDataChannel rtpDataChannel);
  }

  public final EventListener eventListener;

  public RtpDataLoadable(EventListener eventListener) {
    this.eventListener = eventListener;
  }
}
