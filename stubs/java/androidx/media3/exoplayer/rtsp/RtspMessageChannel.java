// Stand-in for a class of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp), which no
// registry serves. Own code, written from the app's callers: only the members they use.
// Its Sender is static and names its channel in a field this$0, the name the callers read.
package androidx.media3.exoplayer.rtsp;

import com.google.common.base.Joiner;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The connection an RTSP client talks over: message lines out, interleaved RTP data by channel. */
public final class RtspMessageChannel {
  public interface MessageListener {
    void onRtspMessageReceived(List<String> message);

    /** Told when writing a message fails while the channel is open; the client may ignore it. */
    default void onSendingFailed(List<String> message, Exception e) {}
  }

  public interface InterleavedBinaryDataListener {
    void onInterleavedBinaryDataReceived(byte[] data);
  }

  /** Writes the bytes of outgoing messages. */
  public static final class Sender {
    public final RtspMessageChannel this$0;
    public final OutputStream outputStream;

    Sender(RtspMessageChannel channel, OutputStream outputStream) {
      this$0 = channel;
      this.outputStream = outputStream;
    }

    void send(byte[] data) throws IOException {
      outputStream.write(data);
      outputStream.flush();
    }
  }

  public final MessageListener messageListener;
  public final Map<Integer, InterleavedBinaryDataListener> interleavedBinaryDataListeners = new HashMap<>();
  public final Sender sender;
  public volatile boolean closed;

  public RtspMessageChannel(MessageListener messageListener, OutputStream outputStream) {
    this.messageListener = messageListener;
    this.sender = new Sender(this, outputStream);
  }

  /** Sends the lines of one message, joined by CRLF; a failed write closes the channel. */
  public void send(List<String> message) {
    if (closed) {
      return;
    }
    try {
      sender.send(Joiner.on(RtspMessageUtil.CRLF).join(message).getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      closed = true;
    }
  }

  public void close() {
    closed = true;
  }
}
