/*
 * Base class for Robolectric tests that run the app's screens against a local MockWebServer. Each
 * test fills answers before it triggers a request. The dispatcher replies per request by looking
 * up path plus form body, then path alone, so a later put changes only later replies. startServer
 * points HttpPost.BASE_URL at the server and seeds a getab reply, which tests may overwrite.
 * Helpers run the main looper (until, click), consume started-activity intents (next) and recorded
 * requests (sent). Activities opened with start are destroyed in stop before the server shuts
 * down.
 */
package com.garribex.fqhjk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garribex.fqhjk.url.HttpPost;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

// The backend: answers maps "path" or "path?form" to a body; anything else is refused.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server and port.
     */
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();
    /**
     * Controllers kept in start order so stop can destroy every activity a test opened, including
     * several per test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash, so "/login" becomes the key "login".
                String path = request.getPath().substring(1);
                // The body is read from a clone because readUtf8 consumes the buffer, and sent
                // later reads the same recorded request. Example: body "page=1" to /getProductList
                // tries "getProductList?page=1" first, then "getProductList". Keys must match the
                // URL-encoded body exactly.
                String body = answers.getOrDefault(path + "?" + request.getBody().clone().readUtf8(), answers.get(path));
                // Any path without an answer gets code 1 with message "refused", which several
                // tests wait for as a toast.
                return new MockResponse().setBody(body != null ? body : "{\"code\":1,\"message\":\"refused\"}");
            }
        });
        server.start();
        // BASE_URL is static and is reset at every test start; the trailing slash lets the app
        // append the bare path.
        HttpPost.BASE_URL = server.url("/").toString();
        // Default ab 0, so MainActivity always gets a reply unless a test puts another one.
        answers.put("getab", "{\"code\":0,\"data\":{\"ab\":0}}");
    }

    @After
    public void stop() throws IOException {
        started.forEach(ActivityController::destroy);
        server.shutdown();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the whole create, start and resume sequence; intent may be null.
        started.add(Robolectric.buildActivity(cls, intent).setup());
        return cls.cast(started.get(started.size() - 1).get());
    }

    // Runs the main looper until done holds: answers come back from OkHttp's threads.
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a looper drain, so about 3 seconds before the
        // assertion below fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Drains callbacks posted to the main thread, such as response handlers handed over
            // from OkHttp's threads.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Intent next(Class<?> expected) throws InterruptedException {
        // Peeks without consuming, then getNextStartedActivity removes the intent, so successive
        // next calls see successive starts.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // The form of the next request to path.
    protected String sent(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Requests to other paths (e.g. getab) are taken and dropped, so a later sent cannot
            // see them. If none arrives within 3 s, takeRequest gives null and the test ends with
            // an exception.
            request = server.takeRequest(3, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/" + path));
        return request.getBody().readUtf8();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String product(int id) {
        // Fixed values that tests assert on: moneyMax 20000, dayMin 45, dayMax 90, rateMin "7.2".
        return "{\"productId\":" + id + ",\"name\":\"P" + id + "\",\"imgUrl\":\"\",\"moneyMax\":20000,\"dayMin\":45,\"dayMax\":90,\"rateMin\":\"7.2\",\"loanNum\":5}";
    }

    protected static String page(int... ids) {
        StringJoiner list = new StringJoiner(",");
        Arrays.stream(ids).forEach(id -> list.add(product(id)));
        // count is the number of ids on this page, e.g. page(3, 7) gives count 2 with two
        // products; page() gives count 0 and an empty list.
        return "{\"code\":0,\"data\":{\"count\":" + ids.length + ",\"productList\":[" + list + "]}}";
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
