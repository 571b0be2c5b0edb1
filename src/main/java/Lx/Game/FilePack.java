/*
 * Unpacks a resource bundle whose bytes are stored bitwise inverted. A header lists each file's
 * name and size, and the file bodies lie back to back at the end of the buffer in header order.
 * GetFile then copies one body out by name.
 */
package Lx.Game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import u3d.cls.GameMain;

public class FilePack {
	public static FilePack ins;

	public FilePack(String packName) {
		// The newest instance becomes the shared ins.
		ins = this;
		InitPack(packName);
	}

	public String fileName[];
	public int fileSize[];
	public byte fileData[][];
	public int offSet[];
	public int fileNum;
	public int handSize;
	public byte date[];

	public final void InitPack(String packPath) {
		date = Win.LoadRes(packPath);
		if (date == null)
			return;
		// 数据按位取反存储
		for (int i = 0; i < date.length; i++) {
			date[i] = (byte) (~date[i]);
		}
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(date);
			DataInputStream dis = new DataInputStream(bais);
			fileNum = dis.readInt();
			fileName = new String[fileNum];
			fileSize = new int[fileNum];
			fileData = new byte[fileNum][];
			offSet = new int[fileNum];
			int maxOffx = 0;
			for (int i = 0; i < fileName.length; i++) {
				fileName[i] = dis.readUTF();
				fileSize[i] = dis.readInt();
				maxOffx += fileSize[i];
			}
			// Bodies are located from the end of the buffer: with a 100-byte buffer and sizes 10
			// and 20, the offsets are 70 and 80.
			int startInfex = date.length - maxOffx;
			for (int i = 0; i < offSet.length; i++) {
				offSet[i] = startInfex;
				startInfex += fileSize[i];
			}
			dis.close();
		} catch (IOException ex) {
			GameMain.dy(ex.toString()); // debug
		}
	}

	public byte[] GetFile(String fName) {
		// Only the part after the last '/' is matched, while GetFileSize compares the full name.
		String s = fName.substring(fName.lastIndexOf('/') + 1);
		for (int i = 0; i < fileName.length; i++) {
			if (fileName[i].equals(s)) {
				byte tb[] = new byte[fileSize[i]];
				System.arraycopy(date, offSet[i], tb, 0, tb.length);
				return tb;
			}
		}
		return null;
	}

	public final int GetFileSize(String fName) {
		for (int i = 0; i < fileName.length; i++) {
			if (fileName[i].equals(fName))
				return fileSize[i];
		}
		return 0;
	}

}
