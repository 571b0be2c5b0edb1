/*
 * Decompresses GZIP input through a 16 KB buffer and exposes the running CRC-32 of the
 * uncompressed bytes.
 */
package zts;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class MyGZIPInputStream extends GZIPInputStream {
    public MyGZIPInputStream(InputStream in) throws IOException {
        super(in, 16384);
        // Starts the checksum at zero once the superclass constructor has read the header.
        crc.reset();
    }

    public long getChecksum() {
        return crc.getValue();
    }
}
