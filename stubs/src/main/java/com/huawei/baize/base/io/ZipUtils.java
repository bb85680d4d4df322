/*
 * Stand-in for the platform's zip helper (outside code): writes a zip archive (java.util.zip)
 * of the given files; a folder among them is added with its whole content.
 */
package com.huawei.baize.base.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Zips the files into zipFile, replacing its content.
     *
     * @param files files (or folders) to add
     * @param zipFile the archive to write
     * @param keepDirectoryStructure true: entries keep the files' absolute paths (without the
     *     root); false: a file is stored under its own name and a folder's files under paths
     *     relative to the folder's parent
     * @throws IOException on a read or write failure
     */
    public static void zip(List<Path> files, Path zipFile, boolean keepDirectoryStructure) throws IOException {
        try (OutputStream out = Files.newOutputStream(zipFile);
            ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Path file : files) {
                Path absolute = file.toAbsolutePath().normalize();
                Path base = keepDirectoryStructure ? absolute.getRoot() : absolute.getParent();
                if (Files.isDirectory(absolute)) {
                    List<Path> children;
                    try (Stream<Path> walk = Files.walk(absolute)) {
                        children = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
                    }
                    for (Path child : children) {
                        addEntry(zip, child, base);
                    }
                } else {
                    addEntry(zip, absolute, base);
                }
            }
        }
    }

    private static void addEntry(ZipOutputStream zip, Path file, Path base) throws IOException {
        Path relative = base == null ? file.getFileName() : base.relativize(file);
        zip.putNextEntry(new ZipEntry(relative.toString().replace('\\', '/')));
        Files.copy(file, zip);
        zip.closeEntry();
    }
}
