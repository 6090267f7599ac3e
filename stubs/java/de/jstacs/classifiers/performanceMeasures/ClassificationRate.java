// Stand-in for the missing library.
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

public class ClassificationRate extends AbstractPerformanceMeasure {
	public ResultSet compute(double[] pos, double[] wPos, double[] neg, double[] wNeg) {
		double right = 0, all = 0;
		for (int i = 0; i < pos.length; i++) {
			right += pos[i] >= 0 ? wPos[i] : 0;
			all += wPos[i];
		}
		for (int i = 0; i < neg.length; i++) {
			right += neg[i] < 0 ? wNeg[i] : 0;
			all += wNeg[i];
		}
		return new ResultSet(new Result("Classification rate", "", right / all));
	}
}
