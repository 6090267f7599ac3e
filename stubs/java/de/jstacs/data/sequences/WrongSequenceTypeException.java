// Stand-in for the missing library: only what this project calls.
package de.jstacs.data.sequences;

public class WrongSequenceTypeException extends Exception {
	public WrongSequenceTypeException(String message) {
		super(message);
	}
}
