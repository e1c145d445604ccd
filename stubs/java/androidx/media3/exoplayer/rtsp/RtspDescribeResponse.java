// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

/** A DESCRIBE response: its headers and the session description of its body. */
public final class RtspDescribeResponse {
  public final RtspHeaders headers;
  public final SessionDescription sessionDescription;

  public RtspDescribeResponse(RtspHeaders headers, SessionDescription sessionDescription) {
    this.headers = headers;
    this.sessionDescription = sessionDescription;
  }
}
