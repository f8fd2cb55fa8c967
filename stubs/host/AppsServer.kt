// Stand-in for the server that holds the maker's apps list, which this machine cannot reach: it
// serves the files of a folder on loopback, with {base} in JSON files replaced by its own address.
package stubs

import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class AppsServer(dir: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val file = File(dir, exchange.requestURI.path)
            var body = if (file.isFile) file.readBytes() else ByteArray(0)
            if (file.extension == "json") body = String(body).replace("{base}", url).toByteArray()
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
