// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased;

public interface OptimizableFunction {
	enum KindOfParameter {
		PLUGIN
	}
}
