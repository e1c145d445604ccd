// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import java.util.List;

/** Header lines of an RTSP message, by name, in the order they came. */
public final class RtspHeaders {
  public static final class Builder {
    private final ImmutableListMultimap.Builder<String, String> namesAndValues =
        new ImmutableListMultimap.Builder<>();

    public Builder() {}

    public Builder(String userAgent, String sessionId, int cSeq) {
      this();
      add("User-Agent", userAgent);
      add("CSeq", String.valueOf(cSeq));
      if (sessionId != null) {
        add("Session", sessionId);
      }
    }

    public Builder add(String headerName, String headerValue) {
      namesAndValues.put(headerName.trim(), headerValue.trim());
      return this;
    }

    /** Adds "Name: value" lines; a line without a colon is skipped. */
    public Builder addAll(List<String> headers) {
      for (String header : headers) {
        int colon = header.indexOf(':');
        if (colon > 0) {
          add(header.substring(0, colon), header.substring(colon + 1));
        }
      }
      return this;
    }

    public RtspHeaders build() {
      return new RtspHeaders(namesAndValues.build());
    }
  }

  private final ImmutableListMultimap<String, String> namesAndValues;

  private RtspHeaders(ImmutableListMultimap<String, String> namesAndValues) {
    this.namesAndValues = namesAndValues;
  }

  public ImmutableListMultimap<String, String> asMultiMap() {
    return namesAndValues;
  }

  /** The last value of the header, or null; names match without regard to case. */
  public String get(String headerName) {
    ImmutableList<String> values = values(headerName);
    return values.isEmpty() ? null : values.get(values.size() - 1);
  }

  public ImmutableList<String> values(String headerName) {
    ImmutableList.Builder<String> values = ImmutableList.builder();
    for (String name : namesAndValues.keySet()) {
      if (name.equalsIgnoreCase(headerName)) {
        values.addAll(namesAndValues.get(name));
      }
    }
    return values.build();
  }
}
