// Stand-in for Java Advanced Imaging, which no registry here serves: only what ImageCompressor calls.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * The result of JAI.create.
 */
public class RenderedOp {

	private final OpImage rendering;

	RenderedOp(BufferedImage image) {
		rendering = new OpImage(image);
	}

	public OpImage getRendering() {
		return rendering;
	}
}
