// Stand-in for the missing library.
package de.jstacs.io;

public class NonParsableException extends Exception {
	public NonParsableException(String message) {
		super(message);
	}
}
