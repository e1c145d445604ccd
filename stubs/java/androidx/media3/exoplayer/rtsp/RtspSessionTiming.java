// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/** The Range header of a PLAY response, in npt ("npt=start-" or "npt=start-stop", seconds). */
public final class RtspSessionTiming {
  public static final RtspSessionTiming DEFAULT = new RtspSessionTiming(0, C.TIME_UNSET);

  public static RtspSessionTiming parseTiming(String sdpRangeAttribute) throws ParserException {
    String value = sdpRangeAttribute.trim();
    if (!value.startsWith("npt=")) {
      throw ParserException.createForMalformedManifest(sdpRangeAttribute, null);
    }
    String[] range = value.substring(4).split("-", -1);
    try {
      long start = range[0].equals("now") ? 0 : (long) (Double.parseDouble(range[0]) * 1000);
      long stop =
          range.length < 2 || range[1].isEmpty()
              ? C.TIME_UNSET
              : (long) (Double.parseDouble(range[1]) * 1000);
      return new RtspSessionTiming(start, stop);
    } catch (NumberFormatException e) {
      throw ParserException.createForMalformedManifest(sdpRangeAttribute, e);
    }
  }

  public final long startTimeMs;
  public final long stopTimeMs;

  private RtspSessionTiming(long startTimeMs, long stopTimeMs) {
    this.startTimeMs = startTimeMs;
    this.stopTimeMs = stopTimeMs;
  }
}
