// Stand-in for the missing library.
package de.jstacs.data.sequences;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.WrongAlphabetException;
import de.jstacs.data.sequences.annotation.SequenceAnnotation;

import java.util.ArrayList;
import java.util.Arrays;

public class Sequence {
	private final AlphabetContainer con;
	final double[] values;
	private final SequenceAnnotation[] annotation;

	protected Sequence(AlphabetContainer con, double[] values, SequenceAnnotation[] annotation) {
		this.con = con;
		this.values = values;
		this.annotation = annotation == null ? new SequenceAnnotation[0] : annotation;
	}

	public static Sequence create(AlphabetContainer con, String s) throws WrongAlphabetException {
		return create(con, s, " ");
	}

	public static Sequence create(AlphabetContainer con, String s, String delimiter) throws WrongAlphabetException {
		String[] parts = con.isDiscrete() ? s.trim().split("") : s.trim().split(delimiter);
		double[] values = new double[parts.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = con.getCode(parts[i]);
		}
		return new Sequence(con, values, null);
	}

	public int getLength() {
		return values.length;
	}

	public double continuousVal(int i) {
		return values[i];
	}

	public Sequence getSubSequence(int start, int length) {
		return new Sequence(con, Arrays.copyOfRange(values, start, start + length), null);
	}

	public Sequence reverse(int start, int end) {
		double[] r = new double[end - start];
		for (int i = 0; i < r.length; i++) {
			r[i] = values[end - 1 - i];
		}
		return new Sequence(con, r, null);
	}

	public Sequence annotate(boolean add, SequenceAnnotation... a) {
		ArrayList<SequenceAnnotation> all = new ArrayList<SequenceAnnotation>();
		if (add) {
			all.addAll(Arrays.asList(annotation));
		}
		if (a != null) {
			all.addAll(Arrays.asList(a));
		}
		return new Sequence(con, values, all.toArray(new SequenceAnnotation[0]));
	}

	public SequenceAnnotation[] getAnnotation() {
		return annotation;
	}

	public SequenceAnnotation getSequenceAnnotationByType(String type, int index) {
		for (SequenceAnnotation a : annotation) {
			if (a.getType().equals(type) && index-- == 0) {
				return a;
			}
		}
		return null;
	}

	public AlphabetContainer getAlphabetContainer() {
		return con;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (double v : values) {
			sb.append(con.isDiscrete() || sb.length() == 0 ? "" : " ").append(con.getSymbol(v));
		}
		return sb.toString();
	}
}
