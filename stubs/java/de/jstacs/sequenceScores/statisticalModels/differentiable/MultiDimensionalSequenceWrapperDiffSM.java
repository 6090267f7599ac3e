// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.differentiable;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.MultiDimensionalArbitrarySequence;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiDimensionalSequenceWrapperDiffSM implements DifferentiableStatisticalModel {
	private final DifferentiableSequenceScore score;

	public MultiDimensionalSequenceWrapperDiffSM(DifferentiableSequenceScore score) {
		this.score = score;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double s = 0;
		for (Sequence member : ((MultiDimensionalArbitrarySequence) seq).getMembers()) {
			s += score.getLogScoreFor(member, start);
		}
		return s;
	}

	public double[] getCurrentParameterValues() {
		return score.getCurrentParameterValues();
	}

	public void setParameters(double[] p, int start) {
		score.setParameters(p, start);
	}

	public void initializeFunction(DataSet data, int start) {
		ArrayList<Sequence> members = new ArrayList<Sequence>();
		for (int n = 0; n < data.getNumberOfElements(); n++) {
			members.addAll(Arrays.asList(((MultiDimensionalArbitrarySequence) data.getElementAt(n)).getMembers()));
		}
		score.initializeFunction(new DataSet("", members.toArray(new Sequence[0])), start);
	}

	public double getLogPriorTerm() {
		return score.getLogPriorTerm();
	}

	public String toString() {
		return score.toString();
	}
}
