/*
 * Exercises NetManager end to end against a local MockWebServer. api() builds a TestApi for a base
 * URL. call() enqueues the request with an AbstractCallback2 and runs the Robolectric main looper
 * until a result arrives. Each test queues one server response and checks whether onSuccess or
 * onError received it and with what values. setUp starts a fresh server for each test and tearDown
 * shuts it down.
 */
package com.jallaza.dxapp.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * A Retrofit call built by NetManager against a MockWebServer on loopback, delivered through
 * AbstractCallback2 on the main looper. Plain Application: the app's APP would start its own
 * network set-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetManagerTest {

    interface TestApi {
        /**
         * The relative path resolves under the base URL's /api/ segment.
         */
        @GET("thing")
        Call<BaseResult<String>> thing();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TestApi api(String baseUrl) {
        // Builds a new NetManager for each call, pointed at the given base URL.
        return new NetManager.Builder()
                .setBaseUrl(baseUrl)
                .setUseCommonService()
                .create()
                .getApiService(TestApi.class);
    }

    /**
     * Enqueues the call and runs the main looper until onSuccess or onError has run.
     */
    private void call(TestApi api, AtomicReference<String> data, AtomicReference<NetException> error) throws Exception {
        api.thing().enqueue(new AbstractCallback2<String>() {
            @Override
            public void onSuccess(String d) {
                data.set(d);
            }

            @Override
            public void onError(NetException e) {
                error.set(e);
            }
        });
        // The callback is delivered on the main looper, which Robolectric runs only when idled, so
        // the loop idles it every 20 ms for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        // The loop ends at the first result of either kind or at the deadline, so a missing
        // callback shows up as null data and null error instead of a hang.
        while (data.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void code1DeliversData() throws Exception {
        // Code 1 with a data field: the data string is handed to onSuccess.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":\"hello\"}"));
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<NetException> error = new AtomicReference<>();
        call(api(server.url("/api/").toString()), data, error);
        assertNull(error.get());
        assertEquals("hello", data.get());
        // takeRequest confirms that the relative "thing" path was appended to /api/.
        assertEquals("/api/thing", server.takeRequest().getPath());
    }

    @Test
    public void otherCodeGivesServerMessageAndCode() throws Exception {
        // A code other than 1, here -1, reaches onError with the server's code and message copied
        // into NetException.
        server.enqueue(new MockResponse().setBody("{\"code\":-1,\"message\":\"not found\",\"data\":null}"));
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<NetException> error = new AtomicReference<>();
        call(api(server.url("/api/").toString()), data, error);
        assertNull(data.get());
        assertNotNull(error.get());
        assertEquals(-1, error.get().getCode());
        assertEquals("not found", error.get().getMessage());
    }

    @Test
    public void httpErrorGivesMinus2() throws Exception {
        // A 500 status with a body that is not JSON gives code -2 in NetException.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<NetException> error = new AtomicReference<>();
        call(api(server.url("/api/").toString()), data, error);
        assertNotNull(error.get());
        assertEquals(-2, error.get().getCode());
    }

    @Test
    public void noResponseGivesMinus3() throws Exception {
        // Starting and then stopping a server yields a loopback URL with nothing listening, so the
        // connection fails with no response, which gives -3.
        MockWebServer gone = new MockWebServer();
        gone.start();
        String baseUrl = gone.url("/api/").toString();
        gone.shutdown();
        AtomicReference<String> data = new AtomicReference<>();
        AtomicReference<NetException> error = new AtomicReference<>();
        // The server from setUp is not used here; api() gets the URL of the stopped server.
        call(api(baseUrl), data, error);
        assertNotNull(error.get());
        assertEquals(-3, error.get().getCode());
    }
}
