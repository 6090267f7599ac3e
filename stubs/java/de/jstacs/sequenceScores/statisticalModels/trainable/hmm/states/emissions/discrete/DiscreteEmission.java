// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.discrete;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.DifferentiableEmission;
import de.jstacs.utils.Normalisation;

public class DiscreteEmission implements DifferentiableEmission {
	private final AlphabetContainer con;
	private final double[] parameters;

	/**
	 * ess is ignored here, so no prior enters, unlike the library, which uses it for the
	 * emission's prior.
	 */
	public DiscreteEmission(AlphabetContainer con, double ess) {
		this.con = con;
		parameters = new double[con.getAlphabetLength()];
	}

	public double[] getParameters() {
		return parameters;
	}

	private double[] getProbabilities() {
		double[] p = parameters.clone();
		Normalisation.logSumNormalisation(p);
		return p;
	}

	public double getLogProbFor(Sequence seq, int position) {
		return Math.log(getProbabilities()[(int) seq.continuousVal(position)]);
	}

	public String toString() {
		double[] p = getProbabilities();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < p.length; i++) {
			sb.append(i == 0 ? "" : ", ").append(con.getSymbol(i)).append(' ').append(p[i]);
		}
		return sb.toString();
	}
}
