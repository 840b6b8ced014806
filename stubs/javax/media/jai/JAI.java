// Stand-in for Java Advanced Imaging, which no registry here serves: only what ImageCompressor calls.
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Runs the operations "stream", "comp" and "encode" with ImageIO and Java 2D.
 */
public final class JAI {

	private JAI() {
	}

	/**
	 * "stream" (InputStream): decodes the image. "comp" (source, Double x, Double y, RenderingHints):
	 * the source resized by the two factors. "encode" (source, OutputStream, format name, params):
	 * writes the source in that format and returns it.
	 */
	public static RenderedOp create(String operation, Object... args) throws IOException {
		if (operation.equals("stream")) {
			BufferedImage image = ImageIO.read((InputStream) args[0]);
			if (image == null) {
				throw new IllegalArgumentException("no image could be decoded from the stream");
			}
			return new RenderedOp(image);
		}
		if (operation.equals("comp")) {
			BufferedImage source = ((RenderedOp) args[0]).getRendering().image;
			int width = (int) Math.round(source.getWidth() * (Double) args[1]);
			int height = (int) Math.round(source.getHeight() * (Double) args[2]);
			ColorModel colorModel = source.getColorModel();
			BufferedImage resized = new BufferedImage(colorModel,
					colorModel.createCompatibleWritableRaster(width, height), colorModel.isAlphaPremultiplied(), null);
			Graphics2D g = resized.createGraphics();
			g.setRenderingHints((RenderingHints) args[3]);
			g.drawImage(source, 0, 0, width, height, null);
			g.dispose();
			return new RenderedOp(resized);
		}
		if (operation.equals("encode")) {
			RenderedOp source = (RenderedOp) args[0];
			if (!ImageIO.write(source.getRendering().image, (String) args[2], (OutputStream) args[1])) {
				throw new IllegalArgumentException("no writer for " + args[2]);
			}
			return source;
		}
		throw new IllegalArgumentException("unknown operation: " + operation);
	}
}
