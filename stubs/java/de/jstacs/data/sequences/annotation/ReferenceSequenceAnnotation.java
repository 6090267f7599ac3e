// Stand-in for the missing library.
package de.jstacs.data.sequences.annotation;

import de.jstacs.data.sequences.Sequence;

public class ReferenceSequenceAnnotation extends SequenceAnnotation {
	/**
	 * Keeps only the reference's text; Jstacs keeps the reference sequence itself.
	 */
	public ReferenceSequenceAnnotation(String type, Sequence reference) {
		super(type, reference.toString());
	}
}
