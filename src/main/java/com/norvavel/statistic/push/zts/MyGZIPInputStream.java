/*
 * Gzip input stream with a 16384-byte buffer that exposes the CRC-32 of the decompressed bytes.
 */
package com.norvavel.statistic.push.zts;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class MyGZIPInputStream extends GZIPInputStream {
	public MyGZIPInputStream(InputStream in) throws IOException {
		super(in, 16384);
		crc.reset();
	}

	public long getChecksum() {
		return crc.getValue();
	}
}
