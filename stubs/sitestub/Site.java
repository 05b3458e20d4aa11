// Stand-in (site server, see SiteServer): the page form of one site, rendered from the data set.
package sitestub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

interface Site {

	Response answer(Request request) throws Exception;

	/** Text for HTML content and attribute values. */
	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A JSON string literal. */
	static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	/** A movie poster: a plain solid picture, its colour taken from the movie's id. */
	static Response poster(int id) throws IOException {
		BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(id * 0.13f, 0.5f, 0.7f);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 90; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Response.png(png.toByteArray());
	}
}
