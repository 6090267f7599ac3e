// Stand-in for the missing library.
package de.jstacs.io;

import de.jstacs.data.sequences.annotation.SequenceAnnotation;
import de.jstacs.data.sequences.annotation.SequenceAnnotationParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;

public class SparseStringExtractor {
	private final LinkedList<String> elements = new LinkedList<String>(), headers = new LinkedList<String>();
	private final SequenceAnnotationParser parser;
	public SequenceAnnotation[] annotation;

	public SparseStringExtractor(String file) throws IOException {
		this(file, '#');
	}

	public SparseStringExtractor(String file, char c) throws IOException {
		this(file, c, null);
	}

	public SparseStringExtractor(String file, char c, SequenceAnnotationParser parser) throws IOException {
		this.parser = parser;
		for (String line : Files.readAllLines(Path.of(file))) {
			if (c == '>' && line.startsWith(">")) {
				headers.add(line.substring(1));
				elements.add("");
			} else if (c == '>') {
				if (!elements.isEmpty()) {
					elements.add(elements.removeLast() + line.trim());
				}
			} else if (!line.isEmpty() && line.charAt(0) != c) {
				elements.add(line);
			}
		}
	}

	public boolean hasMoreElements() {
		return !elements.isEmpty();
	}

	public String nextElement() {
		String header = headers.poll();
		annotation = header == null || parser == null ? null : parser.parse(header);
		return elements.poll();
	}
}
