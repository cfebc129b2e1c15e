// Stand-in for the game's config server (stubs/, not part of the app): on loopback, answers
// GET /server/data/index.php?app_id=X with the JSON settings file X.json kept in its folder,
// and with an empty body for an app that has no file there.
// Run: java stubs/server/configserver/ConfigServer.java PORT FOLDER
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

	public static HttpServer start(int port, final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/server/data/index.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			File file = new File(folder, (query == null ? "" : query.replaceFirst("^(.*&)?app_id=([^&]*).*$", "$2")) + ".json");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Config server on http://127.0.0.1:" + server.getAddress().getPort() + "/server/data/index.php?app_id=");
	}
}
