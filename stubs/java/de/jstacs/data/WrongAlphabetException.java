// Stand-in for the missing library: only what this project calls.
package de.jstacs.data;

public class WrongAlphabetException extends Exception {
	public WrongAlphabetException(String message) {
		super(message);
	}
}
