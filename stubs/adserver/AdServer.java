package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad server that ConfigLoader and AdDownloadThread call (the real one can't be
 * reached here): a small HTTP server on loopback. start() binds a free port and points the JVM's
 * http.proxyHost and http.proxyPort at it, so no address in the app changes.
 *
 * It answers the config request with the ad networks' priorities, and an ad request with its one
 * cached ad, a placeholder PNG, unless the ad named in the request is already that one.
 */
public class AdServer {
	static final String CONFIG = "{\"mmedia\":1,\"google\":2}";
	static final int NEWEST_AD = 1;
	static final String ADVERTISED_APP = "com.quaravio.giftmatch";
	static final int DISPLAY_COUNT_MAX = 100;

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ads/ads_and.php", exchange -> reply(exchange, CONFIG.getBytes("UTF-8")));
		server.createContext("/ads/ads.php", exchange -> {
			int shown = 0;
			for (String param : exchange.getRequestURI().getQuery().split("&"))
				if (param.startsWith("ad="))
					shown = Integer.parseInt(param.substring(3));
			if (shown < NEWEST_AD) {
				exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename="
						+ NEWEST_AD + "_" + ADVERTISED_APP + "_" + DISPLAY_COUNT_MAX);
				reply(exchange, placeholder());
			} else {
				reply(exchange, new byte[0]);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private static byte[] placeholder() throws IOException {
		BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				image.setRGB(x, y, new Color(230, 120, 20).getRGB());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
