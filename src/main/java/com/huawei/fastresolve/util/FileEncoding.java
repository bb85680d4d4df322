/*
 * Guesses a file's character encoding from its bytes. getFileEncoding reads the first two or three
 * bytes and returns UnicodeLittle, UnicodeBig or UTF-8 when they form the matching byte-order
 * mark. Otherwise it rewinds the same buffered stream to its mark and passes it to getEncoding,
 * which checks the bytes for well-formed UTF-8 multi-byte sequences and answers ASCII, UTF-8 or
 * GBK. A null file or an I/O failure yields UNKNOWN.
 */
package com.huawei.fastresolve.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Detects the character encoding of a file
 *
 */

public class FileEncoding {
    private static final String CHARSET_GBK = "GBK";

    private static final String CHARSET_UTF_8 = "UTF-8";

    private static final String CHARSET_ASCII = "ASCII";

    private static final String CHARSET_UNICODE_BIG = "UnicodeBig";

    private static final String CHARSET_UNICODE_LITTLE = "UnicodeLittle";

    private static final String CHARSET_UNKNOWN = "UNKNOWN";

    private static final Logger LOG = OssLogFactory.getLogger(FileEncoding.class);

    /**
     * Masks a read() result to its low eight bits before it is turned into hex text.
     */
    private static final int HEX_NUMBER = 0xFF;

    /**
     * 判断文件的字符编码
     *
     * @param file 文件对象
     * @return 文件的字符编码
     */
    public static String getFileEncoding(File file) {
        if (file == null) {
            LOG.error("file is null, get file encoding failed.");
            return CHARSET_UNKNOWN;
        }
        try (FileInputStream inputStream = org.apache.commons.io.FileUtils.openInputStream(file);
            BufferedInputStream bufferedIs = new BufferedInputStream(inputStream)) {
            // The mark at the first byte lets getEncoding call reset() and rescan from the start,
            // including the bytes read here for the BOM check.
            bufferedIs.mark(0);
            // toHexString yields lowercase text without a leading zero, so the comparisons below
            // ignore case.
            String strEf = Integer.toHexString(HEX_NUMBER & bufferedIs.read());
            String strBb = Integer.toHexString(HEX_NUMBER & bufferedIs.read());
            if ("FF".equalsIgnoreCase(strEf) && "FE".equalsIgnoreCase(strBb)) {
                return CHARSET_UNICODE_LITTLE;
            } else if ("FE".equalsIgnoreCase(strEf) && "FF".equalsIgnoreCase(strBb)) {
                return CHARSET_UNICODE_BIG;
            } else {
                // A third byte is read only when the first two are not a UTF-16 mark.
                String strBf = Integer.toHexString(HEX_NUMBER & bufferedIs.read());
                if ("EF".equalsIgnoreCase(strEf) && "BB".equalsIgnoreCase(strBb) && "BF".equalsIgnoreCase(strBf)) {
                    return CHARSET_UTF_8;
                } else {
                    return getEncoding(bufferedIs);
                }
            }
        } catch (IOException e) {
            LOG.error("get file encoding failed.");
            return CHARSET_UNKNOWN;
        }
    }

    /**
     * closeStream
     *
     * @param inputStream 文件输入流
     * @param bufferedIs 文件缓冲输入流
     */
    public static void closeStream(FileInputStream inputStream, BufferedInputStream bufferedIs) {
        // Closes the wrapper before the underlying stream; each failure is only logged, so the
        // second close still runs.
        if (bufferedIs != null) {
            try {
                bufferedIs.close();
            } catch (IOException e) {
                LOG.error("closeStream failed.");
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOG.error("closeStream failed.");
            }
        }
    }

    /**
     * getEncoding
     *
     * @param bufferedIs 文件缓冲输入流
     * @return 文件编码
     */
    private static String getEncoding(BufferedInputStream bufferedIs) {
        try {
            bufferedIs.reset();
            int bytes = 0;
            int currentByte = -1;
            boolean isAscii = true;
            while ((currentByte = bufferedIs.read()) != -1) {
                if ((currentByte & 0x80) != 0) {
                    //输入流中的每个字节都是ascii编码，则isAscii为true
                    isAscii = false;
                }

                // bytes holds how many continuation bytes are still expected; zero means this byte
                // must start a new character.
                if (bytes == 0) {
                    if (currentByte < 0x80) {
                        continue;
                    }
                    // Counts the leading 1 bits of the lead byte: 0xE4 (1110 0100) shifts three
                    // times before bit 7 clears, and the decrement leaves 2 expected continuation
                    // bytes.
                    do {
                        currentByte <<= 1;
                        bytes++;
                    } while ((currentByte & 0x80) != 0);
                    bytes--;

                    // A byte of the form 10xxxxxx counts one leading bit and drops to zero here,
                    // so it cannot start a sequence and the file is reported as GBK.
                    if (bytes == 0) {
                        return CHARSET_GBK;
                    }
                } else {
                    boolean isValidPerChar = (currentByte & 0xC0) != 0x80;
                    //UTF8后续字节必须以10开头，否则不是UTF8格式
                    if (isValidPerChar) {
                        return CHARSET_GBK;
                    } else {
                        bytes--;
                    }
                }
            }
            // Input that ends inside a sequence, such as 0xE4 0xB8 with the third byte missing,
            // leaves bytes at 1 and is treated as GBK.
            if (bytes > 0) {
                return CHARSET_GBK;
            } else if (isAscii) {
                return CHARSET_ASCII;
            } else {
                // Content that contains high bytes and forms only complete UTF-8 sequences ends
                // here as UTF-8.
                return CHARSET_UTF_8;
            }
        } catch (IOException e) {
            LOG.warn("get file encoding failed.");
            return CHARSET_UNKNOWN;
        }
    }
}
