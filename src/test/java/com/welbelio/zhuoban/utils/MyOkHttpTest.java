/*
 * Tests MyOkHttp.post against a MockWebServer on loopback. Each test queues replies, and the post
 * helper sends a request tagged with the test and waits until the callback has stored a reply or
 * an error in the shared fields. The request the server recorded is then checked for form
 * encoding, the token field, the multipart layout, error routing and cancellation. The reply and
 * error fields carry over between calls within a test, so tests reset them before each new post.
 */
package com.welbelio.zhuoban.utils;

import com.welbelio.zhuoban.AppTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MyOkHttp's request form and replies, against a server of the test's own on loopback. */
public class MyOkHttpTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started and shut
     * down around it.
     */
    private final MockWebServer server = new MockWebServer();
    private JSONObject reply;
    private Exception error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; server.url then builds URLs with that port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private final JsonCallBack callBack = new JsonCallBack() {
        @Override
        public void jsonResponse(JSONObject object) {
            reply = object;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }
    };

    private RecordedRequest post(MyOkHttp.PostBuilder builder) throws Exception {
        // The tag is this test, so MyOkHttp.cancelTag(this) can reach the call.
        builder.tag(this).build().execute(callBack);
        waitUntil("the answer", () -> reply != null || error != null);
        // The server records each request it receives, and this takes the one just answered; it
        // gives null if none came within 1 second.
        return server.takeRequest(1, TimeUnit.SECONDS);
    }

    @Test
    public void formSendsValuesAsStringsLeavesNullsOutAndAddsTokenWhenSignedIn() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"好\"}"));
        // The second queued reply answers the signed-in post further down.
        server.enqueue(new MockResponse().setBody("{}"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 2);
        map.put("contents", "宝宝 辅食");
        // A null value must not appear in the form, so only page and contents are expected, a size
        // of 2.
        map.put("gone", null);
        RecordedRequest request = post(MyOkHttp.post(server.url("/x").toString(), map));
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        HashMap<String, String> form = form(request);
        assertEquals(2, form.size());
        assertEquals("2", form.get("page"));
        assertEquals("宝宝 辅食", form.get("contents"));
        assertEquals("好", reply.getString("msg"));

        signIn(MEMBER_PHONE);
        // Clearing reply is needed; otherwise post's wait would end at once on the first answer.
        reply = null;
        form = form(post(MyOkHttp.post(server.url("/x").toString(), map)));
        assertEquals("seedtoken0001", form.get("access_token"));
        // Signing in adds only access_token: 2 fields plus the token gives 3.
        assertEquals(3, form.size());
    }

    private static HashMap<String, String> form(RecordedRequest request) {
        HashMap<String, String> form = new HashMap<>();
        // The urlencoded body is parsed as the query of a dummy URL, which decodes percent
        // escapes. Only the first value of a repeated name is kept.
        okhttp3.HttpUrl q = okhttp3.HttpUrl.parse("http://q/?" + request.getBody().readUtf8());
        for (String name : q.queryParameterNames()) {
            form.put(name, q.queryParameter(name));
        }
        return form;
    }

    @Test
    public void fileGoesAsMultipartPartBesideTheFields() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(UTF_8));
        HashMap<String, Object> map = new HashMap<>();
        map.put("kind", 1);
        // addFile switches the body to multipart, with the file as part "image[]" named A beside
        // the kind field.
        RecordedRequest request = post(MyOkHttp.post(server.url("/x").toString(), map).addFile("image[]", "A", file));
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        // The plain field travels as its own part; its value "1" is one byte long, hence
        // Content-Length: 1.
        assertTrue(body, body.contains("name=\"kind\"\r\nContent-Length: 1\r\n\r\n1\r\n"));
        assertTrue(body, body.contains("name=\"image[]\"; filename=\"A\""));
        assertTrue(body, body.contains("\r\n\r\nJPEGDATA\r\n"));
    }

    @Test
    public void failedOrNonJsonRepliesGoToOnError() throws Exception {
        // A 500 status must go to onError even though the body is valid JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
        post(MyOkHttp.post(server.url("/x").toString(), new HashMap<String, Object>()));
        assertNull(reply);
        assertNotNull(error);

        error = null;
        // A 200 status whose body is not JSON must also go to onError.
        server.enqueue(new MockResponse().setBody("<html>"));
        post(MyOkHttp.post(server.url("/x").toString(), new HashMap<String, Object>()));
        assertNull(reply);
        assertNotNull(error);
    }

    @Test
    public void cancelledTagNeverAnswers() throws Exception {
        // The 300 ms body delay keeps the call in flight long enough to cancel it.
        server.enqueue(new MockResponse().setBody("{}").setBodyDelay(300, TimeUnit.MILLISECONDS));
        MyOkHttp.post(server.url("/x").toString(), new HashMap<String, Object>()).tag(this).build().execute(callBack);
        // Waiting until the server has the request makes the cancel hit a call in progress rather
        // than one not yet sent.
        server.takeRequest(5, TimeUnit.SECONDS);
        MyOkHttp.cancelTag(this);
        // Sleeping 500 ms, longer than the 300 ms delay, gives any answer time to arrive; the
        // asserts then show the callback got neither a reply nor an error.
        Thread.sleep(500);
        settle();
        assertNull(reply);
        assertNull(error);
    }
}
