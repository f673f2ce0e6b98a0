package web

import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory

/** The certificates that the app's web views trust: the system's. */
class TrustManagerProvider {

    fun trustManagerFactory(): TrustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
}
