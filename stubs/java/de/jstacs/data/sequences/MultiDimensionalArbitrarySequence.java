// Stand-in for the missing library.
package de.jstacs.data.sequences;

import de.jstacs.data.sequences.annotation.SequenceAnnotation;

public class MultiDimensionalArbitrarySequence extends Sequence {
	private final ArbitrarySequence[] members;

	public MultiDimensionalArbitrarySequence(SequenceAnnotation[] annotation, ArbitrarySequence... members) {
		super(members[0].getAlphabetContainer(), members[0].values, annotation);
		this.members = members;
	}

	public ArbitrarySequence[] getMembers() {
		return members;
	}
}
