// Stand-in for the missing library.
package de.jstacs.results;

public class ListResult extends Result {
	/**
	 * The annotation ResultSet is dropped here, unlike Jstacs, which keeps it for getAnnotation.
	 */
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
