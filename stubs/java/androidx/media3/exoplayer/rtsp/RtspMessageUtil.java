// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import androidx.media3.common.ParserException;
import com.google.common.collect.ImmutableList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parsing and writing of RTSP message lines and headers. */
public final class RtspMessageUtil {
  /** The user info of an rtsp:// URI ("user:password@host"). */
  public static final class RtspAuthUserInfo {
    public final String username;
    public final String password;

    public RtspAuthUserInfo(String username, String password) {
      this.username = username;
      this.password = password;
    }
  }

  /** The Session header: the session id and its timeout (60 s when not given). */
  public static final class RtspSessionHeader {
    public final String sessionId;
    public final long timeoutMs;

    public RtspSessionHeader(String sessionId, long timeoutMs) {
      this.sessionId = sessionId;
      this.timeoutMs = timeoutMs;
    }
  }

  public static final String CRLF = "\r\n";
  public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
  public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
  private static final Pattern SESSION_HEADER_PATTERN =
      Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
  private static final Pattern CHALLENGE_PATTERN = Pattern.compile("(\\w+) (.+)");
  private static final Pattern CHALLENGE_PARAMETER_PATTERN = Pattern.compile("(\\w+)=\"([^\"]*)\"");
  private static final String[] METHOD_NAMES = {
    "", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY",
    "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
  };

  public static String toMethodString(int method) {
    if (method <= RtspRequest.METHOD_UNSET || method >= METHOD_NAMES.length) {
      throw new IllegalStateException();
    }
    return METHOD_NAMES[method];
  }

  public static int parseMethodString(String method) {
    for (int i = 1; i < METHOD_NAMES.length; i++) {
      if (METHOD_NAMES[i].equals(method)) {
        return i;
      }
    }
    throw new IllegalArgumentException();
  }

  /** The methods of a Public header ("OPTIONS, DESCRIBE, PLAY"); null gives none. */
  public static ImmutableList<Integer> parseMethodsString(String publicHeader) {
    ImmutableList.Builder<Integer> methods = ImmutableList.builder();
    if (publicHeader == null) {
      return methods.build();
    }
    for (String method : publicHeader.split(",\\s?")) {
      methods.add(parseMethodString(method.trim()));
    }
    return methods.build();
  }

  public static RtspSessionHeader parseSessionHeader(String headerValue) throws ParserException {
    Matcher matcher = SESSION_HEADER_PATTERN.matcher(headerValue);
    if (!matcher.matches()) {
      throw ParserException.createForMalformedManifest(headerValue, null);
    }
    String timeout = matcher.group(2);
    try {
      return new RtspSessionHeader(matcher.group(1), timeout == null ? 60_000 : Integer.parseInt(timeout) * 1000L);
    } catch (NumberFormatException e) {
      throw ParserException.createForMalformedManifest(headerValue, e);
    }
  }

  /**
   * Unlike media3, which matches "Basic realm=…" and a Digest pattern with its parameters in a set
   * order and a required nonce, this stub accepts either scheme in any letter case. It reads
   * quoted parameters in any order and uses an empty nonce when none is sent.
   */
  public static RtspAuthenticationInfo parseWwwAuthenticateHeader(String headerValue)
      throws ParserException {
    Matcher matcher = CHALLENGE_PATTERN.matcher(headerValue.trim());
    if (!matcher.matches()) {
      throw ParserException.createForMalformedManifest(headerValue, null);
    }
    String scheme = matcher.group(1).toLowerCase(Locale.US);
    int mechanism;
    if (scheme.equals("basic")) {
      mechanism = RtspAuthenticationInfo.BASIC;
    } else if (scheme.equals("digest")) {
      mechanism = RtspAuthenticationInfo.DIGEST;
    } else {
      throw ParserException.createForMalformedManifest(headerValue, null);
    }
    Map<String, String> parameters = new java.util.HashMap<>();
    Matcher parameter = CHALLENGE_PARAMETER_PATTERN.matcher(matcher.group(2));
    while (parameter.find()) {
      parameters.put(parameter.group(1).toLowerCase(Locale.US), parameter.group(2));
    }
    String realm = parameters.get("realm");
    if (realm == null) {
      throw ParserException.createForMalformedManifest(headerValue, null);
    }
    return new RtspAuthenticationInfo(
        mechanism, realm, nullToEmpty(parameters.get("nonce")), nullToEmpty(parameters.get("opaque")));
  }

  /** The user info of the URI, or null when it has none or no password. */
  public static RtspAuthUserInfo parseUserInfo(Uri uri) {
    String userInfo = uri.getUserInfo();
    if (userInfo == null || !userInfo.contains(":")) {
      return null;
    }
    int colon = userInfo.indexOf(':');
    return new RtspAuthUserInfo(userInfo.substring(0, colon), userInfo.substring(colon + 1));
  }

  /** The URI without its user info. */
  public static Uri removeUserInfo(Uri uri) {
    if (uri.getUserInfo() == null) {
      return uri;
    }
    String authority = uri.getEncodedAuthority();
    return uri.buildUpon()
        .encodedAuthority(authority.substring(authority.indexOf('@') + 1))
        .build();
  }

  /** The lines of a request: request line, one line per header value, an empty line, the body. */
  public static ImmutableList<String> serializeRequest(RtspRequest request) {
    ImmutableList.Builder<String> lines = ImmutableList.builder();
    lines.add(toMethodString(request.method) + " " + request.uri + " RTSP/1.0");
    for (Map.Entry<String, String> header : request.headers.asMultiMap().entries()) {
      lines.add(header.getKey() + ": " + header.getValue());
    }
    lines.add("");
    lines.add(request.messageBody);
    return lines.build();
  }

  private static String nullToEmpty(String value) {
    return value == null ? "" : value;
  }

  private RtspMessageUtil() {}
}
