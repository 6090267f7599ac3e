// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions;

import de.jstacs.data.sequences.Sequence;

public interface DifferentiableEmission {
	double[] getParameters();

	double getLogProbFor(Sequence seq, int position);
}
