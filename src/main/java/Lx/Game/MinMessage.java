/*
 * Short-lived floating texts. Each Draw frame paints every queued MinMsg relative to Win.x and
 * Win.y and lifts it by its speed, which slows by one each frame down to 1. The lift stops at 60
 * pixels, and each text is removed when its time reaches zero.
 */
package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

public class MinMessage {

	public static ArrayList messageMinList = new ArrayList();

	public static int x, y;

	public static void Draw(GraphicsJava g) {
		for (int i = 0; i < MinMessage.messageMinList.size(); i++) {
			MinMsg mm = (MinMsg) MinMessage.messageMinList.get(i);
			g.SetColor(mm.color);
			g
					.DrawString(mm.txt, Win.x + mm.x, Win.y + mm.y + mm.fy);
			g.SetColor(-1);
			mm.fy -= mm.speed;
			if (mm.speed > 1)
				mm.speed--;
			if (mm.fy <= -60)
				mm.fy = -60;
			mm.time--;
			if (mm.time <= 0) {
				// Stepping i back keeps the loop on the entry that moves into the removed slot.
				MinMessage.messageMinList.remove(i--);
			}
		}
	}

	public static void AddMessage(String txt) {
		// Uses the default colour; the two-argument form passes 60 as the MinMsg time.
		AddMessage(txt, 16644636);
	}

	public static void AddMessage(String txt, int color) {
		MinMsg mm = new MinMsg(txt, 60, color);
		MinMessage.messageMinList.add(mm);
	}

	public static void AddMessage(String txt, int color, int tim, int x, int y) {
		MinMsg mm = new MinMsg(txt, tim, color, x, y);
		MinMessage.messageMinList.add(mm);
	}

}
