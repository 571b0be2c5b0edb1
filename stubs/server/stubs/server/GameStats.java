package stubs.server;

import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's statistics and feedback servlet, www.game-stats.example/sql.jsp: the
 * POST body is UserData.getValues(), "idx=..&level=..&score=..&kill1=..&kill2=..&attack=..&ex1=..
 * &ex2=..&name=..", whose values are not URL-encoded by the game (ex1 is the player's feedback
 * text). Each field is kept; the answer is "success".
 */
final class GameStats {

	private static final String[] FIELDS = { "idx", "level", "score", "kill1", "kill2", "attack", "ex1", "ex2", "name" };

	/** Splits only before a known field, so a "&" typed into the feedback stays in ex1. */
	private static final Pattern SPLIT = Pattern.compile("&(?=(" + String.join("|", FIELDS) + ")=)");

	private GameStats() {
	}

	static StandInServer.Reply sql(StandInServer.Request request) {
		String body = request.method.equals("POST") ? request.text() : String.valueOf(request.query);
		String type = request.header("Content-Type");
		boolean encoded = type != null && type.contains("x-www-form-urlencoded");
		for (String pair : SPLIT.split(body)) {
			int eq = pair.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String value = pair.substring(eq + 1);
			if (encoded) {
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception e) {
					// sent raw under a form content type: keep it as it came
				}
			}
			request.kept.put(pair.substring(0, eq), value);
		}
		if (!request.kept.containsKey("idx")) {
			return StandInServer.Reply.text(400, "fail: no idx");
		}
		return StandInServer.Reply.text(200, "success");
	}
}
