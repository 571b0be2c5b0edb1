/*
 * Gzip output stream with a 16384-byte buffer and best compression that exposes the CRC-32 of the
 * uncompressed bytes written to it.
 */
package com.norvavel.statistic.push.zts;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class MyGZIPOutputStream extends GZIPOutputStream {
		public MyGZIPOutputStream(OutputStream out) throws IOException {
			super(out, 16384);
			crc.reset();
			def.setLevel(Deflater.BEST_COMPRESSION);
		}

		public long getChecksum() {
			return crc.getValue();
		}
	}
