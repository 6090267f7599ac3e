// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks;

import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.classifiers.neuralNetworks.activationFunctions.ActivationFunction;
import de.jstacs.classifiers.neuralNetworks.stepSizeAdaption.StepSizeAdaption;
import de.jstacs.classifiers.performanceMeasures.AbstractPerformanceMeasure;
import de.jstacs.classifiers.performanceMeasures.PerformanceMeasureParameterSet;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

import java.util.ArrayList;
import java.util.Random;

public class NeuralNetworkClassifier {
	public enum Learning {
		STOCHASTIC, BATCH
	}

	private final int[] nodes;
	private final ActivationFunction f;
	private final Learning learning;
	private final StepSizeAdaption stepSize;
	private final double initialStepSize;
	private final SmallDifferenceOfFunctionEvaluationsCondition condition;
	// w[l][j][i]: from unit i of layer l (i == nodes[l]: the bias) to unit j of layer l + 1
	private final double[][][] w, gradient;

	public NeuralNetworkClassifier(AlphabetContainer con, int[] nodes, ActivationFunction f, Learning learning, StepSizeAdaption stepSize,
			double initialStepSize, SmallDifferenceOfFunctionEvaluationsCondition condition) {
		this.nodes = nodes;
		this.f = f;
		this.learning = learning;
		this.stepSize = stepSize;
		this.initialStepSize = initialStepSize;
		this.condition = condition;
		w = new double[nodes.length - 1][][];
		gradient = new double[nodes.length - 1][][];
		Random r = new Random();
		for (int l = 0; l < w.length; l++) {
			w[l] = new double[nodes[l + 1]][nodes[l] + 1];
			gradient[l] = new double[nodes[l + 1]][nodes[l] + 1];
			for (double[] row : w[l]) {
				for (int i = 0; i < row.length; i++) {
					row[i] = r.nextDouble() - 0.5;
				}
			}
		}
	}

	private double[][][] propagate(Sequence x) {
		double[][] in = new double[nodes.length][], out = new double[nodes.length][nodes[0]];
		for (int i = 0; i < nodes[0]; i++) {
			out[0][i] = x.continuousVal(i);
		}
		for (int l = 1; l < nodes.length; l++) {
			in[l] = new double[nodes[l]];
			out[l] = new double[nodes[l]];
			for (int j = 0; j < nodes[l]; j++) {
				in[l][j] = w[l - 1][j][nodes[l - 1]];
				for (int i = 0; i < nodes[l - 1]; i++) {
					in[l][j] += w[l - 1][j][i] * out[l - 1][i];
				}
				out[l][j] = f.getValue(in[l][j]);
			}
		}
		return new double[][][] { in, out };
	}

	private double backpropagate(Sequence x, int k) {
		double[][][] p = propagate(x);
		double[][] in = p[0], out = p[1];
		int last = nodes.length - 1;
		double error = 0;
		double[] delta = new double[nodes[last]];
		for (int j = 0; j < delta.length; j++) {
			double d = out[last][j] - (j == k ? 1 : 0);
			error += d * d / 2;
			delta[j] = d * f.getDerivation(in[last][j]);
		}
		for (int l = last - 1; l >= 0; l--) {
			double[] next = new double[nodes[l]];
			for (int j = 0; j < delta.length; j++) {
				for (int i = 0; i <= nodes[l]; i++) {
					gradient[l][j][i] += delta[j] * (i == nodes[l] ? 1 : out[l][i]);
					if (i < nodes[l]) {
						next[i] += delta[j] * w[l][j][i];
					}
				}
			}
			for (int i = 0; l > 0 && i < next.length; i++) {
				next[i] *= f.getDerivation(in[l][i]);
			}
			delta = next;
		}
		return error;
	}

	private void step(double eta) {
		for (int l = 0; l < w.length; l++) {
			for (int j = 0; j < w[l].length; j++) {
				for (int i = 0; i < w[l][j].length; i++) {
					w[l][j][i] -= eta * gradient[l][j][i];
					gradient[l][j][i] = 0;
				}
			}
		}
	}

	public void train(DataSet... data) {
		double previous = Double.POSITIVE_INFINITY, error;
		for (int t = 1;; t++) {
			double eta = stepSize.getStepSize(initialStepSize, t);
			error = 0;
			for (int k = 0; k < data.length; k++) {
				for (int n = 0; n < data[k].getNumberOfElements(); n++) {
					error += backpropagate(data[k].getElementAt(n), k);
					if (learning == Learning.STOCHASTIC) {
						step(eta);
					}
				}
			}
			if (learning == Learning.BATCH) {
				step(eta);
			}
			System.out.println(t + "\t" + error);
			if (!condition.doNextIteration(previous, error)) {
				return;
			}
			previous = error;
		}
	}

	private double[] scores(DataSet data) {
		double[] s = new double[data.getNumberOfElements()];
		for (int n = 0; n < s.length; n++) {
			double[] out = propagate(data.getElementAt(n))[1][nodes.length - 1];
			s[n] = out[0] - out[1];
		}
		return s;
	}

	/**
	 * This stub ignores exceptionIfNotComputeable; in Jstacs, setting it to true makes evaluate
	 * throw when a measure cannot be computed.
	 */
	public ResultSet evaluate(PerformanceMeasureParameterSet params, boolean exceptionIfNotComputeable, DataSet... data) {
		ArrayList<Result> all = new ArrayList<Result>();
		for (AbstractPerformanceMeasure m : params.getAllMeasures()) {
			ResultSet r = m.compute(scores(data[0]), scores(data[1]));
			for (int i = 0; i < r.getNumberOfResults(); i++) {
				all.add(r.getResultAt(i));
			}
		}
		return new ResultSet(all.toArray(new Result[0]));
	}
}
