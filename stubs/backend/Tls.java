// Stands in for the app's server: the TLS side of the replacement backend. Its streams are served over
// https with a self-signed certificate for localhost (DNS localhost, IP 127.0.0.1, valid 2020-2119),
// kept in localhost.p12 beside this file (made once with keytool, store and key password "backend").
// A device trusts it when the certificate is installed on it (the test base does that).
package backend;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {

    private static final char[] PASSWORD = "backend".toCharArray();

    private Tls() {
    }

    /** The keystore: from the project root, or next to the compiled classes (target/test-classes). */
    static KeyStore keyStore() throws Exception {
        Path file = Paths.get("stubs/backend/localhost.p12");
        if (!Files.isRegularFile(file)) {
            Path classes = Paths.get(Tls.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            file = classes.resolve("../../stubs/backend/localhost.p12").normalize();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    /** The server side: the certificate and its key. */
    static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, while its own providers come first: a host may put another
        // provider first later (Robolectric's Conscrypt), whose EC parameters they cannot start with.
        context.createSSLEngine();
        return context;
    }

    /** The certificate a device installs to trust the backend. */
    static Certificate certificate() throws Exception {
        return keyStore().getCertificate("localhost");
    }
}
