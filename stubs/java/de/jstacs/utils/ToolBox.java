// Stand-in for the missing library.
package de.jstacs.utils;

public class ToolBox {
	public static int getMaxIndex(double[] d) {
		int m = 0;
		for (int i = 1; i < d.length; i++) {
			if (d[i] > d[m]) {
				m = i;
			}
		}
		return m;
	}

	public static double sum(int start, int end, double[] d) {
		double s = 0;
		for (int i = start; i < end; i++) {
			s += d[i];
		}
		return s;
	}
}
