// Stand-in for the missing library: only what this project calls.
package de.jstacs.data.alphabets;

import de.jstacs.data.AlphabetContainer;

public class DNAAlphabetContainer extends AlphabetContainer {
	private static final long serialVersionUID = 1L;
	public static final DNAAlphabetContainer SINGLETON = new DNAAlphabetContainer();

	private DNAAlphabetContainer() {
		super("A", "C", "G", "T");
	}
}
