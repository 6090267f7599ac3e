// Stand-in for the missing library.
package de.jstacs.sequenceScores.differentiable.logistic;

import de.jstacs.data.sequences.Sequence;

public class ProductConstraint implements LogisticConstraint {
	private final int[] positions;

	public ProductConstraint(int... positions) {
		this.positions = positions;
	}

	public double getValue(Sequence seq, int start) {
		double v = 1;
		for (int p : positions) {
			v *= seq.continuousVal(start + p);
		}
		return v;
	}
}
