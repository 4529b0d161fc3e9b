// Stand-in for the object storage the app uploads pictures to (its cloud service is not available): a local HTTP
// server on the bucket's own domain (as a custom domain bound to one bucket) that keeps each PUT object by its key,
// serves it back on GET, and, when the upload names a
// callback (x-oss-callback), posts the callback body with its ${...} variables filled to the app's server and
// answers the upload with that server's reply.
package storage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ObjectStorage {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient();
    /** Stored objects by key, and their content types. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    public ObjectStorage() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    /** Listens on 127.0.0.1:port. */
    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        String key = String.join("/", HttpUrl.parse("http://127.0.0.1" + request.getPath()).pathSegments());
        if (request.getMethod().equals("GET")) {
            byte[] bytes = objects.get(key);
            if (bytes == null) {
                return error(404, "NoSuchKey", "The specified key does not exist: " + key);
            }
            return new MockResponse().setHeader("Content-Type", types.get(key)).setBody(new Buffer().write(bytes));
        }
        if (!request.getMethod().equals("PUT")) {
            return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || request.getHeader("x-oss-security-token") == null) {
            return error(403, "AccessDenied", "The request carries no valid signature.");
        }
        byte[] bytes = request.getBody().readByteArray();
        objects.put(key, bytes);
        types.put(key, request.getHeader("Content-Type"));
        String etag = "\"" + md5(bytes) + "\"";
        String callback = request.getHeader("x-oss-callback");
        if (callback == null) {
            return new MockResponse().setHeader("ETag", etag);
        }
        JsonObject params = JsonParser.parseString(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8)).getAsJsonObject();
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            // Not a picture: its image variables stay empty.
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String pair : params.get("callbackBody").getAsString().split("&")) {
            int eq = pair.indexOf('=');
            String value = pair.substring(eq + 1)
                    .replace("${object}", key)
                    .replace("${size}", String.valueOf(bytes.length))
                    .replace("${mimeType}", mimeType(bytes))
                    .replace("${imageInfo.height}", image == null ? "" : String.valueOf(image.getHeight()))
                    .replace("${imageInfo.width}", image == null ? "" : String.valueOf(image.getWidth()));
            form.add(pair.substring(0, eq), value);
        }
        Request post = new Request.Builder().url(params.get("callbackUrl").getAsString()).post(form.build()).build();
        try (Response reply = client.newCall(post).execute()) {
            if (!reply.isSuccessful()) {
                return error(203, "CallbackFailed", "The callback answered " + reply.code());
            }
            return new MockResponse().setHeader("ETag", etag).setHeader("Content-Type", "application/json")
                    .setBody(reply.body().string());
        } catch (IOException e) {
            return error(203, "CallbackFailed", "The callback could not be reached: " + e.getMessage());
        }
    }

    /** The picture type that the object's first bytes tell. */
    private static String mimeType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder text = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                text.append(String.format("%02X", b & 0xff));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse error(int code, String error, String message) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>"
                        + message + "</Message></Error>");
    }
}
