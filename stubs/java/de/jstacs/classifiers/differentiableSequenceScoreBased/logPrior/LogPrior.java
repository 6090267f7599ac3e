// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior;

import java.io.Serializable;

public interface LogPrior extends Serializable {
	double getLogPrior(double[] parameters);
}
