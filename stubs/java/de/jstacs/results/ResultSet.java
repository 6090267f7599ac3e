// Stand-in for the missing library.
package de.jstacs.results;

import java.io.Serializable;

public class ResultSet implements Serializable {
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
