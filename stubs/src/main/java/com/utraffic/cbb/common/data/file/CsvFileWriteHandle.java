/*
 * Stand-in for the platform's CSV writer (outside code): writes a UTF-8 CSV file line by line
 * (RFC 4180 quoting: cells holding a comma, quote or line break are quoted, quotes doubled,
 * except cells that the caller already wrote as one quoted field; null cells are empty; lines end
 * with CRLF). The file's folder is created when missing.
 */
package com.utraffic.cbb.common.data.file;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvFileWriteHandle {
    private static final Logger LOGGER = LoggerFactory.getLogger(CsvFileWriteHandle.class);

    private final Writer writer;

    /**
     * Opens the file for writing.
     *
     * @param filePath file path
     * @param append true: add to an existing file; false: replace its content
     * @throws IOException when the file cannot be opened
     */
    public CsvFileWriteHandle(String filePath, boolean append) throws IOException {
        Path path = Paths.get(filePath);
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        OpenOption mode = append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING;
        this.writer = new BufferedWriter(new OutputStreamWriter(
            Files.newOutputStream(path, StandardOpenOption.CREATE, StandardOpenOption.WRITE, mode),
            StandardCharsets.UTF_8));
    }

    /**
     * Writes one line from the cell values (each turned into text with String.valueOf).
     *
     * @param cells cell values
     * @throws IOException on a write failure
     */
    public void putLine(List<?> cells) throws IOException {
        StringBuilder line = new StringBuilder();
        boolean first = true;
        for (Object cell : cells) {
            if (!first) {
                line.append(',');
            }
            first = false;
            line.append(quote(cell == null ? "" : String.valueOf(cell)));
        }
        line.append("\r\n");
        writer.write(line.toString());
    }

    /**
     * Flushes and closes the file; a failure is logged, not thrown.
     */
    public void close() {
        try {
            writer.close();
        } catch (IOException e) {
            LOGGER.error("closing the CSV file failed: {}", e.getMessage());
        }
    }

    private static String quote(String value) {
        if (isQuotedField(value)) {
            return value;
        }
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0
            && value.indexOf('\r') < 0) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }

    private static boolean isQuotedField(String value) {
        return value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"'
            && value.substring(1, value.length() - 1).replace("\"\"", "").indexOf('"') < 0;
    }
}
