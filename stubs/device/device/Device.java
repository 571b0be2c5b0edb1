// The phone stand-in's start command (stubs/device, see README): runs Phone under Robolectric, with the stand-in
// server (stubs/server) up, on the activity named by -Ddevice.activity, feeding it the input lines of -Ddevice.input
// (a file; stdin when empty), one printed line a step; the operator's lines (push, player, arena, beans, limit, end,
// fail, pace) go to the stand-in server (see server).
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import com.norvavel.pkgame.Apis;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Device {
	public static void main(String[] args) {
		Thread exit = new Thread(() -> System.out.println("device: the app ended the process (System.exit)"));
		Runtime.getRuntime().addShutdownHook(exit);
		Result r = new JUnitCore().run(Request.method(Device.class, "run"));
		Runtime.getRuntime().removeShutdownHook(exit);
		for (Failure f : r.getFailures())
			System.out.println("device: stopped: " + f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Phone.realTime = true;
		Phone phone = Phone.start(System.getProperty("device.activity"));
		System.out.println("device: started " + System.getProperty("device.activity") + "; screen: " + phone.screen());
		String in = System.getProperty("device.input", "");
		try (BufferedReader r = in.isEmpty() ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
			: Files.newBufferedReader(Paths.get(in))) {
			for (String line; phone.activity() != null && (line = r.readLine()) != null;)
				if (!server(line)) phone.run(line);
		}
		System.out.println("device: done at frame " + phone.frameCount() + "; screen: " + phone.screen());
	}

	/** The battle id of the arena the last "arena" line opened. */
	static String arena;

	/**
	 * The stand-in server's operator, between the phone's steps: "push TYPE TEXT" queues a message for the push poll;
	 * "player ID NICKNAME SCORE" adds a player (a rival); "arena ID" opens an arena of that player and prints its battle
	 * id; "beans ID N" sets a player's beans; "limit N": the arenas a player may accept a day; "end [BATTLE]" ends an
	 * arena now (the last one opened by "arena" when none is named); "fail CMD|HOST|PATH on|off": HTTP 500 for it while
	 * on; "pace BYTES": the bytes a second at which the download host sends (0: at once). The ID "me" is the phone's own
	 * player (Apis.deviceId).
	 */
	public static boolean server(String line) {
		String[] w = line.trim().split("\\s+");
		String r;
		switch (w[0]) {
		case "push":
			if (w.length < 3) return false;
			r = "message " + StandInServer.queuePush(Integer.parseInt(w[1]), line.trim().split("\\s+", 3)[2], "");
			break;
		case "player":
			r = "uid " + StandInServer.addPlayer(player(w[1]), w[2], Integer.parseInt(w[3]));
			break;
		case "arena":
			r = "battle id " + (arena = StandInServer.addArena(player(w[1])));
			break;
		case "beans":
			StandInServer.setBeans(player(w[1]), Integer.parseInt(w[2]));
			r = "beans " + StandInServer.beans(player(w[1]));
			break;
		case "limit":
			StandInServer.setAcceptLimit(Integer.parseInt(w[1]));
			r = "accept limit " + w[1] + " a day";
			break;
		case "end":
			String battle = w.length > 1 ? w[1] : arena;
			StandInServer.endArena(battle);
			r = "battle " + battle + " ended";
			break;
		case "fail":
			StandInServer.fail(w[1], w[2].equals("on"));
			r = w[1] + (w[2].equals("on") ? " fails" : " answers");
			break;
		case "pace":
			StandInServer.setDownloadPace(Integer.parseInt(w[1]));
			r = "downloads at " + w[1] + " bytes a second";
			break;
		default:
			return false;
		}
		System.out.println("device: " + line.trim() + " -> stand-in server: " + r);
		return true;
	}

	/** A player's device id (communityid): "me" is the phone's. */
	static String player(String id) {
		return id.equals("me") ? Apis.deviceId : id;
	}
}
