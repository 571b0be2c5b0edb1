/*
 * Input and display constants plus key translation: raw codes from Android or from named handsets
 * become the internal K_ codes. TransAndroidKey maps the ANDROID_ table. TransKey takes the
 * absolute value of a code and applies the moto direction remap when motoDevice is set. It then
 * applies the soft-key and OK table for the current device, and then the E62 or W958c digit table.
 * A code that matches no table is returned unchanged. Font metrics and screen size are fixed when
 * the class initialises.
 */
package Lx.Game;

import com.zenvalio.main.GameView;

import java.util.Random;

public class MCanvas {

	// for W958c
	public static final int W958c_STAR = -3;
	/**
	 * TransKey works on absolute values, so these two are matched as -W958c_STAR and -W958c_DIEZ,
	 * that is 3 and 4.
	 */
	public static final int W958c_DIEZ = -4;
	/**
	 * Character codes compared against the absolute key value; each digit except 0 has two codes,
	 * both mapped to the same K_ digit.
	 */
	public static final byte W958c_4 = 'd'; // 4
	public static final byte W958c_6 = 'j'; // 6

	public static final byte W958c_42 = 'f'; // 4
	public static final byte W958c_62 = 'k'; // 6

	public static final byte W958c_52 = 'h'; // 5
	public static final byte W958c_22 = 'y'; // 2
	public static final byte W958c_12 = 'r'; // 1

	public static final byte W958c_92 = 'm'; // 9
	public static final byte W958c_82 = 'b'; // 8
	public static final byte W958c_72 = 'c'; // 7

	public static final byte W958c_32 = 'i'; // 3

	public static final byte W958c_7 = 'x'; // 7
	public static final byte W958c_8 = 'v'; // 8
	public static final byte W958c_9 = 'n'; // 9
	public static final byte W958c_0 = ' '; // 0

	public static final byte W958c_1 = 'e'; // 1
	public static final byte W958c_2 = 't'; // 2
	public static final byte W958c_3 = 'u'; // 3

	public static final byte W958c_5 = 'g'; // 5

	// end

	public static int TransAndroidKey(final int k) {
		// Must get a raw Android code exactly once, because some ANDROID_ values equal internal
		// codes: K_9 is 57, like ANDROID_STAR, so an already translated K_9 would become K_STAR
		// (35). ANDROID_OK and ANDROID_ENTER both become K_OK.
		int key = k;
		switch (k) {
		case ANDROID_0:
			key = K_0;
			break;
		case ANDROID_1:
			key = K_1;
			break;
		case ANDROID_2:
			key = K_2;
			break;
		case ANDROID_3:
			key = K_3;
			break;
		case ANDROID_4:
			key = K_4;
			break;
		case ANDROID_5:
			key = K_5;
			break;
		case ANDROID_6:
			key = K_6;
			break;
		case ANDROID_7:
			key = K_7;
			break;
		case ANDROID_8:
			key = K_8;
			break;
		case ANDROID_9:
			key = K_9;
			break;
		case ANDROID_STAR:
			key = K_STAR;
			break;
		case ANDROID_SARP:
			key = K_SARP;
			break;
		case ANDROID_LEFTSOFT:
			key = K_LEFTSOFT;
			break;
		case ANDROID_RIGHTSOFT:
			key = K_RIGHTSOFT;
			break;
		case ANDROID_UP:
			key = K_UP;
			break;
		case ANDROID_DOWN:
			key = K_DOWN;
			break;
		case ANDROID_LEFT:
			key = K_LEFT;
			break;
		case ANDROID_RIGHT:
			key = K_RIGHT;
			break;
		case ANDROID_OK:
		case ANDROID_ENTER:
			key = K_OK;
			break;
		}
		return key;
	}

