/*
 * Encrypts and decrypts text with AES under the held key. Both directions convert text with UTF-8,
 * and each call builds a fresh Cipher, so no cipher state is shared between calls.
 */
package com.ixbevia.youth.camera.login

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** AES/ECB/PKCS5Padding with Base64 text, the key shared with the server. Both directions give "" on failure. */
object CipherUtils {
    private const val DEFAULT_KEY = "ixbeviaCameraKey"
    /**
     * The key in use; resetKey restores DEFAULT_KEY.
     */
    private var key = DEFAULT_KEY

    /**
     * Any exception, such as a key whose length AES rejects, yields "" rather than throwing.
     */
    fun encrypt(s: String): String = runCatching {
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(s.toByteArray()))
    }.getOrDefault("")

    /**
     * Bad Base64, a wrong key or wrong padding all end in "", so callers cannot tell an empty
     * plaintext from a failure.
     */
    fun decrypt(s: String): String = runCatching {
        String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(s)))
    }.getOrDefault("")

    fun resetKey() {
        key = DEFAULT_KEY
    }

    private fun cipher(mode: Int): Cipher =
        Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(key.toByteArray(), "AES")) }
}
