// Stand-in for the missing library.
package de.jstacs.io;

import java.lang.reflect.Array;

public class ArrayHandler {
	@SuppressWarnings("unchecked")
	public static <T> T[] createArrayOf(T t, int n) throws CloneNotSupportedException {
		T[] res = (T[]) Array.newInstance(t.getClass(), n);
		try {
			byte[] b = XMLParser.serialize(t);
			for (int i = 0; i < n; i++) {
				res[i] = (T) XMLParser.deserialize(b);
			}
		} catch (Exception e) {
			throw new CloneNotSupportedException(e.toString());
		}
		return res;
	}
}
