/*
 * Round-trips an image through JPEG encoding in memory and returns the decoded result. The
 * returned BufferedImage holds plain pixels that carry the encoding loss. compress goes through
 * JAI operations, while saveCompressedImage uses an ImageIO JPEG writer at a fixed quality. Both
 * first encode with default ImageIO settings only to trace the starting byte size. On any
 * Throwable, both log it through Server.trace and return the input image unchanged.
 */
package com.ixsavo.network;

import com.ixsavo.Server;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.media.jai.JAI;
import javax.media.jai.OpImage;
import javax.media.jai.RenderedOp;

public class ImageCompressor {

	public static BufferedImage compress(BufferedImage in) {
		try {
			ByteArrayOutputStream cBytes = new ByteArrayOutputStream();
			ImageIO.write(in, "jpg", cBytes);

			Server.trace("Actuall Size is = " + cBytes.toByteArray().length);

			ByteArrayInputStream bis = new ByteArrayInputStream(cBytes.toByteArray());
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// JAI's "stream" operation reads from a SeekableStream, so the JPEG bytes are wrapped,
			// and the true argument allows seeking backwards.
			SeekableStream s = SeekableStream.wrapInputStream(bis, true);

			RenderedOp image = JAI.create("stream", s);
			((OpImage) image.getRendering()).setTileCache(null);

			RenderingHints qualityHints = new RenderingHints(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);

			RenderedOp resizedImage = JAI.create("comp", image, Double.valueOf(0.9), Double.valueOf(0.9), qualityHints);

			JAI.create("encode", resizedImage, bos, "JPEG", null);

			Server.trace("Compressed Size is = " + bos.toByteArray().length);

			// The result is the image decoded from the compressed bytes in bos.
			BufferedImage destImage = ImageIO.read(new ByteArrayInputStream(bos.toByteArray()));
			ImageIO.write(destImage, "JPEG", bos);
			return destImage;

		} catch (Throwable t) {
			Server.trace("Issue : " + t);
		}
		return in;
	}

	public static BufferedImage saveCompressedImage(BufferedImage im) {
		try {
			ByteArrayOutputStream cBytes = new ByteArrayOutputStream();
			ImageIO.write(im, "jpg", cBytes);

			Server.trace("Actuall Size is = " + cBytes.toByteArray().length);

			Iterator iter = ImageIO.getImageWritersByFormatName("jpg");
			// Takes the first registered JPEG writer. If there is none, next throws, and the outer
			// catch makes the method return im.
			ImageWriter writer = (ImageWriter) iter.next();
			// setCompressionQuality only takes effect in MODE_EXPLICIT. The value 0.5 is on the
			// 0.0 to 1.0 scale, where lower values give smaller output.
			ImageWriteParam iwparam = new JPEGImageWriteParam(Locale.getDefault());
			iwparam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			iwparam.setCompressionQuality(0.5F);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			ImageOutputStream ios = ImageIO.createImageOutputStream(output);

			writer.setOutput(ios);
			IIOImage imageToSave = new IIOImage(im, null, null);
			try {
				writer.write(null, imageToSave, iwparam);
				writer.dispose();
			} finally {
				// Closing flushes the cached bytes into output and frees the cache.
				ios.close();
			}
			ByteArrayInputStream bi = new ByteArrayInputStream(output.toByteArray());
			return ImageIO.read(bi);
		} catch (Throwable e) {
			Server.trace("Issue : " + e);
		}
		return im;
	}
}
