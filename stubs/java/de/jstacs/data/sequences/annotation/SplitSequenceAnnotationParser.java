// Stand-in for the missing library.
package de.jstacs.data.sequences.annotation;

import java.util.regex.Pattern;

public class SplitSequenceAnnotationParser implements SequenceAnnotationParser {
	private final String keyValueDelimiter, annotationDelimiter;

	public SplitSequenceAnnotationParser(String keyValueDelimiter, String annotationDelimiter) {
		this.keyValueDelimiter = keyValueDelimiter;
		this.annotationDelimiter = annotationDelimiter;
	}

	public SequenceAnnotation[] parse(String header) {
		String[] parts = header.split(Pattern.quote(annotationDelimiter));
		SequenceAnnotation[] res = new SequenceAnnotation[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String[] kv = parts[i].split(Pattern.quote(keyValueDelimiter), 2);
			res[i] = new SequenceAnnotation(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return res;
	}

	public String format(SequenceAnnotation... annotation) {
		StringBuilder sb = new StringBuilder();
		for (SequenceAnnotation a : annotation) {
			sb.append(sb.length() == 0 ? "" : annotationDelimiter).append(a.getType()).append(keyValueDelimiter).append(a.getIdentifier());
		}
		return sb.toString();
	}
}