	public static int TransKey(final int k) {
		// The sign is dropped before every comparison, so -2 and 2 are handled alike.
		int key = Math.abs(k);
		// These cases return at once, so on moto devices raw 1, 2, 5 and 6 never reach the
		// soft-key or digit tables.
		if (motoDevice) {
			// raw direction codes of moto devices
			switch (key) {
			case 2:
				return K_LEFT;
			case 5:
				return K_RIGHT;
			case 1:
				return K_UP;
			case 6:
				return K_DOWN;
			}
		}
		// E2 and V8 swap the meaning of 21 and 22 compared with other devices, while 10, 11 and 20
		// mean the same everywhere; every case here returns immediately.
		if (Device.TestDevice("E2") || Device.TestDevice("V8")) {
			switch (key) {
			case 10:
			case 22:
				return K_RIGHTSOFT;
			case 11:
			case 21:
				return K_LEFTSOFT;
			case 20:
				return K_OK;
			}
		} else {
			switch (key) {
			case 10:
			case 21:
				return K_RIGHTSOFT;
			case 11:
			case 22:
				return K_LEFTSOFT;
			case 20:
				return K_OK;
			}
		}
		// Digit tables see only codes not already returned above; with W958c, raw 3 becomes K_STAR
		// here.
		if (Device.TestDevice("E62")) {
			switch (key) {
			case E62_0:
				key = K_0;
				break;
			case E62_1:
				key = K_1;
				break;
			case E62_2:
				key = K_2;
				break;
			case E62_3:
				key = K_3;
				break;
			case E62_4:
				key = K_4;
				break;
			case E62_5:
				key = K_5;
				break;
			case E62_6:
				key = K_6;
				break;
			case E62_7:
				key = K_7;
				break;
			case E62_8:
				key = K_8;
				break;
			case E62_9:
				key = K_9;
				break;
			case E62_DIEZ:
				key = K_SARP;
				break;
			case E62_STAR:
				key = K_STAR;
				break;
			}
		} else if (Device.TestDevice("W958c")) {
			switch (key) {
			case W958c_1:
			case W958c_12:
				key = K_1;
				break;
			case W958c_2:
			case W958c_22:
				key = K_2;
				break;
			case W958c_3:
			case W958c_32:
				key = K_3;
				break;
			case W958c_4:
			case W958c_42:
				key = K_4;
				break;
			case W958c_5:
			case W958c_52:
				key = K_5;
				break;
			case W958c_6:
			case W958c_62:
				key = K_6;
				break;
			case W958c_7:
			case W958c_72:
				key = K_7;
				break;
			case W958c_8:
			case W958c_82:
				key = K_8;
				break;
			case W958c_9:
			case W958c_92:
				key = K_9;
				break;
			case W958c_0:
				key = K_0;
				break;
			case -W958c_STAR:
				key = K_STAR;
				break;
			case -W958c_DIEZ:
				key = K_SARP;
				break;
			}
		}
		return key;
	}

	public final static byte E62_0 = 109;
	public final static byte E62_1 = 114;
	public final static byte E62_2 = 116;
	public final static byte E62_3 = 121;
	public final static byte E62_4 = 102;
	public final static byte E62_5 = 103;
	public final static byte E62_6 = 104;
	public final static byte E62_7 = 118;
	public final static byte E62_8 = 98;
	public final static byte E62_9 = 110;
	public final static byte E62_DIEZ = 106;

	public final static byte E62_BACK = 11;
	public final static byte E62_STAR = 117;

	public final static int COLOR_BREAK = 0;
	public final static int COLOR_BLUE = 0x000050FF;
	public final static int COLOR_RED = 0xff0000;
	public final static int COLOR_GREEN = 0xff00;
	public final static int COLOR_WHITE = 0xffffff;
	public final static int COLOR_YELLOW = 0xffff00;

	public final static int COLOR_N0 = 0xff6c00;
	public final static int COLOR_N1 = 0x0cff00;
	public final static int COLOR_N2 = 0xfff000;
	public final static int COLOR_N3 = 0xfff000;

	public final static int COLOR_MENUSEL = 0x063e73;
	public final static int COLOR_MENUSELR = 0x1089fd;
	public final static int COLOR_MENUFONT = 0x8bc4f9;
	public final static int COLOR_MENURECT = 0x2376c4;
	public final static int COLOR_MENUBACK = 0xfbeece;

