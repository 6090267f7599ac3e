// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.training;

import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;

public class BaumWelchParameterSet {
	/**
	 * Every argument is ignored here; the library keeps them as training settings.
	 */
	public BaumWelchParameterSet(int starts, SmallDifferenceOfFunctionEvaluationsCondition condition, int threads) {
	}
}
