// Stand-in for Java Advanced Imaging, which no registry here serves: only what ImageCompressor calls.
package com.sun.media.jai.codec;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An InputStream that reads from the stream it wraps.
 */
public class SeekableStream extends FilterInputStream {

	private SeekableStream(InputStream in) {
		super(in);
	}

	/**
	 * No caller seeks, so canSeekBackwards changes nothing here.
	 */
	public static SeekableStream wrapInputStream(InputStream in, boolean canSeekBackwards) {
		return new SeekableStream(in);
	}
}
