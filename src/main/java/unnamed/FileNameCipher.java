/*
 * Renames the entries of one directory in place by passing each name through CipherUtils, and
 * provides the single-name encrypt and decrypt steps those loops use. encrypt turns a name into
 * the CipherUtils.toHex form of its ciphertext and decrypt reads that form back through
 * CipherUtils.toBytes, so decryptFileNames with the same key reverses encryptFileNames. A null or
 * empty key turns every method into a no-op that leaves names unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 文件名的加密
 */

public class FileNameCipher {

    /**
     * 文件名解密
     * @param sessionKey  解密密钥
     * @param oldName  加密串
     * @return  返回源文件名称
     */
    public static String decrypt(final String sessionKey, final String oldName)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(sessionKey)) {
            return oldName;
        }
        // No charset is passed, so the decrypted bytes become a String through the platform
        // default charset.
        return new String(CipherUtils.decrypt(sessionKey,
                CipherUtils.toBytes(oldName)));
    }

    /**
     * 解密目录下的文件
     */
    public static void decryptFileNames(final String sessionKey, final String dirStr)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }

        File dir = new File(dirStr);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Any name containing m3u8 anywhere, not only as an extension, is left as it is;
                // the encrypt loop skips the same names, so they keep their plain names through
                // both passes.
                if (files[i].getName().contains("m3u8")) {
                    continue;
                }
                File newFile = new File(dirStr, decrypt(sessionKey, files[i].getName()));
                // An exception from decrypt ends the loop, so entries already renamed keep their
                // new names and the rest stay untouched.
                files[i].renameTo(newFile);
            }
        }
    }

    /**
     * 文件名加密
     * @param sessionKey  加密密钥
     * @param oldName    源文件名称
     */
    public static String encrypt(final String sessionKey, final String oldName)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (TextUtils.isEmpty(sessionKey)) {
            return oldName;
        }

        return CipherUtils.toHex(CipherUtils.encrypt(sessionKey, oldName));
    }

    public static void encryptFileNames(final String sessionKey, final String dirStr)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }

        File dir = new File(dirStr);

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains("m3u8")) {
                    continue;
                }
                File newFile = new File(dirStr,
                        encrypt(sessionKey, files[i].getName()));
                files[i].renameTo(newFile);
            }
        }
    }


}
