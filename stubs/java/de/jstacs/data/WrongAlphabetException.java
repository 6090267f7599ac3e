// Stand-in for the missing library.
package de.jstacs.data;

public class WrongAlphabetException extends Exception {
	public WrongAlphabetException(String message) {
		super(message);
	}
}
