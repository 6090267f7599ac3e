// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.differentiable;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

public class IndependentProductDiffSM implements DifferentiableStatisticalModel {
	private final DifferentiableStatisticalModel[] models;
	private final int[] offsets;

	/**
	 * The ess and plugIn arguments are ignored here, while the library keeps ess as the model's
	 * equivalent sample size and uses plugIn to choose plug-in initialisation.
	 */
	public IndependentProductDiffSM(double ess, boolean plugIn, DifferentiableStatisticalModel[] models, int[] partLengths) {
		this.models = models;
		offsets = new int[models.length];
		for (int i = 1; i < models.length; i++) {
			offsets[i] = offsets[i - 1] + partLengths[i - 1];
		}
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double s = 0;
		for (int i = 0; i < models.length; i++) {
			s += models[i].getLogScoreFor(seq, start + offsets[i]);
		}
		return s;
	}

	public double[] getCurrentParameterValues() {
		return DifferentiableSequenceScore.collect(new double[0], models);
	}

	public void setParameters(double[] p, int start) {
		DifferentiableSequenceScore.distribute(p, start, models);
	}

	public void initializeFunction(DataSet data, int start) {
		for (int i = 0; i < models.length; i++) {
			models[i].initializeFunction(data, start + offsets[i]);
		}
	}

	public double getLogPriorTerm() {
		return DifferentiableSequenceScore.logPriorSum(models);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < models.length; i++) {
			sb.append(i).append(": ").append(models[i]).append('\n');
		}
		return sb.toString();
	}
}
