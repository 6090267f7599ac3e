// Stand-in for the missing library: only what this project calls.
package de.jstacs.results;

public class ListResult extends Result {
	private static final long serialVersionUID = 1L;

	public ListResult(String name, String comment, ResultSet annotation, ResultSet... rows) {
		super(name, comment, rows);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(getName());
		for (ResultSet row : (ResultSet[]) getValue()) {
			sb.append('\n').append(row);
		}
		return sb.toString();
	}
}
