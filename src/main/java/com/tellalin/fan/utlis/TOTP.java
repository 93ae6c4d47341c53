/*
 * Computes 8-digit time-based one-time codes. The current time is divided into 30-second steps,
 * and the step number is written as an 8-byte counter. That counter is signed with HMAC under a
 * key string and cut down to digits by dynamic truncation. generateMyTOTP and generateMyTOTPBefore
 * sign with the class key alone for the current and previous step. verifyTOTPFlexibility signs
 * with a key made of user name, company name and the class key, and accepts a match at the current
 * time or five seconds earlier.
 */
package com.tellalin.fan.utlis;

import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成TOTP代码，支持sha1/sha256/sha512哈希算法
 */
public class TOTP {

    // 不允许new instance
    private TOTP() {
    }

    private static final String SECRET_KEY = "YOUR_TOTP_SECRET_KEY";
    private static final int CODE_DIGITS = 8;   // 动态口令长度
    private static final long STEP = 30000L;    // 更新频率
    private static final long INITIAL_TIME = 0L;
    /**
     * Index n holds 10^n, so DIGITS_POWER[CODE_DIGITS] is the modulus 100000000 that leaves eight
     * digits.
     */
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000}; // 10的次幂
    //---灵活度 五秒
    private static final long FLEXIBILIT_TIME = 5000;

    /**
     * Calls generateMyTOTP ten times one second apart; with 30-second steps most consecutive calls
     * fall in the same step and give the same code.
     */
    public static void main(String[] args) {
        try {
            for (int i = 0; i < 10; i++) {
                generateMyTOTP();
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String generateMyTOTP() {
        return generateTOTP(SECRET_KEY, Long.toHexString(timeFactor(new Date().getTime())).toUpperCase());
    }

    /**
     * Subtracting 30000 ms, exactly one STEP, yields the code of the step before the current one.
     */
    public static String generateMyTOTPBefore() {
        return generateTOTP(SECRET_KEY, Long.toHexString(timeFactor(new Date().getTime() - 30000)).toUpperCase());
    }

    /**
     * 验证灵活度
     */
    public static boolean verifyTOTPFlexibility(String userName, String companyName, final String totp) {
        Date date = new Date();
        long milliseconds = date.getTime();
        String hexCounter = Long.toHexString(timeFactor(milliseconds)).toUpperCase();
        String nameFlag = userName + companyName + SECRET_KEY;
        if (generateTOTP(nameFlag, hexCounter).equals(totp)) {
            return true;
        }
        // The second try uses a time five seconds earlier, which reaches the previous step only in
        // the first five seconds of the current one. Example: at 61000 ms the step is 2 and 56000
        // ms gives step 1, but at 75000 ms both times give step 2, so the same code is checked
        // twice.
        hexCounter = Long.toHexString(timeFactor(milliseconds - FLEXIBILIT_TIME)).toUpperCase();
        if (generateTOTP(nameFlag, hexCounter).equals(totp)) {
            return true;
        }
        return false;
    }

    /**
     * Integer division floors to the step number; example: 95000 ms gives 95000 / 30000 = 3.
     */
    private static long timeFactor(long targetTime) {
        return (targetTime - INITIAL_TIME) / STEP;
    }

    /**
     * A missing algorithm or rejected key is rethrown unchecked as UndeclaredThrowableException,
     * so callers handle no checked exception.
     */
    private static byte[] hmac_sha(String crypto, byte[] keyByte, byte[] valueByte) {
        try {
            Mac hmac = Mac.getInstance(crypto);
            SecretKeySpec macKey = new SecretKeySpec(keyByte, "AES");
            hmac.init(macKey);
            return hmac.doFinal(valueByte);
        } catch (GeneralSecurityException gse) {
            throw new UndeclaredThrowableException(gse);
        }
    }

    /**
     * Prefixing "10" makes the BigInteger positive with a nonzero top byte, so leading zero bytes
     * of the hex survive toByteArray, and that extra byte is then dropped. Example: sixteen hex
     * digits become eighteen, nine bytes, and eight bytes are returned.
     */
    private static byte[] hexStr2Bytes(String hex) {
        // 直接强制转byte会损失精度导致验证失败
        byte[] bArray = new BigInteger("10" + hex, 16).toByteArray();
        byte[] ret = new byte[bArray.length - 1];
        System.arraycopy(bArray, 1, ret, 0, ret.length);
        return ret;
    }

    private static String generateTOTP(String key, String time) {
        return generateTOTP(key, time, "HmacSHA1");
    }

    private static String generateTOTP256(String key, String time) {
        return generateTOTP(key, time, "HmacSHA256");
    }

    private static String generateTOTP512(String key, String time) {
        return generateTOTP(key, time, "HmacSHA512");
    }

    private static String generateTOTP(String key, String time, String crypto) {
        // Left-pads the hex counter to 16 digits so the message is always an 8-byte counter;
        // example: step 3 becomes "0000000000000003".
        StringBuilder timeBuilder = new StringBuilder(time);
        while (timeBuilder.length() < 16) {
            timeBuilder.insert(0, "0");
        }
        time = timeBuilder.toString();

        // 用HMAC算法加密时间戳
        byte[] msg = hexStr2Bytes(time);
        // String.getBytes() uses the platform default charset, so key bytes for non-ASCII names
        // depend on it.
        byte[] k = key.getBytes();
        byte[] hash = hmac_sha(crypto, k, msg);

        return truncate(hash);
    }

    private static String truncate(byte[] hash) {
        // The low four bits of the last byte give an offset of 0 to 15, so the four bytes read end
        // at index 18 at most, inside a 20-byte SHA-1 hash.
        int offset = hash[hash.length - 1] & 0xf;
        // Masking the top bit keeps the 31-bit value non-negative before the modulus.
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);

        int otp = binary % DIGITS_POWER[CODE_DIGITS];

        // Pads with leading zeros to exactly eight characters; example: otp 1234567 becomes
        // "01234567".
        StringBuilder result = new StringBuilder(Integer.toString(otp));
        while (result.length() < CODE_DIGITS) {
            result.insert(0, "0");
        }
        return result.toString();
    }
}
