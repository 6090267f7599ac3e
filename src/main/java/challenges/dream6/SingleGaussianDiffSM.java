package challenges.dream6;

import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;

import java.util.Random;

/**
 * A Gaussian density of the one value at the start position. The parameters are the mean and the
 * log precision; the prior is normal-gamma: the mean around priorMean with ess pseudo-observations,
 * the precision Gamma(priorShape, priorRate).
 */
public class SingleGaussianDiffSM implements DifferentiableStatisticalModel {
	private final double ess, priorMean, priorShape, priorRate;
	private final boolean alwaysRandomly;
	private double mean, logPrecision;

	public SingleGaussianDiffSM(AlphabetContainer con, double ess, double priorMean, double priorShape, double priorRate, boolean alwaysRandomly) {
		this.ess = ess;
		this.priorMean = priorMean;
		this.priorShape = priorShape;
		this.priorRate = priorRate;
		this.alwaysRandomly = alwaysRandomly;
	}

	public double getLogScoreFor(Sequence seq, int start) {
		double d = seq.continuousVal(start) - mean;
		return 0.5 * (logPrecision - Math.log(2 * Math.PI) - Math.exp(logPrecision) * d * d);
	}

	public double[] getCurrentParameterValues() {
		return new double[] { mean, logPrecision };
	}

	public void setParameters(double[] p, int start) {
		mean = p[start];
		logPrecision = p[start + 1];
	}

	public void initializeFunction(DataSet data, int start) {
		if (alwaysRandomly) {
			// the prior's expected precision is priorShape / priorRate
			logPrecision = Math.log(priorShape / priorRate);
			mean = priorMean + new Random().nextGaussian() * Math.exp(-logPrecision / 2);
		} else {
			double sum = 0, sumSq = 0;
			int n = data.getNumberOfElements();
			for (int i = 0; i < n; i++) {
				double v = data.getElementAt(i).continuousVal(start);
				sum += v;
				sumSq += v * v;
			}
			mean = sum / n;
			logPrecision = -Math.log(sumSq / n - mean * mean);
		}
	}

	// up to a constant, with the Jacobian of the log precision
	public double getLogPriorTerm() {
		double precision = Math.exp(logPrecision), d = mean - priorMean;
		return 0.5 * logPrecision - 0.5 * ess * precision * d * d + priorShape * logPrecision - priorRate * precision;
	}

	public String toString() {
		return "N(" + mean + ", sd " + Math.exp(-logPrecision / 2) + ")";
	}
}
