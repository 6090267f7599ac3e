// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased;

public abstract class AbstractMultiThreadedOptimizableFunction implements OptimizableFunction {
	public static int getNumberOfAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}
}
