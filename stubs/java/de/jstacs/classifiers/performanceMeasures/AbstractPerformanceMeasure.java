// Stand-in for the missing library.
package de.jstacs.classifiers.performanceMeasures;

import de.jstacs.results.ResultSet;
import de.jstacs.utils.DoubleList;

import java.util.Arrays;

public abstract class AbstractPerformanceMeasure {
	public static boolean simpleWeights(double[] weights) {
		for (double w : weights) {
			if (w != 1) {
				return false;
			}
		}
		return true;
	}

	public ResultSet compute(double[] pos, double[] neg) {
		double[] wPos = new double[pos.length], wNeg = new double[neg.length];
		Arrays.fill(wPos, 1);
		Arrays.fill(wNeg, 1);
		return compute(pos, wPos, neg, wNeg);
	}

	public abstract ResultSet compute(double[] pos, double[] wPos, double[] neg, double[] wNeg);

	static double[][] curve(double[] pos, double[] wPos, double[] neg, double[] wNeg) {
		double[][] e = new double[pos.length + neg.length][];
		for (int i = 0; i < pos.length; i++) {
			e[i] = new double[] { pos[i], wPos[i], 0 };
		}
		for (int i = 0; i < neg.length; i++) {
			e[pos.length + i] = new double[] { neg[i], 0, wNeg[i] };
		}
		Arrays.sort(e, (a, b) -> Double.compare(b[0], a[0]));
		DoubleList tp = new DoubleList(), fp = new DoubleList();
		tp.add(0);
		fp.add(0);
		double t = 0, f = 0;
		for (int i = 0; i < e.length; i++) {
			t += e[i][1];
			f += e[i][2];
			if (i + 1 == e.length || e[i + 1][0] != e[i][0]) {
				tp.add(t);
				fp.add(f);
			}
		}
		return new double[][] { tp.toArray(), fp.toArray() };
	}
}
