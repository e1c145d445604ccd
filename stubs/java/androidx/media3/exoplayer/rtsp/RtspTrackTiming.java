// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import com.google.common.collect.ImmutableList;

/** One entry of an RTP-Info header ("url=...;seq=...;rtptime=..."), entries split by commas. */
public final class RtspTrackTiming {
  public static ImmutableList<RtspTrackTiming> parseTrackTiming(String rtpInfoAttributeString, Uri sessionUri)
      throws ParserException {
    ImmutableList.Builder<RtspTrackTiming> list = ImmutableList.builder();
    for (String perTrack : rtpInfoAttributeString.split(",")) {
      Uri uri = null;
      int sequenceNumber = C.INDEX_UNSET;
      long rtpTimestamp = C.TIME_UNSET;
      for (String attribute : perTrack.split(";")) {
        int equals = attribute.indexOf('=');
        if (equals <= 0) {
          throw ParserException.createForMalformedManifest(attribute, null);
        }
        String name = attribute.substring(0, equals).trim();
        String value = attribute.substring(equals + 1).trim();
        try {
          // Names other than url, seq and rtptime are skipped in this stub, whereas media3 rejects
          // such an attribute as malformed.
          if (name.equals("url")) {
            Uri url = Uri.parse(value);
            uri = url.isAbsolute() ? url : sessionUri.buildUpon().appendEncodedPath(value).build();
          } else if (name.equals("seq")) {
            sequenceNumber = Integer.parseInt(value);
          } else if (name.equals("rtptime")) {
            rtpTimestamp = Long.parseLong(value);
          }
        } catch (NumberFormatException e) {
          throw ParserException.createForMalformedManifest(attribute, e);
        }
      }
      // Only a missing url is rejected here, whereas media3 also rejects a track that has neither
      // seq nor rtptime.
      if (uri == null) {
        throw ParserException.createForMalformedManifest(perTrack, null);
      }
      list.add(new RtspTrackTiming(rtpTimestamp, sequenceNumber, uri));
    }
    return list.build();
  }

  public final long rtpTimestamp;
  public final int sequenceNumber;
  public final Uri uri;

  private RtspTrackTiming(long rtpTimestamp, int sequenceNumber, Uri uri) {
    this.rtpTimestamp = rtpTimestamp;
    this.sequenceNumber = sequenceNumber;
    this.uri = uri;
  }
}
