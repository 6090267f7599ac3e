// Stand-in for the missing library.
package de.jstacs.results;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeanResultSet extends ResultSet {
	private final LinkedHashMap<String, double[]> stats = new LinkedHashMap<String, double[]>();

	public MeanResultSet(ResultSet... sets) {
		for (ResultSet set : sets) {
			for (Result r : set.results) {
				if (r.getValue() instanceof Number) {
					double v = ((Number) r.getValue()).doubleValue();
					add(r.getName(), new double[] { 1, v, v * v });
				}
			}
		}
		summarise();
	}

	private void add(String name, double[] s) {
		double[] old = stats.computeIfAbsent(name, k -> new double[3]);
		for (int i = 0; i < 3; i++) {
			old[i] += s[i];
		}
	}

	private void summarise() {
		results = new Result[2 * stats.size()];
		int i = 0;
		for (Map.Entry<String, double[]> e : stats.entrySet()) {
			double[] s = e.getValue();
			double mean = s[1] / s[0], var = (s[2] - s[0] * mean * mean) / (s[0] - 1);
			results[i++] = new Result(e.getKey(), "mean of " + (int) s[0], mean);
			results[i++] = new Result(e.getKey() + " (standard error)", "", Math.sqrt(var / s[0]));
		}
	}

	public static MeanResultSet addResults(MeanResultSet a, MeanResultSet b) {
		MeanResultSet res = new MeanResultSet();
		for (MeanResultSet m : new MeanResultSet[] { a, b }) {
			m.stats.forEach(res::add);
		}
		res.summarise();
		return res;
	}
}
