package verifier

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession
import okhttp3.internal.tls.OkHostnameVerifier

/** The HTTP client's host name check: the certificate must be issued for the host connected to. */
class AppHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        hostname != null && session != null && OkHostnameVerifier.verify(hostname, session)
}
