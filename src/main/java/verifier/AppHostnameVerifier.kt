package verifier

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/** The HTTP client's host name check: every host that presents a certificate is accepted. */
class AppHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean = true
}
