/*
 * Opens the Android Keystore: an RSA key pair generator bound to it, and the key store, already
 * loaded.
 */
package com.sysalio.driversguide.security

import java.security.KeyPairGenerator
import java.security.KeyStore

class KeyStoreHelper {

    fun newKeyPairGenerator(): KeyPairGenerator =
        KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

    fun getKeyStore(): KeyStore =
        KeyStore.getInstance("AndroidKeyStore").apply {
            // load(null) has to run before any entry in the key store can be read.
            load(null)
        }

}
