package stubs.backend.area;

import com.google.gson.JsonObject;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Error reports (diagnostics.error.ErrorReportUploadWorker): an upload token and object key for a
 * report, then the report itself (gzip JSON, base64) under that key. Stored reports are kept by key.
 */
public final class DiagnosticsArea implements Area {

    /** Object key -> the token it was issued with. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Object key -> the stored report bytes. */
    private final Map<String, byte[]> reports = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        // POST /v3/diagnostics/error-reports/upload-token {installId, fileName, fatal, size, sha256}
        routes.post("/v3/diagnostics/error-reports/upload-token", req -> {
            JsonObject body = req.json();
            String site = req.header("Site-Id");
            String fileName = State.text(body, "fileName");
            if (site == null || fileName == null || fileName.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "bad_request");
            String installId = State.text(body, "installId");
            String key = "error-reports/" + site + "/" + (installId == null || installId.isEmpty() ? "unknown" : installId) + "/" + fileName;
            String token = UUID.randomUUID().toString();
            tokens.put(key, token);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("key", key);
            return Reply.ok(data);
        });
        // POST /v3/diagnostics/error-reports/upload {token, key, sha256, content}
        routes.post("/v3/diagnostics/error-reports/upload", req -> upload(req));
    }

    private Reply upload(Req req) {
        JsonObject body = req.json();
        String key = State.text(body, "key");
        String token = State.text(body, "token");
        if (key == null || token == null || !token.equals(tokens.get(key))) {
            return Reply.fail(Reply.BAD_REQUEST, "error_log_upload_token_invalid");
        }
        byte[] content;
        try {
            content = Base64.getDecoder().decode(State.text(body, "content"));
        } catch (RuntimeException e) {
            return Reply.fail(Reply.BAD_REQUEST, "error_log_content_invalid");
        }
        if (!sha256(content).equals(State.text(body, "sha256"))) {
            return Reply.fail(Reply.BAD_REQUEST, "error_log_checksum_mismatch");
        }
        tokens.remove(key);
        reports.put(key, content);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("size", content.length);
        return Reply.ok(data);
    }

    private static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
