// Stand-in for the missing library.
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

public class AucROC extends AbstractPerformanceMeasure {
	public ResultSet compute(double[] pos, double[] wPos, double[] neg, double[] wNeg) {
		double[][] c = curve(pos, wPos, neg, wNeg);
		double[] tp = c[0], fp = c[1];
		int m = tp.length - 1;
		double auc = 0;
		for (int k = 1; k <= m; k++) {
			auc += (fp[k] - fp[k - 1]) / fp[m] * (tp[k] + tp[k - 1]) / (2 * tp[m]);
		}
		return new ResultSet(new Result("AUC-ROC", "area under the ROC curve", auc));
	}
}
