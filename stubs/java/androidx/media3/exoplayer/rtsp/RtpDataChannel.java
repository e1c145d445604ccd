// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

/** A channel that carries one track's RTP packets. */
public interface RtpDataChannel {
  int getLocalPort();

  /** The listener for RTP data interleaved on the RTSP connection, or null for UDP. */
  RtspMessageChannel.InterleavedBinaryDataListener getInterleavedBinaryDataListener();
}
