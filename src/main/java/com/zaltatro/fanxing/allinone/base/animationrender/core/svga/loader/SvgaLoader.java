/*
 * Decodes an SVGA file into a folder and reports where the movie and the extra data lie. load
 * redecodes only when the folder has no movie or the movie is older than the source. It wipes the
 * folder, then unzips or inflates depending on the file's first four bytes, and looks for the
 * movie again. Any failure ends in a result with success false and the error kept.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Decodes SVGA files into a folder beside them, "&lt;name&gt;.decoded": a zipped SVGA (version 1)
 * is unpacked there, its movie being movie.binary or movie.spec and its images the extra data; a
 * deflated one (version 2) is inflated to "movie.binary" there. A folder already decoded from the
 * same file is reused.
 */
public class SvgaLoader {

    private static final String MOVIE_BINARY = "movie.binary";
    private static final String MOVIE_SPEC = "movie.spec";

    /**
     * The loader has no fields, so callers share only the files on disk.
     */
    private static final SvgaLoader INSTANCE = new SvgaLoader();

    public static SvgaLoader getInstance() {
        return INSTANCE;
    }

    public SvgaLoadResult load(String svgaFilePath, SvgaLoadOptions options) {
        SvgaLoadResult result = new SvgaLoadResult();
        try {
            File source = svgaFilePath == null ? null : new File(svgaFilePath);
            // A null path, a missing path and a directory all end here, and the catch below turns
            // the exception into a failed result.
            if (source == null || !source.isFile()) {
                throw new FileNotFoundException("svga file not found: " + svgaFilePath);
            }
            File outDir = new File(source.getParentFile(), source.getName() + ".decoded");
            File movie = findMovie(outDir);
            // For example, a source modified at 2000 with a movie at 1500 is redecoded, while
            // equal times keep the folder.
            if (movie == null || movie.lastModified() < source.lastModified()) {
                deleteTree(outDir);
                // mkdirs returns false when the folder still exists because deleteTree could not
                // remove it, and that becomes an IOException.
                if (!outDir.mkdirs()) {
                    throw new IOException("can't create " + outDir);
                }
                if (isZip(source)) {
                    unzip(source, outDir);
                } else {
                    inflate(source, new File(outDir, MOVIE_BINARY));
                }
                // A zip that held neither movie.binary nor movie.spec fails here.
                movie = findMovie(outDir);
                if (movie == null) {
                    throw new IOException("no movie in " + svgaFilePath);
                }
            }
            result.svgaMovieEntityFilePath = movie.getAbsolutePath();
            result.svgaExtraDatasFilePath = outDir.getAbsolutePath();
            result.success = true;
        } catch (Throwable th) {
            result.success = false;
            result.error = th;
        }
        return result;
    }

    private static File findMovie(File dir) {
        File binary = new File(dir, MOVIE_BINARY);
        // When both files exist, movie.binary wins over movie.spec.
        if (binary.isFile()) {
            return binary;
        }
        File spec = new File(dir, MOVIE_SPEC);
        return spec.isFile() ? spec : null;
    }

    private static boolean isZip(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] head = new byte[4];
            int n = in.read(head);
            // A file shorter than four bytes counts as not a zip and goes to inflate; P, K, 3, 4
            // is the zip local header signature.
            return n == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
        } finally {
            in.close();
        }
    }

    private static void unzip(File source, File outDir) throws IOException {
        // The trailing separator stops a sibling with the same prefix, such as "x.decoded2", from
        // passing the startsWith check.
        String root = outDir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(source)));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Entries that would land outside the folder are skipped.
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are created because an archive may list a file without a separate
                    // entry for its folder.
                    target.getParentFile().mkdirs();
                    copy(zip, target);
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void inflate(File source, File target) throws IOException {
        InputStream in = new InflaterInputStream(new BufferedInputStream(new FileInputStream(source)));
        try {
            copy(in, target);
        } finally {
            in.close();
        }
    }

    /**
     * Only the output is closed here; the caller owns and closes the input.
     */
    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Children go first because a directory must be empty to delete. A missing file or a
        // non-directory gives null from listFiles, and failed deletes are ignored.
        file.delete();
    }
}
