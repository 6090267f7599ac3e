// Stand-in for the missing library.
package de.jstacs.sequenceScores.differentiable;

import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The library's initializeFunction takes a class index, a free-parameter flag, all data sets and
 * their weights; this stub's version takes one data set and a start position.
 */
public interface DifferentiableSequenceScore extends Serializable {
	double getLogScoreFor(Sequence seq, int start);

	double[] getCurrentParameterValues();

	void setParameters(double[] p, int start);

	// plug-in start from the data of one class, the score looking at positions from start on
	void initializeFunction(DataSet data, int start);

	double getLogPriorTerm();

	static double[] collect(double[] head, DifferentiableSequenceScore... parts) {
		for (DifferentiableSequenceScore s : parts) {
			double[] q = s.getCurrentParameterValues();
			int n = head.length;
			head = Arrays.copyOf(head, n + q.length);
			System.arraycopy(q, 0, head, n, q.length);
		}
		return head;
	}

	static void distribute(double[] p, int start, DifferentiableSequenceScore... parts) {
		for (DifferentiableSequenceScore s : parts) {
			s.setParameters(p, start);
			start += s.getCurrentParameterValues().length;
		}
	}

	static double logPriorSum(DifferentiableSequenceScore... parts) {
		double sum = 0;
		for (DifferentiableSequenceScore s : parts) {
			sum += s.getLogPriorTerm();
		}
		return sum;
	}
}
