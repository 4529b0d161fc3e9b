// Part of the backend stand-in: photo uploads (object-storage credentials, uploaded resources). The Backend makes it, and it routes its own endpoints.
package server;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class Photos {
    private final Backend backend;
    /** The address of the app's bucket in the object storage, as the server's configuration names it. */
    String storage = "";
    /** Uploaded pictures by resource id: their address in the object storage. */
    private final Map<String, String> pictures = new HashMap<>();
    private int nextPictureId = 5001;

    Photos(Backend backend) {
        this.backend = backend;
        backend.route("GET /v4/oss/stsToken", this::stsToken);
        backend.route("POST /v4/oss/upload/callback", this::uploadCallback);
        backend.route("GET /v4/user/matting/num", this::mattingNum);
    }

    /** Short-lived upload credentials for the object storage, in the STS answer the storage SDK reads. */
    private MockResponse stsToken(Backend.Call call) {
        JsonObject body = new JsonObject();
        body.addProperty("StatusCode", 200);
        body.addProperty("AccessKeyId", "STS." + backend.token());
        body.addProperty("AccessKeySecret", backend.token());
        body.addProperty("SecurityToken", backend.token());
        body.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        return backend.json(200, body);
    }

    /**
     * The object storage reports an upload by a user (CallBackBean): the picture becomes a resource with an id,
     * its address and its size in pixels.
     */
    private MockResponse uploadCallback(Backend.Call call) {
        String object = call.param("filename");
        if (object.isEmpty() || call.param("uid").isEmpty()) {
            return backend.fail(200, 0, "上传失败");
        }
        String id = String.valueOf(nextPictureId++);
        pictures.put(id, storage + "/" + object);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("picUrl", pictures.get(id));
        data.addProperty("width", Backend.toInt(call.param("width")));
        data.addProperty("height", Backend.toInt(call.param("height")));
        return backend.ok(data);
    }

    /** The cut-outs the session's user has bought and not used (MattingBean). */
    private MockResponse mattingNum(Backend.Call call) {
        Backend.Session session = backend.sessionOf(call);
        if (session == null) {
            return backend.fail(200, 40001, Backend.EXPIRED);
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", session.user.matting);
        return backend.ok(data);
    }

    /** The storage address of the uploaded picture with this resource id, or null. */
    String picture(String id) {
        return pictures.get(id);
    }
}
