// Stand-in (site server, see SiteServer): what a site answers.
package sitestub;

import java.nio.charset.StandardCharsets;

/**
 * Status, content type, body and optional Location; HTML, JSON and PNG give 200, a redirect 302
 * with no body.
 */
final class Response {

	final int status;
	final String type;
	final byte[] body;
	final String location;

	private Response(int status, String type, byte[] body, String location) {
		this.status = status;
		this.type = type;
		this.body = body;
		this.location = location;
	}

	static Response html(CharSequence html) {
		return new Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8), null);
	}

	static Response json(CharSequence json) {
		return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8), null);
	}

	static Response png(byte[] png) {
		return new Response(200, "image/png", png, null);
	}

	static Response redirect(String location) {
		return new Response(302, "text/plain; charset=utf-8", new byte[0], location);
	}

	static Response status(int status, String message) {
		return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8), null);
	}
}
