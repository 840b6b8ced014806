// Stand-in for Java Advanced Imaging, which no registry here serves: only what ImageCompressor calls.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * The rendered image of a RenderedOp.
 */
public class OpImage {

	final BufferedImage image;

	OpImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * The image is held whole, so there are no tiles to cache.
	 */
	public void setTileCache(Object tileCache) {
	}
}
