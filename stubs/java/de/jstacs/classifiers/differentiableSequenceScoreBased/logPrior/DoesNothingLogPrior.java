// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior;

public class DoesNothingLogPrior implements LogPrior {
	public static final DoesNothingLogPrior defaultInstance = new DoesNothingLogPrior();

	public double getLogPrior(double[] parameters) {
		return 0;
	}
}
