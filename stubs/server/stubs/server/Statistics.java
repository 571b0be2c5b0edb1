package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the statistics library's servlets on ctrack.example (StatisticService,
 * UrlSend): strategy.do tells the client when to upload, push.do takes the upload.
 */
final class Statistics {

	private String type;
	private long value;

	Statistics() {
		reset();
	}

	synchronized void reset() {
		// Upload once a day; a client that never uploaded uploads at once.
		set("interval", 24L * 60 * 60 * 1000);
	}

	synchronized void set(String type, long value) {
		this.type = type;
		this.value = value;
	}

	/** GET strategy.do?t=json: the strategy set (see StandInServer.setStrategy) as JSON. */
	synchronized StandInServer.Reply strategy(StandInServer.Request request) {
		String t = request.param("t", "UTF-8");
		request.kept.put("t", String.valueOf(t));
		if (!"json".equals(t)) {
			return StandInServer.Reply.text(400, "unsupported t=" + t);
		}
		String json;
		if ("interval".equals(type)) {
			json = "{\"type\":\"interval\",\"time\":" + value + "}";
		} else if ("dataRows".equals(type)) {
			json = "{\"type\":\"dataRows\",\"count\":" + value + "}";
		} else {
			json = "{\"type\":\"" + type + "\"}";
		}
		return new StandInServer.Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * POST push.do: a multipart/form-data body whose part binaryFile (or textFile) holds the JSON,
	 * gzipped (UrlSend.urlSendgzip) or not. The JSON is kept; the answer is "success".
	 */
	StandInServer.Reply push(StandInServer.Request request) throws IOException {
		String type = request.header("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return StandInServer.Reply.text(400, "fail: not multipart/form-data");
		}
		byte[] part = part(request.body, type.substring(b + 9).trim(), request.kept);
		if (part == null) {
			return StandInServer.Reply.text(400, "fail: no binaryFile part");
		}
		// The isgzip header is kept but not trusted: UrlSend.urlSend sends it over raw bytes too.
		request.kept.put("isgzip", String.valueOf(request.header("isgzip")));
		boolean gzip = part.length > 1 && (part[0] & 0xff) == 0x1f && (part[1] & 0xff) == 0x8b;
		byte[] data = gzip ? new GZIPInputStream(new ByteArrayInputStream(part)).readAllBytes() : part;
		String json = new String(data, StandardCharsets.UTF_8);
		request.kept.put("body", json);
		request.kept.put("json", json);
		return StandInServer.Reply.text(200, "success");
	}

	/** The content of the part named binaryFile or textFile, or null. */
	private static byte[] part(byte[] body, String boundary, java.util.Map<String, String> kept) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int headersStart = at + delimiter.length + 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (headersEnd < 0) {
				return null;
			}
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
			if (next < 0) {
				return null;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			if (headers.contains("name=\"binaryFile\"") || headers.contains("name=\"textFile\"")) {
				kept.put("part", headers.replace("\r\n", "; "));
				return Arrays.copyOfRange(body, headersEnd + 4, next);
			}
			at = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
