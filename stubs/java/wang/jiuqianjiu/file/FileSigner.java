/*
 * Stand-in for the file-server signing library (not served): makes the "key" form field sent with
 * each upload. The key is "<unix seconds>.<hex SHA-256 of seconds + secret>", so the file server
 * can check its age and origin. The secret is a placeholder like the app's other keys.
 */
package wang.jiuqianjiu.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileSigner {
    private static final String SECRET = "YOUR_FILE_SIGN_SECRET";

    /** A fresh key for the current second. */
    public static String getAuthKey() {
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((time + SECRET).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(time).append('.');
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
