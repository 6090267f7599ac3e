// Stand-in for the missing library: only what this project calls.
package de.jstacs.data.alphabets;

public class ContinuousAlphabet {
	public ContinuousAlphabet() {
	}

	public ContinuousAlphabet(boolean isInfinite) {
	}
}
