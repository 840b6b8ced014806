/*
 * Checks the two image helpers. compress resizes an image and reports sizes on standard output, so
 * its output is captured by swapping System.out. saveCompressedImage either returns a newly
 * decoded copy or gives back the same object.
 */
package com.ixsavo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ImageCompressorTest {

	@Test
	public void compressReturnsTheResizedJpegAndTracesBothSizes() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so each traced line reaches the buffer at once.
		System.setOut(new PrintStream(printed, true));
		BufferedImage result;
		try {
			result = ImageCompressor.compress(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB));
		} finally {
			// Restored in finally, so a throwing compress cannot leave standard output redirected
			// for later tests.
			System.setOut(out);
		}
		// Each side is scaled by 0.9: 200 becomes 180 and 100 becomes 90.
		assertEquals(180, result.getWidth());
		assertEquals(90, result.getHeight());
		// The traced prefixes must match character for character, spelling included.
		assertTrue(printed.toString().contains("Actuall Size is = "));
		assertTrue(printed.toString().contains("Compressed Size is = "));
	}

	@Test
	public void saveCompressedImageDecodesANewImageOrHandsBackOneItCannotWrite() {
		BufferedImage rgb = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		BufferedImage saved = ImageCompressor.saveCompressedImage(rgb);
		// An RGB image comes back as a different object of the same size.
		assertNotSame(rgb, saved);
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());

		// For an image with an alpha channel, the test expects the very same instance back.
		BufferedImage argb = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
		assertSame(argb, ImageCompressor.saveCompressedImage(argb));
	}
}
