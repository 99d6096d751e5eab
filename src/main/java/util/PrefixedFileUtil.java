package util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Image files of the app start with a short header, so that they are not taken for plain
 * pictures outside the app: 4 marker bytes, then the body. readBody strips it again; a file
 * without the marker is returned whole.
 */
public class PrefixedFileUtil {

    private static final byte[] HEADER = {'C', 'M', 'F', 1};

    public static void writeWithHeader(File file, byte[] body) throws IOException {
        byte[] data = new byte[HEADER.length + body.length];
        System.arraycopy(HEADER, 0, data, 0, HEADER.length);
        System.arraycopy(body, 0, data, HEADER.length, body.length);
        IOUtil.writeBytes(file, data);
    }

    public static byte[] readBody(File file) throws IOException {
        byte[] data = IOUtil.readBytes(file);
        if (data.length >= HEADER.length && Arrays.equals(Arrays.copyOf(data, HEADER.length), HEADER)) {
            return Arrays.copyOfRange(data, HEADER.length, data.length);
        }
        return data;
    }

    /**
     * Same as writeWithHeader; readFile reads such a file back.
     */
    public static void writeFile(File file, byte[] body) throws IOException {
        writeWithHeader(file, body);
    }

    public static byte[] readFile(File file) throws IOException {
        return readBody(file);
    }
}
