/*
 * Compresses output to GZIP at maximum compression through a 16 KB buffer, and exposes the running
 * CRC-32 of the uncompressed bytes written.
 */
package zts;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class MyGZIPOutputStream extends GZIPOutputStream {
    public MyGZIPOutputStream(OutputStream out) throws IOException {
        super(out, 16384);
        crc.reset();
        // This is set in the constructor before any data is written, so all data is deflated at
        // this level.
        def.setLevel(Deflater.BEST_COMPRESSION);
    }

    public long getChecksum() {
        return crc.getValue();
    }
}
