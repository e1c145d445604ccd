// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableList;
import java.util.List;

/** A PLAY response: the played range and the RTP-Info of each track. */
public final class RtspPlayResponse {
  public final int status;
  public final RtspSessionTiming sessionTiming;
  public final ImmutableList<RtspTrackTiming> trackTimingList;

  public RtspPlayResponse(int status, RtspSessionTiming sessionTiming, List<RtspTrackTiming> trackTimingList) {
    this.status = status;
    this.sessionTiming = sessionTiming;
    this.trackTimingList = ImmutableList.copyOf(trackTimingList);
  }
}
