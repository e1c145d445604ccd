// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
// Its RtpLoadInfo is static and names its period in a field this$0, the name the callers read.
package androidx.media3.exoplayer.rtsp;

import java.util.ArrayList;
import java.util.List;

/** The tracks of one RTSP session: set up once every track has a transport, then prepared. */
public final class RtspMediaPeriod {
  /** One track's load: its transport once the server chose one. */
  public static final class RtpLoadInfo implements RtpDataLoadable.EventListener {
    public final RtspMediaPeriod this$0;
    public String transport;

    public RtpLoadInfo(RtspMediaPeriod period) {
      this$0 = period;
      period.rtpLoadInfos.add(this);
    }

    @Override
    public void onTransportReady(String transport, RtpDataChannel rtpDataChannel) {
      this.transport = transport;
      RtspMessageChannel.InterleavedBinaryDataListener listener =
          rtpDataChannel.getInterleavedBinaryDataListener();
      if (listener != null) {
        this$0.rtspClient.messageChannel.interleavedBinaryDataListeners.put(
            rtpDataChannel.getLocalPort(), listener);
        this$0.isUsingRtpTcp = true;
      }
      this$0.maybeSetupTracks();
    }
  }

  public final RtspClient rtspClient;
  public final List<RtpLoadInfo> rtpLoadInfos = new ArrayList<>();
  public boolean isUsingRtpTcp;
  public boolean tracksSetUp;
  public boolean prepared;

  public RtspMediaPeriod(RtspClient rtspClient) {
    this.rtspClient = rtspClient;
  }

  /** Marks the tracks set up once every load has its transport. */
  public void maybeSetupTracks() {
    for (RtpLoadInfo loadInfo : rtpLoadInfos) {
      if (loadInfo.transport == null) {
        return;
      }
    }
    tracksSetUp = true;
  }

  /** Finishes preparing once the tracks are set up. */
  public void maybeFinishPrepare() {
    if (tracksSetUp) {
      prepared = true;
    }
  }
}
