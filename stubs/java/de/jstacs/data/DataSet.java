// Stand-in for the missing library.
package de.jstacs.data;

import de.jstacs.data.sequences.Sequence;
import de.jstacs.data.sequences.annotation.SequenceAnnotationParser;
import de.jstacs.io.SparseStringExtractor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;

public class DataSet {
	private final AlphabetContainer con;
	private final Sequence[] seqs;

	public DataSet(AlphabetContainer con, SparseStringExtractor sse) throws WrongAlphabetException {
		this(con, sse, " ");
	}

	public DataSet(AlphabetContainer con, SparseStringExtractor sse, String delimiter) throws WrongAlphabetException {
		this.con = con;
		LinkedList<Sequence> list = new LinkedList<Sequence>();
		while (sse.hasMoreElements()) {
			String element = sse.nextElement();
			list.add(Sequence.create(con, element, delimiter).annotate(false, sse.annotation));
		}
		seqs = list.toArray(new Sequence[0]);
	}

	/**
	 * The annotation string is dropped in this stub, while Jstacs keeps it and returns it from
	 * getAnnotation.
	 */
	public DataSet(String annotation, Sequence... seqs) {
		this.con = seqs[0].getAlphabetContainer();
		this.seqs = seqs;
	}

	public int getNumberOfElements() {
		return seqs.length;
	}

	public Sequence getElementAt(int i) {
		return seqs[i];
	}

	public int getElementLength() {
		for (Sequence s : seqs) {
			if (s.getLength() != seqs[0].getLength()) {
				return 0;
			}
		}
		return seqs.length == 0 ? 0 : seqs[0].getLength();
	}

	public AlphabetContainer getAlphabetContainer() {
		return con;
	}

	public void save(OutputStream out, char c, SequenceAnnotationParser parser) throws IOException {
		try (Writer w = new OutputStreamWriter(out)) {
			for (Sequence s : seqs) {
				w.write(c + parser.format(s.getAnnotation()) + "\n" + s + "\n");
			}
		}
	}
}
