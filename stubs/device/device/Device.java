// The phone stand-in's start command (stubs/device, see README): runs Phone under Robolectric, with the stand-in
// server (stubs/server) up, on the activity named by -Ddevice.activity, feeding it the input lines of -Ddevice.input
// (a file; stdin when empty), one printed line a step; "push" lines go to the stand-in server (see server).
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

	/** The stand-in server's operator, between the phone's steps: "push TYPE TEXT" queues a message for the push poll. */
	static boolean server(String line) {
		String[] w = line.trim().split("\\s+", 3);
		if (!w[0].equals("push") || w.length < 3) return false;
		System.out.println("device: " + line.trim() + " -> stand-in server: message " + StandInServer.queuePush(Integer.parseInt(w[1]), w[2], ""));
		return true;
	}
}
