/*
 * Static helpers for reading text and binary fields. convertStreamToString reads a whole text
 * stream. The DataInputStream readers fill fixed-size buffers and pass them either to
 * bytesToIntBigEndian, which decodes four bytes low byte first, or to readBufferString, which
 * decodes UTF-8 up to the first zero byte.
 */
package com.norvavel.pkgame.util;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 二进制转换工具
 */
public class BinaryUtil {

    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Line terminators are dropped, so "a\nb" becomes "ab". Bytes are decoded with the
            // platform default charset, and the stream is closed even after a read error, which
            // returns what was read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 将字节byte[]转成int,低位字节在前
     *
     * @param data 字节byte数组
     * @param off  当前处理的byte[] 从第几位开始
     * @return
     */
    public static final int bytesToIntBigEndian(byte[] data, int off) {
        // Example: bytes 01 02 00 00 give b0 = 0x01 and b1 = 0x0200, so the result is 0x0201 =
        // 513; masking each shifted byte stops sign extension of negative bytes.
        int b0 = data[off] & 0xff;
        int b1 = (data[off + 1] << 8) & 0xff00;
        int b2 = (data[off + 2] << 16) & 0xff0000;
        int b3 = (data[off + 3] << 24) & 0xff000000;
        int result = b0 | b1 | b2 | b3;
        return result;
    }

    /**
     * 读取一个int整型
     *
     * @param dis
     * @return
     * @throws Exception
     */
    public static final int readDisInt(DataInputStream dis)
            throws Exception {
        byte[] buf = new byte[4];
        // readFully throws EOFException if the stream ends before four bytes arrive.
        dis.readFully(buf);
        return bytesToIntBigEndian(buf, 0);
    }

    /**
     * 读取指定长度的二进制数据
     *
     * @param dis
     * @param len
     * @return
     * @throws Exception
     */
    public static final byte[] readLength(DataInputStream dis, int len)
            throws Exception {
        byte[] rtn = new byte[len];
        dis.readFully(rtn);
        return rtn;
    }

    /**
     * 根据给定的buffer读取一个字符串数据类型
     *
     * @param dis
     * @param len
     * @return
     * @throws Exception
     */
    public static final String readDisString(DataInputStream dis, int len)
            throws Exception {
        byte[] data = new byte[len];
        dis.readFully(data);
        return readBufferString(data, 0, data.length);
    }

    /**
     * 根据一个指定长度的byte[]中读取一个字符串
     * 字符串编码方式：UTF-8
     *
     * @param data   byte[]缓存数据
     * @param offset 开始位置
     * @param len    长度
     * @return
     * @throws Exception
     */
    public static final String readBufferString(byte[] data, int offset, int len)
            throws Exception {
        int i = 0;
        // The string ends at the first zero byte inside the len range; for bytes 'a' 'b' 0 'c'
        // with len 4, i stops at 2 and the result is "ab".
        for (; i < len; i++) {
            if (data[offset + i] == 0) {
                break;
            }
        }
        String rtn = "";
        try {
            rtn = new String(data, offset, i, "UTF-8");
        } catch (RuntimeException e) {
            rtn = new String(data, offset, i);
        }
        return rtn;
    }
}
