// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

/** A SETUP response: the session header and the transport the server chose. */
public final class RtspSetupResponse {
  public final int status;
  public final RtspMessageUtil.RtspSessionHeader sessionHeader;
  public final String transport;

  public RtspSetupResponse(int status, RtspMessageUtil.RtspSessionHeader sessionHeader, String transport) {
    this.status = status;
    this.sessionHeader = sessionHeader;
    this.transport = transport;
  }
}
