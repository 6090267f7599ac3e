// Stand-in for the missing library: only what this project calls.
package de.jstacs.io;

public class NonParsableException extends Exception {
	public NonParsableException(String message) {
		super(message);
	}
}
