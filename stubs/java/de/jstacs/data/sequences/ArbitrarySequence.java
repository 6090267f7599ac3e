// Stand-in for the missing library.
package de.jstacs.data.sequences;

import de.jstacs.data.AlphabetContainer;

public class ArbitrarySequence extends Sequence {
	public ArbitrarySequence(AlphabetContainer con, double[] values) {
		super(con, values, null);
	}
}