	public final static int COLOR_FONTINDEX = 0x4aefff;
	public final static int COLOR_FONTBG = 0x1a1a39;
	public final static int COLOR_FONTFG = 0xffffff;
	public final static int COLOR_0 = 0xeaeae7;
	public final static int COLOR_1 = 0x91bfc9;
	public final static int COLOR_2 = 0x907cbc;
	public final static int COLOR_3 = 0xfe00ef;
	public final static int COLOR_4 = 0xfeb000;
	public final static int COLOR_5 = 0x77fe1e;
	public final static int COLOR_6 = 0xb26bfe;
	public final static int COLOR_7 = 0x67d5ed;
	public final static int COLOR_8 = 0xae8eab;
	public final static int COLOR_9 = 0xd3b9a1;
	public final static int COLOR_10 = 0x65cff0;
	public final static int COLOR_11 = 0xf7ec00;
	public final static int COLOR_12 = 0x959595;
	public final static int COLOR_A0 = 0xeaeae7;
	public final static int COLOR_A1 = 0x91bfc9;
	public final static int COLOR_A2 = 0x907cbc;
	public final static int COLOR_A3 = 0xfeb000;
	public final static int COLOR_A4 = 0xFF00D2;

	/**
	 * Direction indices start at 0, but the K_ key codes below start at 1, so the two sets must
	 * not be mixed.
	 */
	public final static byte UP = 0;
	public final static byte DOWN = 1;
	public final static byte LEFT = 2;
	public final static byte RIGHT = 3;

	/**
	 * Internal key codes returned by both translators and used by game code such as
	 * Info.KeyPressed.
	 */
	public final static byte K_UP = 1;
	public final static byte K_DOWN = 2;
	public final static byte K_LEFT = 3;
	public final static byte K_RIGHT = 4;
	public final static byte K_OK = 5;
	public final static byte K_LEFTSOFT = 6;
	public final static byte K_RIGHTSOFT = 7;
	/**
	 * K_0 to K_9 are the character codes of '0' to '9', 48 to 57.
	 */
	public final static byte K_0 = 48;
	public final static byte K_1 = 49;
	public final static byte K_2 = 50;
	public final static byte K_3 = 51;
	public final static byte K_4 = 52;
	public final static byte K_5 = 53;
	public final static byte K_6 = 54;
	public final static byte K_7 = 55;
	public final static byte K_8 = 56;
	public final static byte K_9 = 57;
	public final static byte K_STAR = 35;
	public final static byte K_SARP = 42;

	public final static byte ANDROID_0 = 77;
	public final static byte ANDROID_1 = 8;
	public final static byte ANDROID_2 = 9;
	public final static byte ANDROID_3 = 10;
	public final static byte ANDROID_4 = 11;
	public final static byte ANDROID_5 = 12;
	public final static byte ANDROID_6 = 13;
	public final static byte ANDROID_7 = 14;
	public final static byte ANDROID_8 = 15;
	public final static byte ANDROID_9 = 16;
	public final static byte ANDROID_SARP = 58;
	public final static byte ANDROID_STAR = 57;
	public final static byte ANDROID_LEFTSOFT = 45;
	public final static byte ANDROID_RIGHTSOFT = 7;
	public final static byte ANDROID_OK = 23;
	public final static byte ANDROID_UP = 19;
	public final static byte ANDROID_DOWN = 20;
	public final static byte ANDROID_LEFT = 21;
	public final static byte ANDROID_RIGHT = 22;
	public final static byte ANDROID_ENTER = 66;

	public static boolean kVK0;
	/**
	 * When set, TransKey remaps raw 1, 2, 5 and 6 to directions before any other table.
	 */
	public static boolean motoDevice;
	public static Random rnd = new Random();

	/**
	 * The metrics below are derived from fontW once, when the class initialises: fontH 20, fontC
	 * 20 + 20/4 = 25, fontWC 22. Assigning fontW later does not update them.
	 */
	public static int fontW = 20;

	public static int fontH = fontW;

	public static int fontC = fontW + (fontW / 4);

	public static int fontWC = fontW + 2;

	/**
	 * Copied from GameView when this class initialises; later changes to GameView are not seen
	 * here.
	 */
	public static int GameWidth = GameView.gameWidth;

	public static int GameHeight = GameView.gameHeight;

	public static boolean kUP, kLEFT, kRIGHT, kDOWN, kOK;

	public static boolean kUP_K, kLEFT_K, kRIGHT_K, kDOWN_K, kOK_K;

}
