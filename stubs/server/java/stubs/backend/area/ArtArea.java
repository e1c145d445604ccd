package stubs.backend.area;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The images the seed's URLs name (covers, banners, avatars, notice and splash pictures, comic
 * pages): GET /img/{kind}/{file} and /img/{kind}/{folder}/{file}. Each is a plain PNG of one
 * colour: the kind gives its hue (covers blue, comic pages orange, ...) and the file shifts it a
 * little, so neighbouring pictures tell apart. The seed writes the stand-in's own address as
 * {@link stubs.backend.BackendStandIn#SEED_ADDRESS}; every answer names the address it was asked on.
 */
public final class ArtArea implements Area {

    /** kind -> {width, height, hue in degrees}. */
    private static final Map<String, int[]> KINDS = Map.of(
            "cover", new int[] {300, 400, 210},
            "banner", new int[] {750, 300, 150},
            "avatar", new int[] {120, 120, 280},
            "comic", new int[] {360, 540, 30},
            "notice", new int[] {600, 300, 100},
            "splash", new int[] {360, 640, 330},
            "identity", new int[] {120, 120, 250});

    /** The width and height of a comic page, as the chapter content names them. */
    public static final int[] COMIC_PAGE = {KINDS.get("comic")[0], KINDS.get("comic")[1]};

    private final Map<String, byte[]> made = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        routes.get("/img/{kind}/{file}", this::image);
        routes.get("/img/{kind}/{folder}/{file}", this::image);
    }

    private Reply image(Req req) {
        int[] kind = KINDS.get(req.pathParam("kind"));
        if (kind == null || !req.pathParam("file").endsWith(".png")) {
            return Reply.fail(404, 404, "no such image: " + req.path());
        }
        return Reply.file("image/png", made.computeIfAbsent(req.path(), path -> {
            float hue = ((kind[2] + Math.floorMod(path.hashCode(), 5) * 8) % 360) / 360f;
            return png(kind[0], kind[1], java.awt.Color.HSBtoRGB(hue, 0.45f, 0.85f));
        }));
    }

    /** A PNG of [width] x [height] pixels, every one of the colour [rgb]. */
    private static byte[] png(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) zip.write(row);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
