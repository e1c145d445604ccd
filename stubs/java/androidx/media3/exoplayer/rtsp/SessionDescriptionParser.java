// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.ParserException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the lines of an SDP body; a line that is not "x=value" is malformed. */
public final class SessionDescriptionParser {
  public static SessionDescription parse(String sdpString) throws ParserException {
    Map<String, String> attributes = new LinkedHashMap<>();
    Map<String, String> fields = new LinkedHashMap<>();
    for (String line : sdpString.split("\\r?\\n")) {
      if (line.isEmpty()) {
        continue;
      }
      if (line.length() < 2 || line.charAt(1) != '=') {
        throw ParserException.createForMalformedManifest("Malformed SDP line: " + line, null);
      }
      String value = line.substring(2);
      if (line.charAt(0) == 'a') {
        int colon = value.indexOf(':');
        attributes.put(colon < 0 ? value : value.substring(0, colon), colon < 0 ? "" : value.substring(colon + 1));
      } else {
        fields.put(line.substring(0, 1), value);
      }
    }
    return new SessionDescription(attributes, fields);
  }

  private SessionDescriptionParser() {}
}
