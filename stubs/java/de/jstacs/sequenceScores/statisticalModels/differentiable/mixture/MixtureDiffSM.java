// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.differentiable.mixture;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;
import de.jstacs.utils.Normalisation;

import java.util.Arrays;

public class MixtureDiffSM implements DifferentiableStatisticalModel {
	private final DifferentiableStatisticalModel[] components;
	// the component weights are the softmax of these
	private final double[] weights;

	/**
	 * starts and plugIn are ignored here, whereas the library uses them for the number of
	 * initialisation starts and for plug-in initialisation.
	 */
	public MixtureDiffSM(int starts, boolean plugIn, DifferentiableStatisticalModel... components) {
		this.components = components;
		weights = new double[components.length];
	}

	private double[] getWeights() {
		double[] w = weights.clone();
		Normalisation.logSumNormalisation(w);
		return w;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double[] w = getWeights();
		for (int c = 0; c < w.length; c++) {
			w[c] = Math.log(w[c]) + components[c].getLogScoreFor(seq, start);
		}
		return Normalisation.logSumNormalisation(w);
	}

	public double[] getCurrentParameterValues() {
		return DifferentiableSequenceScore.collect(weights.clone(), components);
	}

	public void setParameters(double[] p, int start) {
		System.arraycopy(p, start, weights, 0, weights.length);
		DifferentiableSequenceScore.distribute(p, start + weights.length, components);
	}

	public void initializeFunction(DataSet data, int start) {
		Arrays.fill(weights, 0);
		for (DifferentiableStatisticalModel c : components) {
			c.initializeFunction(data, start);
		}
	}

	public double getLogPriorTerm() {
		return DifferentiableSequenceScore.logPriorSum(components);
	}

	public String toString() {
		return "mixture " + Arrays.toString(getWeights()) + " of " + Arrays.toString(components);
	}
}
