// Stand-in for the missing library: only what this project calls.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.transitions.elements;

import de.jstacs.utils.Normalisation;

/** The moves from a context (none: the start; one state: after that state) to the listed states. */
public class TransitionElement {
	private final int[] context, states;
	private final double[] parameters;

	public TransitionElement(int[] context, int[] states, double[] hyperParams) {
		this.context = context;
		this.states = states;
		parameters = new double[states.length];
	}

	public double[] getParameters() {
		return parameters;
	}

	/** Writes the log-probabilities of the moves into row context[0] of t, or into row start. */
	public void fill(double[][] t, int start) {
		double[] p = parameters.clone();
		Normalisation.logSumNormalisation(p);
		for (int j = 0; j < states.length; j++) {
			t[context.length == 0 ? start : context[0]][states[j]] = Math.log(p[j]);
		}
	}
}
