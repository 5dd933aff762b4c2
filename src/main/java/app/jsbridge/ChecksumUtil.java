package app.jsbridge;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The MD5 checksum App records for each native library it copies to the server directory.
 */
public final class ChecksumUtil {
    public static final ChecksumUtil instance = new ChecksumUtil();

    /**
     * The file's MD5 as 32 lowercase hex digits; null when the file can't be read.
     */
    public final String fileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int length;
            while ((length = in.read(buf)) != -1) {
                digest.update(buf, 0, length);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
