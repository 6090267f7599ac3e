// Stand-in for the missing library.
package de.jstacs.algorithms.optimization.termination;

public class SmallDifferenceOfFunctionEvaluationsCondition {
	private final double eps;

	public SmallDifferenceOfFunctionEvaluationsCondition(double eps) {
		this.eps = eps;
	}

	public boolean doNextIteration(double previous, double current) {
		return Math.abs(previous - current) >= eps;
	}
}
