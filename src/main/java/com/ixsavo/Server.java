package com.ixsavo;

public class Server {

	/**
	 * Writes the message as one line to standard output.
	 */
	public static void trace(String message) {
		System.out.println(message);
	}
}
