/*
 * Each test starts a local HTTP server with four paths and a bare BaseActivity. It sends requests
 * through the activity's helper to a RecordingController and polls with await() until the
 * controller records an answer. The gate holds /slow so that tests can see a request still
 * running, or a second request overtaking it.
 */
package com.brivonex.mobile.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brivonex.mobile.base.activity.BaseActivity;
import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.net.response.data.ErrorResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Requests sent the way a screen sends them: BaseActivity's helper, a controller, a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

	private HttpServer server;
	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh gate; counting it down
	 * releases every held /slow answer.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);
	private BaseActivity activity;

	/**
	 * Keeps the last data or error it was given; both stay null until an answer arrives, which is
	 * what await() polls for.
	 */
	static final class RecordingController extends BaseController {
		DataMap data;
		ErrorResponse error;

		@Override
		public void handleResult(ApiResponse response, int requestCode) {
			data = response.getData();
		}

		@Override
		public void showError(ApiResponse response, ErrorResponse message, int requestCode) {
			error = message;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 binds any free port, which is read back when request URLs are built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the raw query string back, so a test can see which params were sent.
		server.createContext("/json", ex -> answer(ex, 200, "{\"ret\":\"0\",\"query\":\"" + ex.getRequestURI().getRawQuery()
				+ "\",\"user\":{\"name\":\"ann\"},\"items\":[{\"id\":1},{\"id\":2}]}"));
		server.createContext("/fail", ex -> answer(ex, 500, "{}"));
		server.createContext("/slow", ex -> {
			try {
				// Waits at most 10 s, so a test that never releases the gate still gets its
				// answer.
				gate.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			answer(ex, 200, "{\"who\":\"slow\"}");
		});
		server.createContext("/fast", ex -> answer(ex, 200, "{\"who\":\"fast\"}"));
		// Without an executor the server handles exchanges on one thread, so a blocked /slow would
		// also hold /fast; the pool lets them run side by side.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		activity = Robolectric.buildActivity(BaseActivity.class).create().get();
	}

	@After
	public void stopServer() {
		// Releases any held /slow handler before stopping; stop(0) does not wait for running
		// exchanges to finish.
		gate.countDown();
		server.stop(0);
	}

	private static void answer(HttpExchange ex, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes("UTF-8");
		// The length is given in bytes, not characters; closing the body ends the exchange.
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private HttpRequest request(String path) {
		HttpRequest req = new HttpRequest();
		req.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// Every request carries aid=7, which /json echoes back for the query check.
		req.putParam("aid", "7");
		return req;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
			// Idles the main looper on each pass so that callbacks posted to it run; the 10 ms
			// sleep gives the network threads time.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void answerReachesHandleResultAsDataMap() throws Exception {
		RecordingController controller = new RecordingController();
		activity.helper.sendRequestWithCode(request("/json"), controller, 5);
		await(() -> controller.data != null);

		DataMap data = controller.data;
		// DataMap finds RET, USER and ID even though the JSON keys are lower case, so key lookup
		// ignores case.
		assertEquals("0", data.getString("RET"));
		assertTrue(data.getString("query").startsWith("aid=7"));
		assertEquals("ann", data.getChildMap("USER").getString("name"));
		List items = data.getList("items");
		assertEquals(2, items.size());
		assertEquals(2, ((DataMap) items.get(1)).getInt("ID"));
		assertNull(controller.error);
	}

	@Test
	public void loadingViewShowsWhileRequestRuns() throws Exception {
		RecordingController controller = new RecordingController();
		View loading = new View(activity);
		loading.setVisibility(View.GONE);
		controller.setView(0, loading);

		activity.helper.sendRequest(request("/slow"), controller);
		// The gate holds /slow, so the loading view can be seen visible before any answer arrives.
		await(() -> loading.getVisibility() == View.VISIBLE);
		gate.countDown();
		await(() -> controller.data != null);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void non200ReachesShowError() throws Exception {
		RecordingController controller = new RecordingController();
		activity.helper.sendRequestWithCode(request("/fail"), controller, 3);
		await(() -> controller.error != null);
		assertNull(controller.data);
	}

	@Test
	public void twoRequestsInFlightReachTheirOwnControllers() throws Exception {
		RecordingController slow = new RecordingController();
		RecordingController fast = new RecordingController();
		activity.helper.sendRequest(request("/slow"), slow);
		activity.helper.sendRequest(request("/fast"), fast);
		// fast is answered while slow is still held, so answers do not come back in send order and
		// each goes to its own controller.
		await(() -> fast.data != null);
		gate.countDown();
		await(() -> slow.data != null);
		assertEquals("fast", fast.data.getString("WHO"));
		assertEquals("slow", slow.data.getString("WHO"));
		assertNotNull(slow.getRequest(0));
	}
}
