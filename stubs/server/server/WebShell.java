// Part of the backend stand-in: the web shell's files (downloads that the page asks for). The Backend makes it, and it routes its own endpoints.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class WebShell {
    private final Backend backend;
    /** Files the server holds under /files/{name}: the pictures and videos that the home page offers to save. */
    private final Map<String, byte[]> files = new HashMap<>();

    WebShell(Backend backend) {
        this.backend = backend;
        files.put("poster.png", picture(360, 640));
        files.put("clip.mp4", video(4096));
        backend.route("GET /files/*", this::file);
    }

    /** A file the server holds, typed by its name; 404 when it holds none by that name. */
    private MockResponse file(Backend.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        byte[] data = files.get(name);
        if (data == null) {
            return backend.fail(404, 404, "no such file: " + name);
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", name.endsWith(".png") ? "image/png" : "video/mp4")
                .setBody(new Buffer().write(data));
    }

    /** A poster of width x height: a red band over white, as PNG. */
    private static byte[] picture(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y < height / 3 ? 0xFF4555 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A clip in an MP4 container: its ftyp box, then an mdat box of length bytes of media data. */
    private static byte[] video(int length) {
        ByteBuffer clip = ByteBuffer.allocate(24 + 8 + length);
        clip.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        clip.putInt(8 + length).put("mdat".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < length; i++) {
            clip.put((byte) (i * 31));
        }
        return clip.array();
    }
}
