// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.transitions.elements;

import de.jstacs.utils.Normalisation;

public class TransitionElement {
	private final int[] context, states;
	private final double[] parameters;

	/**
	 * hyperParams are ignored here; the library uses them as prior hyperparameters.
	 */
	public TransitionElement(int[] context, int[] states, double[] hyperParams) {
		this.context = context;
		this.states = states;
		parameters = new double[states.length];
	}

	public double[] getParameters() {
		return parameters;
	}

	public void fill(double[][] t, int start) {
		double[] p = parameters.clone();
		Normalisation.logSumNormalisation(p);
		for (int j = 0; j < states.length; j++) {
			t[context.length == 0 ? start : context[0]][states[j]] = Math.log(p[j]);
		}
	}
}
