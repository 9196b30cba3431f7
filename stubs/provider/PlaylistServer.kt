// STAND-IN: the IPTV provider's server cannot be had. This is a small local HTTP server, bound to
// loopback only, that serves one file (a playlist, or an XMLTV guide) made by the run or test that starts it. Any other
// path answers 404, which the app reads as a refused playlist.
package provider

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class PlaylistServer(private val file: File) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val body = if (exchange.requestURI.path == "/${file.name}") file.readBytes() else null
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    /** The address the playlist file is served at. */
    val url get() = "http://${server.address.address.hostAddress}:${server.address.port}/${file.name}"

    override fun close() = server.stop(0)
}
