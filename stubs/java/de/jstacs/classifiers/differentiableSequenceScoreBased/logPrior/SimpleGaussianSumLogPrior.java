// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior;

public class SimpleGaussianSumLogPrior implements LogPrior {
	private final double sigma;

	public SimpleGaussianSumLogPrior(double sigma) {
		this.sigma = sigma;
	}

	public double getLogPrior(double[] parameters) {
		double sum = 0;
		for (double p : parameters) {
			sum -= p * p / (2 * sigma * sigma);
		}
		return sum;
	}
}
