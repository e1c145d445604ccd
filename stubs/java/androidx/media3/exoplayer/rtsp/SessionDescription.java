// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableMap;
import java.util.Map;

/** A session description (SDP): its "a=name:value" attributes and its other "x=value" lines. */
public final class SessionDescription {
  public final ImmutableMap<String, String> attributes;
  public final ImmutableMap<String, String> fields;

  SessionDescription(Map<String, String> attributes, Map<String, String> fields) {
    this.attributes = ImmutableMap.copyOf(attributes);
    this.fields = ImmutableMap.copyOf(fields);
  }
}
