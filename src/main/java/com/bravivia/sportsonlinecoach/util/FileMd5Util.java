/*
 * Computes a file's MD5 as a 32-digit lowercase hex string by memory-mapping the whole file and
 * digesting it in one update, returning null if hashing fails.
 */
package com.bravivia.sportsonlinecoach.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileMd5Util {

    /**
     * 根据文件 获取Md5值
     *
     * @param file
     * @return
     * @throws FileNotFoundException
     */
    public static String computeMd5(File file) throws FileNotFoundException {

        // The stream is opened before the try, so a missing file throws FileNotFoundException to
        // the caller instead of returning null.
        FileInputStream fis = new FileInputStream(file);
        String result = null;

        try {
            MappedByteBuffer buffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            // Signum 1 reads the 16 digest bytes as a non-negative number, so the hex text carries
            // no minus sign.
            BigInteger bi = new BigInteger(1, md5.digest());
            // Padded to 32 hex digits, keeping the leading zeros.
            result = String.format("%032x", bi);

            return result;

        } catch (Exception ex) {
            // Any failure while mapping or hashing is logged, and the method then returns null.
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
