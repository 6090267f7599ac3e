// Stand-in for the missing library.
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

public class AucPR extends AbstractPerformanceMeasure {
	public ResultSet compute(double[] pos, double[] wPos, double[] neg, double[] wNeg) {
		double[][] c = curve(pos, wPos, neg, wNeg);
		double[] tp = c[0], fp = c[1];
		int m = tp.length - 1;
		double p = tp[m], integral = 0;
		boolean dg = simpleWeights(wPos) && simpleWeights(wNeg);
		double davisGoadrich = dg ? 0 : Double.NaN, recall = 0, precision = Double.NaN;
		for (int k = 1; k <= m; k++) {
			if (tp[k] == tp[k - 1]) {
				continue;
			}
			double s = (fp[k] - fp[k - 1]) / (tp[k] - tp[k - 1]), a = 1 + s, b = fp[k - 1] - s * tp[k - 1];
			// the integral of x / (a x + b) from tp[k - 1] to tp[k]
			integral += (tp[k] - tp[k - 1]) / a - (b == 0 ? 0 : b / (a * a) * Math.log((a * tp[k] + b) / (a * tp[k - 1] + b)));
			for (double x = tp[k - 1] + 1; dg && x <= tp[k]; x++) {
				double pr = x / (x + fp[k - 1] + s * (x - tp[k - 1]));
				davisGoadrich += (x / p - recall) * (pr + (Double.isNaN(precision) ? pr : precision)) / 2;
				recall = x / p;
				precision = pr;
			}
		}
		return new ResultSet(new Result("AUC-PR (Integral)", "area under the precision-recall curve", integral / p),
				new Result("AUC-PR (Davis and Goadrich)", "interpolated as Davis and Goadrich, unit weights only", davisGoadrich));
	}
}
