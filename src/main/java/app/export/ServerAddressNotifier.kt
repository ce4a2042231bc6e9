package app.export

import android.content.Context
import android.net.wifi.WifiManager
import cn.jalvovio.recorder.MainApp
import app.webserver.WebServer
import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.ByteOrder
import ro.polak.http.gui.ServerGui as Lifecycle
import app.logging.Logger2

class ServerAddressNotifier(pin: String, private val callback: (String) -> Unit) : Lifecycle {

    var server: WebServer? = null

    override fun start() {
        // With no server assigned, or no inner server created yet, start does nothing and the
        // callback is not called.
        if (server?.server != null) {
            val address = StringBuilder()
            address.append("http://").append(hostAddress)
            address.append(':').append(server?.server?.config?.listenPort)
            callback(address.toString())
        }
    }

    override fun stop() {

    }
    private val hostAddress: String
        get() {
            try {
                val wifiManager: WifiManager = MainApp
                    .instance.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                // ipAddress is 0 when Wi-Fi has no address; BigInteger then gives a one-byte
                // array, getByAddress rejects that length, and the catch moves on to the
                // interfaces.
                var ipAddress = wifiManager.connectionInfo.ipAddress
                // the Wi-Fi address is reported in little-endian byte order
                if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    ipAddress = Integer.reverseBytes(ipAddress)
                }
                // With a first octet of 128 or more the Int is negative, and toByteArray of the
                // sign-extended Long still yields exactly four two's-complement bytes.
                val ipByteArray: ByteArray = BigInteger.valueOf(ipAddress.toLong()).toByteArray()
                val ipAddressString: String = InetAddress.getByAddress(ipByteArray).hostAddress
                return ipAddressString
            } catch (ex: Exception) {
                ex.printStackTrace()
                try {
                    val interfaces = NetworkInterface.getNetworkInterfaces()
                    while (interfaces.hasMoreElements()) {
                        val networkInterface = interfaces.nextElement()
                        val inetAddresses = networkInterface.inetAddresses
                        while (inetAddresses.hasMoreElements()) {
                            val inetAddress = inetAddresses.nextElement()
                            val hostAddress = inetAddress.hostAddress
                            // The first address that is not loopback is returned whatever its
                            // family, so an IPv6 address can come back here.
                            if (inetAddress.isLoopbackAddress || hostAddress == null) {
                                continue
                            }
                            return hostAddress
                        }
                    }
                } catch (socketException: SocketException) {
                    Logger2.logger.error("Unable to obtain own IP address", ex)
                }
            }
            // Reached when the interface lookup throws or finds only loopback addresses.
            return "127.0.0.1"
        }

}
