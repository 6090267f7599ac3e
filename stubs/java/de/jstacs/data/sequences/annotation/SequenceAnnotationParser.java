// Stand-in for the missing library.
package de.jstacs.data.sequences.annotation;

public interface SequenceAnnotationParser {
	SequenceAnnotation[] parse(String header);

	String format(SequenceAnnotation... annotation);
}
