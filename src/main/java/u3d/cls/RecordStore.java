package u3d.cls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A J2ME record store: numbered byte records (ids from 1), kept in a file of the app's private
 * storage, so they outlive the activity. Every change is written at once.
 */
public class RecordStore {
	public static final String RMS_PATH = "rms/";
	private final FileHandle file;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(FileHandle f) throws IOException {
		file = f;
		if (f.exists()) {
			DataInputStream dis = new DataInputStream(f.read());
			try {
				int n = dis.readInt();
				for (int i = 0; i < n; i++) {
					byte[] b = new byte[dis.readInt()];
					dis.readFully(b);
					records.add(b);
				}
			} finally {
				dis.close();
			}
		}
	}

	/**
	 * Throws when the store does not exist and createIfMissing is false.
	 */
	public static RecordStore openRecordStore(String name, boolean createIfMissing)
			throws IOException {
		FileHandle f = Gdx.files.local(RMS_PATH + name);
		if (!f.exists() && !createIfMissing) {
			throw new IOException("RecordStore not found: " + name);
		}
		RecordStore rs = new RecordStore(f);
		if (!f.exists()) {
			rs.write();
		}
		return rs;
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int id) {
		return records.get(id - 1).clone();
	}

	/**
	 * Returns the new record's id.
	 */
	public int addRecord(byte[] b, int off, int len) throws IOException {
		byte[] r = new byte[len];
		System.arraycopy(b, off, r, 0, len);
		records.add(r);
		write();
		return records.size();
	}

	public void setRecord(int id, byte[] b, int off, int len) throws IOException {
		byte[] r = new byte[len];
		System.arraycopy(b, off, r, 0, len);
		records.set(id - 1, r);
		write();
	}

	public void closeRecordStore() {
	}

	private void write() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(records.size());
		for (byte[] r : records) {
			dos.writeInt(r.length);
			dos.write(r);
		}
		dos.close();
		file.writeBytes(baos.toByteArray(), false);
	}
}
