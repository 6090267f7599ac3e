// Stand-in for the missing library: only what this project calls.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions;

import de.jstacs.data.sequences.Sequence;

public interface DifferentiableEmission {
	double[] getParameters();

	double getLogProbFor(Sequence seq, int position);
}
