// Stand-in for the missing library.
package de.jstacs.sequenceScores.differentiable;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;

public class UniformDiffSS implements DifferentiableSequenceScore {
	private final double logScore;

	public UniformDiffSS(AlphabetContainer con, int length) {
		logScore = con.isDiscrete() ? -length * Math.log(con.getAlphabetLength()) : 0;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		return logScore;
	}

	public double[] getCurrentParameterValues() {
		return new double[0];
	}

	public void setParameters(double[] p, int start) {
	}

	public void initializeFunction(DataSet data, int start) {
	}

	public double getLogPriorTerm() {
		return 0;
	}

	public String toString() {
		return "uniform " + logScore;
	}
}
