/*
 * Reads each still WebP frame named in the arguments and keeps only its VP8, VP8L and ALPH chunks,
 * with the size and alpha found in them. It then applies the frame's timing, offset and flag
 * options. write sizes the canvas to cover every frame, emits VP8X and ANIM headers and one ANMF
 * chunk per frame in argument order, and wraps them in a RIFF WEBP file.
 */
package com.zaltatro.fanxing.webp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an animated WebP from still WebP frames, taking webpmux's arguments:
 * "-frame file +duration[+x+y[+dispose[+b|-b]]]" for each frame and "-o output". Frames are
 * placed at their offsets (even numbers) on a canvas as large as they need, looped forever.
 */
public class WebPMuxHelper {

    /**
     * One input frame: its copied image chunks, pixel size, alpha and placement options; duration
     * is 100 unless an option sets it.
     */
    private static class Frame {
        byte[] data;
        int width;
        int height;
        boolean alpha;
        int duration = 100;
        int x;
        int y;
        boolean dispose;
        boolean noBlend;
    }

    /**
     * 0 when the output was written; -1 for bad arguments, -2 for an unreadable frame, -3 when the
     * output can't be written.
     */
    public static int nativeWebpMux(String[] args) {
        if (args == null) {
            return -1;
        }
        List<Frame> frames = new ArrayList<>();
        String output = null;
        // Example: {"-frame", "a.webp", "+80", "-o", "out.webp"} reads one 80-long frame and sets
        // the output; other arguments are passed over.
        for (int i = 0; i < args.length; i++) {
            if ("-frame".equals(args[i]) && i + 2 < args.length) {
                Frame frame = readFrame(args[i + 1]);
                if (frame == null) {
                    return -2;
                }
                parseOptions(args[i + 2], frame);
                frames.add(frame);
                i += 2;
            } else if ("-o".equals(args[i]) && i + 1 < args.length) {
                output = args[++i];
            }
        }
        if (frames.isEmpty() || output == null) {
            return -1;
        }
        try {
            write(frames, output);
            return 0;
        } catch (IOException e) {
            return -3;
        }
    }

    static void parseOptions(String options, Frame frame) {
        if (options == null) {
            return;
        }
        String value = options;
        // The blend suffix is stripped first so it doesn't reach the number parsing; -b turns
        // blending off, and +b keeps the default.
        if (value.endsWith("-b")) {
            frame.noBlend = true;
            value = value.substring(0, value.length() - 2);
        } else if (value.endsWith("+b")) {
            value = value.substring(0, value.length() - 2);
        }
        // Example: "+100+10+21+1-b" leaves "+100+10+21+1", whose leading empty part is skipped,
        // giving 100, 10, 21, 1 and noBlend.
        String[] parts = value.split("\\+");
        int[] numbers = new int[4];
        int n = 0;
        for (String part : parts) {
            if (part.isEmpty() || n >= numbers.length) {
                continue;
            }
            try {
                numbers[n++] = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                // A non-number stops parsing and leaves duration, offsets and dispose as they
                // were, since nothing is copied into the frame before the loop ends.
                return;
            }
        }
        if (n > 0) {
            frame.duration = numbers[0];
        }
        if (n > 2) {
            // Offsets apply only when both x and y are given. Clearing the low bit makes them
            // even, so 21 becomes 20, because ANMF stores half the offset.
            frame.x = numbers[1] & ~1;
            frame.y = numbers[2] & ~1;
        }
        if (n > 3) {
            frame.dispose = numbers[3] == 1;
        }
    }

