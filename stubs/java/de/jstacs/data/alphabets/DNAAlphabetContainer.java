// Stand-in for the missing library.
package de.jstacs.data.alphabets;

import de.jstacs.data.AlphabetContainer;

public class DNAAlphabetContainer extends AlphabetContainer {
	public static final DNAAlphabetContainer SINGLETON = new DNAAlphabetContainer();

	private DNAAlphabetContainer() {
		super("A", "C", "G", "T");
	}
}
