package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image hosts (img.example, share.example, the fixed address of the game list's
 * icons), the game download host and the share page: placeholder images, the player photos
 * uploaded to the PK server, a small file per download URL and a page per shared score.
 */
final class Files {

	/** Bytes of each downloaded file. */
	static final int DOWNLOAD_SIZE = 32 * 1024;

	private final StandInServer server;

	Files(StandInServer server) {
		this.server = server;
	}

	/** Any image path: an uploaded photo, else a 48x48 PNG in a colour taken from the path. */
	StandInServer.Reply image(StandInServer.Request request) throws IOException {
		byte[] photo = server.pk.photo(request.path);
		if (photo != null) {
			return new StandInServer.Reply(200, "image/jpeg", photo);
		}
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((request.path.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				image.setRGB(x, y, colour.getRGB());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new StandInServer.Reply(200, "image/png", png.toByteArray());
	}

	/**
	 * gapk.jsp?url=...name.apk: a file of DOWNLOAD_SIZE bytes named after the url parameter, with
	 * Content-Length; "Range: bytes=n-" (HttpDownload's resume) gets the rest with 206. It is sent at
	 * the pace StandInServer.setDownloadPace sets.
	 */
	StandInServer.Reply download(StandInServer.Request request) {
		String url = request.param("url", "UTF-8");
		if (url == null || url.isEmpty()) {
			return StandInServer.Reply.text(404, "no url");
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		request.kept.put("file", name);
		byte[] file = new byte[DOWNLOAD_SIZE];
		byte[] fill = name.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < file.length; i++) {
			file[i] = fill[i % fill.length];
		}
		int from = 0;
		int to = file.length - 1;
		String range = request.header("Range");
		if (range != null && range.startsWith("bytes=")) {
			String[] ends = range.substring(6).split("-", -1);
			from = Integer.parseInt(ends[0].trim());
			if (ends.length > 1 && !ends[1].trim().isEmpty()) {
				to = Math.min(to, Integer.parseInt(ends[1].trim()));
			}
			request.kept.put("range", range);
			if (from > to) {
				StandInServer.Reply reply = new StandInServer.Reply(416, "text/plain", new byte[0]);
				reply.headers.put("Content-Range", "bytes */" + file.length);
				return reply;
			}
		}
		StandInServer.Reply reply = new StandInServer.Reply(range == null ? 200 : 206,
				"application/vnd.android.package-archive", Arrays.copyOfRange(file, from, to + 1));
		reply.headers.put("Content-Disposition", "attachment; filename=\"" + name + "\"");
		reply.pace = server.downloadPace;
		reply.headers.put("Accept-Ranges", "bytes");
		if (range != null) {
			reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		return reply;
	}

	/** share.jsp?communityid=&score=&gamename=(GB2312)&uid=&sdkvsn=: the page a shared link opens. */
	StandInServer.Reply sharePage(StandInServer.Request request) {
		String game = request.param("gamename", "GB2312");
		String score = request.param("score", "UTF-8");
		for (String key : new String[] { "communityid", "uid", "sdkvsn" }) {
			request.kept.put(key, String.valueOf(request.param(key, "UTF-8")));
		}
		request.kept.put("gamename", String.valueOf(game));
		request.kept.put("score", String.valueOf(score));
		String page = "<html><head><meta charset=\"utf-8\"><title>" + Xml.escape(game) + "</title></head><body><h1>"
				+ Xml.escape(game) + "</h1><p>" + Xml.escape(score) + "</p></body></html>";
		return new StandInServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}
}
