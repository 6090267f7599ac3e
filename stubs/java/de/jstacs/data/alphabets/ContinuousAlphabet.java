// Stand-in for the missing library.
package de.jstacs.data.alphabets;

public class ContinuousAlphabet {
	public ContinuousAlphabet() {
	}

	public ContinuousAlphabet(boolean isInfinite) {
	}
}
