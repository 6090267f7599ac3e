// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.msp;

import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifierParameterSet;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.LogPrior;
import de.jstacs.io.NonParsableException;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

public class MSPClassifier extends GenDisMixClassifier {
	public MSPClassifier(GenDisMixClassifierParameterSet params, LogPrior prior, double lastScore, DifferentiableSequenceScore... scores) {
		super(params, prior, lastScore, scores);
	}

	public MSPClassifier(StringBuffer xml) throws NonParsableException {
		super(xml);
	}
}
