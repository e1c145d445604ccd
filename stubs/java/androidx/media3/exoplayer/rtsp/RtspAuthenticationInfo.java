// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

/** A WWW-Authenticate challenge: its scheme (BASIC or DIGEST), realm, nonce and opaque. */
public final class RtspAuthenticationInfo {
  public static final int BASIC = 1;
  public static final int DIGEST = 2;

  public final int authenticationMechanism;
  public final String realm;
  public final String nonce;
  public final String opaque;

  public RtspAuthenticationInfo(int authenticationMechanism, String realm, String nonce, String opaque) {
    this.authenticationMechanism = authenticationMechanism;
    this.realm = realm;
    this.nonce = nonce;
    this.opaque = opaque;
  }
}
