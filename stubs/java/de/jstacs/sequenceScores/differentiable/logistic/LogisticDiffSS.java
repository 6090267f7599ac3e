// Stand-in for the missing library.
package de.jstacs.sequenceScores.differentiable.logistic;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

import java.util.Arrays;

public class LogisticDiffSS implements DifferentiableSequenceScore {
	private final LogisticConstraint[] constraints;
	private final double[] weights;

	public LogisticDiffSS(AlphabetContainer con, int length, LogisticConstraint[] constraints) {
		this.constraints = constraints;
		weights = new double[constraints.length];
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double s = 0;
		for (int i = 0; i < weights.length; i++) {
			s += weights[i] * constraints[i].getValue(seq, start);
		}
		return s;
	}

	public double[] getCurrentParameterValues() {
		return weights.clone();
	}

	public void setParameters(double[] p, int start) {
		System.arraycopy(p, start, weights, 0, weights.length);
	}

	public void initializeFunction(DataSet data, int start) {
		Arrays.fill(weights, 0);
	}

	public double getLogPriorTerm() {
		return 0;
	}

	public String toString() {
		return "logistic " + Arrays.toString(weights);
	}
}
