// Stand-in for the missing library.
package de.jstacs.utils;

public class Normalisation {
	public static double logSumNormalisation(double[] d) {
		double max = d[ToolBox.getMaxIndex(d)], sum = 0;
		for (int i = 0; i < d.length; i++) {
			d[i] = Math.exp(d[i] - max);
			sum += d[i];
		}
		for (int i = 0; i < d.length; i++) {
			d[i] /= sum;
		}
		return max + Math.log(sum);
	}
}
