// Stand-in for the missing library.
package de.jstacs.data.sequences.annotation;

public class SequenceAnnotation {
	private final String type, identifier;

	public SequenceAnnotation(String type, String identifier) {
		this.type = type;
		this.identifier = identifier;
	}

	public String getType() {
		return type;
	}

	public String getIdentifier() {
		return identifier;
	}
}
