// Stand-in for the missing library.
package de.jstacs.utils;

import java.io.Serializable;
import java.util.Arrays;

public class IntList implements Serializable {
	private int[] values = new int[8];
	private int size;

	public void add(int v) {
		if (size == values.length) {
			values = Arrays.copyOf(values, 2 * size);
		}
		values[size++] = v;
	}

	public void clear() {
		size = 0;
	}

	public int[] toArray() {
		return Arrays.copyOf(values, size);
	}

	public String toString() {
		return Arrays.toString(toArray());
	}
}
