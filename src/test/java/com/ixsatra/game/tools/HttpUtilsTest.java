/*
 * Tests HttpUtils against a short-lived HttpServer on 127.0.0.1. A free port is chosen once per
 * class, and the ttxxl.server property is pointed at it before any test runs, so the requests are
 * expected to reach that address. Each test calls serve to start a server that records the request
 * in request and sends back a fixed reply, and stop shuts the server down after every test. The
 * assertions pin down three behaviours: POSTs are form-encoded, replies lose all their whitespace,
 * and an unreachable server gives "".
 */
package com.ixsatra.game.tools;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game server's POST and GET, against a server of the test's own on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	/**
	 * Binding port 0 lets the system pick a free port, and the socket closes at once so serve can
	 * bind the same number later.
	 */
	private static final int PORT = freePort();

	static {
		// This is a static initializer placed after PORT, so PORT is already set by textual order,
		// and the property exists before any HttpUtils is built.
		System.setProperty("ttxxl.server", "http://127.0.0.1:" + PORT + "/");
	}

	/**
	 * The space in "a b" checks the form encoding: the server must receive it as a+b.
	 */
	private static final List<NameValuePair> PARAMS = Arrays.<NameValuePair> asList(
			new BasicNameValuePair("user", "a b"), new BasicNameValuePair("score", "10"));

	private HttpServer server;
	/**
	 * Holds "METHOD URI CONTENT-TYPE BODY" of the last request; a missing Content-Type shows as
	 * null, as in the GET test.
	 */
	private String request;

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers every request with reply, keeping the method, path, query and body it got. */
	private void serve(String reply) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// The length given here must equal the bytes written, since the body stream is closed
			// after exactly that many.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void postSendsTheFormAndStripsTheReply() throws IOException {
		// Spaces, a tab, CR and LF sit inside and around the text, so "ok12" shows every
		// whitespace character is removed, not only the ends trimmed.
		serve(" ok 1\n\t2 \r\n");
		assertEquals("ok12", new HttpUtils().sentPost("game/score", PARAMS));
		assertEquals("POST /game/score application/x-www-form-urlencoded; charset=UTF-8 "
				+ "user=a+b&score=10", request);
	}

	@Test
	public void getAsksTheServicePathAndStripsTheReply() throws IOException {
		serve("{ \"rank\": 3 }\n");
		assertEquals("{\"rank\":3}", new HttpUtils().sendGet("game/rank?id=7"));
		// The GET carries no Content-Type and an empty body, and its path and query pass through
		// unchanged.
		assertEquals("GET /game/rank?id=7 null ", request);
	}

	@Test
	public void nothingListeningAnswersEmpty() {
		// serve is not called here, so nothing listens on PORT and both calls must turn the
		// connection failure into "".
		assertEquals("", new HttpUtils().sentPost("game/score", PARAMS));
		assertEquals("", new HttpUtils().sendGet("game/rank"));
	}
}
