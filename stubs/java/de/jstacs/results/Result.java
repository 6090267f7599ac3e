// Stand-in for the missing library.
package de.jstacs.results;

import java.io.Serializable;

/**
 * Unlike the library's abstract Result, this stub class is concrete and can be built directly.
 */
public class Result implements Serializable {
	private final String name, comment;
	private final Object value;

	public Result(String name, String comment, Object value) {
		this.name = name;
		this.comment = comment;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public Object getValue() {
		return value;
	}
}
