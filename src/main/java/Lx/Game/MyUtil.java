package Lx.Game;

import java.util.ArrayList;

import u3d.cls.GraphicsJava;

/**
 * Bounds checks, screen geometry (y down, angles in degrees clockwise from +x) and the
 * full-screen flash effects.
 */
public class MyUtil {

	public static boolean Collision(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return Win.Collision(x1, y1, w1, h1, x2, y2, w2, h2);
	}

	/**
	 * True when v is null or i is no index of it.
	 */
	public static boolean IsVectorOut(int i, ArrayList v) {
		return v == null || i < 0 || i >= v.size();
	}

	public static boolean IsArrayOut(int i, Object[] a) {
		return a == null || i < 0 || i >= a.length;
	}

	public static boolean IsArrayOut(int i, int[] a) {
		return a == null || i < 0 || i >= a.length;
	}

	public static int ToInt(String s) {
		return Win.ToInt(s);
	}

	public static int GetMax(int a, int b) {
		return Win.GetMax(a, b);
	}

	public static int GetMin(int a, int b) {
		return Win.GetMin(a, b);
	}

	/**
	 * True when the J2ME transform keeps width and height (0 to 3), false when it swaps them.
	 */
	public static boolean TransWH(int flip) {
		return flip < 4;
	}

	/**
	 * The direction from the first point to the second, 0 to 360: 0 right, 90 down, 180 left,
	 * 270 up.
	 */
	public static double getAngle(int x1, int y1, int x2, int y2) {
		double a = Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		return a < 0 ? a + 360 : a;
	}

	public static double getAngle(Point p1, Point p2) {
		return getAngle(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * The point len away from x,y in direction deg.
	 */
	public static Point getNextP(int x, int y, int len, double deg) {
		double r = Math.toRadians(deg);
		return new Point(x + (int) Math.round(len * Math.cos(r)), y + (int) Math.round(len * Math.sin(r)));
	}

	/**
	 * The distance between two points.
	 */
	public static int getPSize(int x1, int y1, int x2, int y2) {
		return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}

	/**
	 * The point as far from ox,oy as x,y is, in direction deg.
	 */
	public static Point rotation(int ox, int oy, int x, int y, double deg) {
		return getNextP(ox, oy, getPSize(ox, oy, x, y), deg);
	}

	/**
	 * 1 when segment a1-a2 meets segment b1-b2, else 0.
	 */
	public static int GetIntersection(Point a1, Point a2, Point b1, Point b2) {
		long d1 = cross(b1, b2, a1);
		long d2 = cross(b1, b2, a2);
		long d3 = cross(a1, a2, b1);
		long d4 = cross(a1, a2, b2);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return 1;
		}
		if ((d1 == 0 && onSegment(b1, b2, a1)) || (d2 == 0 && onSegment(b1, b2, a2))
				|| (d3 == 0 && onSegment(a1, a2, b1)) || (d4 == 0 && onSegment(a1, a2, b2))) {
			return 1;
		}
		return 0;
	}

	private static long cross(Point o, Point a, Point b) {
		return (long) (a.x - o.x) * (b.y - o.y) - (long) (a.y - o.y) * (b.x - o.x);
	}

	private static boolean onSegment(Point a, Point b, Point p) {
		return Math.min(a.x, b.x) <= p.x && p.x <= Math.max(a.x, b.x) && Math.min(a.y, b.y) <= p.y
				&& p.y <= Math.max(a.y, b.y);
	}

	/**
	 * Rings from the centre of the rectangle outwards, in colours c1 and c2 by turns.
	 */
	public static void DrawColorArc(GraphicsJava g, int x, int y, int w, int h, int c1, int c2) {
		int n = 0;
		for (int r = 8; r < w || r < h; r += 8) {
			g.SetColor((n++ % 2 == 0 ? c1 : c2) & 0xffffff);
			g.DrawArc(x + w / 2 - r, y + h / 2 - r * h / w, r * 2, r * 2 * h / w, 0, 360);
		}
	}

	/**
	 * Rays from the centre of the rectangle, in colours c1 and c2 by turns.
	 */
	public static void DrawColorArc2(GraphicsJava g, int x, int y, int w, int h, int c1, int c2) {
		int cx = x + w / 2;
		int cy = y + h / 2;
		for (int a = 0; a < 360; a += 10) {
			g.SetColor((a % 20 == 0 ? c1 : c2) & 0xffffff);
			Point p = getNextP(cx, cy, w + h, a);
			g.DrawLine(cx, cy, p.x, p.y);
		}
	}

	/**
	 * The rectangle in colour c at alpha percent (0 draws nothing).
	 */
	public static void DrawColorRect(GraphicsJava g, int x, int y, int w, int h, int alpha, int c) {
		if (alpha <= 0) {
			return;
		}
		g.SetColor((Math.min(alpha, 100) * 255 / 100) << 24 | (c & 0xffffff));
		g.FillRect(x, y, w, h);
	}
}
