// Stand-in for the missing library: only what this project calls.
package de.jstacs.results;

import java.io.Serializable;

public class ResultSet implements Serializable {
	private static final long serialVersionUID = 1L;
	protected Result[] results;

	public ResultSet(Result... results) {
		this.results = results;
	}

	public int getNumberOfResults() {
		return results.length;
	}

	public Result getResultAt(int i) {
		return results[i];
	}

	public Result getResultForName(String name) {
		for (Result r : results) {
			if (r.getName().equals(name)) {
				return r;
			}
		}
		return null;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Result r : results) {
			sb.append(sb.length() == 0 ? "" : "\t").append(r.getName()).append(": ").append(r.getValue());
		}
		return sb.toString();
	}
}
