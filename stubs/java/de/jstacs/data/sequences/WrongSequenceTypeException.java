// Stand-in for the missing library.
package de.jstacs.data.sequences;

public class WrongSequenceTypeException extends Exception {
	public WrongSequenceTypeException(String message) {
		super(message);
	}
}