    private static Frame readFrame(String path) {
        byte[] file;
        try {
            file = readFile(new File(path));
        } catch (IOException e) {
            return null;
        }
        // A RIFF header needs 12 bytes and the first chunk header 8 more, hence the 20-byte
        // minimum.
        if (file.length < 20 || !"RIFF".equals(new String(file, 0, 4)) || !"WEBP".equals(new String(file, 8, 4))) {
            return null;
        }
        Frame frame = new Frame();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        int pos = 12;
        while (pos + 8 <= file.length) {
            String fourcc = new String(file, pos, 4);
            int size = le(file, pos + 4, 4);
            int body = pos + 8;
            if (body + size > file.length) {
                return null;
            }
            if ("VP8 ".equals(fourcc) && size >= 10) {
                // A VP8 chunk holds a 3-byte frame tag and a 3-byte start code before two 14-bit
                // dimensions.
                frame.width = le(file, body + 6, 2) & 0x3fff;
                frame.height = le(file, body + 8, 2) & 0x3fff;
                image.write(file, pos, 8 + size + (size & 1));
            } else if ("VP8L".equals(fourcc) && size >= 5) {
                // VP8L starts with a signature byte, then packs width-1 and height-1 in 14 bits
                // each and the alpha hint at bit 28.
                int bits = le(file, body + 1, 4);
                frame.width = (bits & 0x3fff) + 1;
                frame.height = ((bits >> 14) & 0x3fff) + 1;
                frame.alpha = ((bits >> 28) & 1) == 1;
                image.write(file, pos, 8 + size + (size & 1));
            } else if ("ALPH".equals(fourcc)) {
                frame.alpha = true;
                image.write(file, pos, 8 + size + (size & 1));
            }
            // Chunks with odd sizes are followed by a pad byte, so the next one starts one byte
            // later; other chunk types are skipped here.
            pos = body + size + (size & 1);
        }
        if (frame.width <= 0 || frame.height <= 0) {
            return null;
        }
        frame.data = image.toByteArray();
        return frame;
    }

    private static void write(List<Frame> frames, String output) throws IOException {
        int canvasWidth = 0;
        int canvasHeight = 0;
        boolean alpha = false;
        for (Frame frame : frames) {
            canvasWidth = Math.max(canvasWidth, frame.x + frame.width);
            canvasHeight = Math.max(canvasHeight, frame.y + frame.height);
            alpha |= frame.alpha;
        }
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        byte[] vp8x = new byte[10];
        // Flag 0x02 marks an animation and 0x10 alpha in any frame. Example: a 50-wide frame at x
        // 10 makes the canvas 60 wide, stored as 59.
        vp8x[0] = (byte) (0x02 | (alpha ? 0x10 : 0));
        putLe(vp8x, 4, canvasWidth - 1, 3);
        putLe(vp8x, 7, canvasHeight - 1, 3);
        chunk(chunks, "VP8X", vp8x);
        // Six zero bytes: a background colour of zero and a loop count of zero, which loops
        // forever.
        chunk(chunks, "ANIM", new byte[6]);
        for (Frame frame : frames) {
            byte[] anmf = new byte[16 + frame.data.length];
            putLe(anmf, 0, frame.x / 2, 3);
            putLe(anmf, 3, frame.y / 2, 3);
            putLe(anmf, 6, frame.width - 1, 3);
            putLe(anmf, 9, frame.height - 1, 3);
            putLe(anmf, 12, frame.duration, 3);
            // Bit 1 chooses no blending, and bit 0 chooses disposal to background after the frame.
            anmf[15] = (byte) ((frame.noBlend ? 0x02 : 0) | (frame.dispose ? 0x01 : 0));
            System.arraycopy(frame.data, 0, anmf, 16, frame.data.length);
            chunk(chunks, "ANMF", anmf);
        }
        byte[] body = chunks.toByteArray();
        FileOutputStream out = new FileOutputStream(output);
        try {
            byte[] header = new byte[12];
            System.arraycopy("RIFF".getBytes("US-ASCII"), 0, header, 0, 4);
            // The RIFF size counts the WEBP tag plus all chunks, but not the first 8 header bytes.
            putLe(header, 4, 4 + body.length, 4);
            System.arraycopy("WEBP".getBytes("US-ASCII"), 0, header, 8, 4);
            out.write(header);
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static void chunk(ByteArrayOutputStream out, String fourcc, byte[] data) throws IOException {
        byte[] header = new byte[8];
        System.arraycopy(fourcc.getBytes("US-ASCII"), 0, header, 0, 4);
        putLe(header, 4, data.length, 4);
        out.write(header);
        out.write(data);
        // The size field keeps the odd length, while the pad byte keeps the next chunk on an even
        // offset.
        if ((data.length & 1) == 1) {
            out.write(0);
        }
    }

    private static int le(byte[] data, int offset, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value |= (data[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }

    private static void putLe(byte[] data, int offset, int value, int count) {
        for (int i = 0; i < count; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
