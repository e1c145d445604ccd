// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
// The nested classes are static and name their client in a field this$0, the name the callers
// (bodies of the library's inner-class lambdas, merged into the app's dispatchers) read.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.util.Base64;
import android.util.SparseArray;
import com.google.common.collect.ImmutableList;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The client side of one RTSP session: requests sent, responses matched to them by CSeq. */
public final class RtspClient {
  public static final int RTSP_STATE_UNINITIALIZED = -1;
  public static final int RTSP_STATE_INIT = 0;
  public static final int RTSP_STATE_READY = 1;
  public static final int RTSP_STATE_PLAYING = 2;

  public interface SessionInfoListener {
    void onSessionTimelineRequestFailed(String message, Throwable cause);
  }

  /** Takes the responses the client's message handling matched to a request. */
  public static final class MessageListener {
    public final RtspClient this$0;

    MessageListener(RtspClient client) {
      this$0 = client;
    }

    public void onDescribeResponseReceived(RtspDescribeResponse response) {
      this$0.sessionDescription = response.sessionDescription;
    }

    public void onOptionsResponseReceived(RtspOptionsResponse response) {
      this$0.supportedMethods = response.supportedMethods;
    }

    public void onPauseResponseReceived() {
      this$0.rtspState = RTSP_STATE_READY;
    }

    public void onPlayResponseReceived(RtspPlayResponse response) {
      this$0.sessionTiming = response.sessionTiming;
      this$0.rtspState = RTSP_STATE_PLAYING;
    }

    public void onSetupResponseReceived(RtspSetupResponse response) {
      this$0.sessionId = response.sessionHeader.sessionId;
      this$0.rtspState = RTSP_STATE_READY;
    }
  }

  /** Writes requests to the message channel; each one gets the next CSeq. */
  public static final class MessageSender {
    public final RtspClient this$0;
    public int cSeq;
    private RtspRequest lastRequest;

    MessageSender(RtspClient client) {
      this$0 = client;
    }

    public void sendOptionsRequest(Uri uri, String sessionId) {
      sendRequest(uri, RtspRequest.METHOD_OPTIONS, sessionId);
    }

    /** Sends the last request again with a new CSeq (and the credentials, once challenged). */
    public void retryLastRequest() {
      if (lastRequest != null) {
        sendRequest(lastRequest.uri, lastRequest.method, this$0.sessionId);
      }
    }

    private void sendRequest(Uri uri, int method, String sessionId) {
      int sequenceNumber = cSeq++;
      RtspHeaders.Builder headers = new RtspHeaders.Builder(this$0.userAgent, sessionId, sequenceNumber);
      RtspAuthenticationInfo challenge = this$0.rtspAuthenticationInfo;
      RtspMessageUtil.RtspAuthUserInfo user = this$0.rtspAuthUserInfo;
      if (challenge != null && user != null) {
        headers.add("Authorization", authorization(challenge, user, uri, method));
      }
      RtspRequest request = new RtspRequest(uri, method, headers.build(), "");
      this$0.pendingRequests.put(sequenceNumber, request);
      lastRequest = request;
      this$0.messageChannel.send(RtspMessageUtil.serializeRequest(request));
    }

    private static String authorization(
        RtspAuthenticationInfo challenge, RtspMessageUtil.RtspAuthUserInfo user, Uri uri, int method) {
      if (challenge.authenticationMechanism == RtspAuthenticationInfo.BASIC) {
        byte[] credentials = (user.username + ":" + user.password).getBytes(StandardCharsets.UTF_8);
        return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
      }
      String methodName = RtspMessageUtil.toMethodString(method);
      String ha1 = md5(user.username + ":" + challenge.realm + ":" + user.password);
      String ha2 = md5(methodName + ":" + uri);
      String response = md5(ha1 + ":" + challenge.nonce + ":" + ha2);
      return "Digest username=\"" + user.username + "\", realm=\"" + challenge.realm
          + "\", nonce=\"" + challenge.nonce + "\", uri=\"" + uri + "\", response=\"" + response + "\""
          + (challenge.opaque.isEmpty() ? "" : ", opaque=\"" + challenge.opaque + "\"");
    }

    private static String md5(String text) {
      try {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
          hex.append(String.format("%02x", b));
        }
        return hex.toString();
      } catch (NoSuchAlgorithmException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
  public final SessionInfoListener sessionInfoListener;
  public final String userAgent;
  public final RtspMessageChannel messageChannel;
  public final MessageListener messageListener = new MessageListener(this);
  public final MessageSender messageSender = new MessageSender(this);
  public Uri uri;
  public RtspMessageUtil.RtspAuthUserInfo rtspAuthUserInfo;
  public RtspAuthenticationInfo rtspAuthenticationInfo;
  public boolean receivedAuthorizationRequest;
  public int rtspState = RTSP_STATE_UNINITIALIZED;
  public String sessionId;
  public SessionDescription sessionDescription;
  public ImmutableList<Integer> supportedMethods = ImmutableList.of();
  public RtspSessionTiming sessionTiming = RtspSessionTiming.DEFAULT;

  public RtspClient(
      SessionInfoListener sessionInfoListener, String userAgent, Uri uri, RtspMessageChannel messageChannel) {
    this.sessionInfoListener = sessionInfoListener;
    this.userAgent = userAgent;
    this.uri = RtspMessageUtil.removeUserInfo(uri);
    this.rtspAuthUserInfo = RtspMessageUtil.parseUserInfo(uri);
    this.messageChannel = messageChannel;
  }

  /** Reports a failed request to the session listener. */
  public void dispatchRtspError(Throwable error) {
    sessionInfoListener.onSessionTimelineRequestFailed(error.getMessage(), error);
  }
}
