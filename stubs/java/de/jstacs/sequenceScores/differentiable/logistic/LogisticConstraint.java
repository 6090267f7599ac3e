// Stand-in for the missing library.
package de.jstacs.sequenceScores.differentiable.logistic;

import de.jstacs.data.sequences.Sequence;

import java.io.Serializable;

public interface LogisticConstraint extends Serializable {
	double getValue(Sequence seq, int start);
}
