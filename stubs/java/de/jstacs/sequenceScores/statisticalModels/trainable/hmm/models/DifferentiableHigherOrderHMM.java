// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.trainable.hmm.models;

import de.jstacs.data.sequences.Sequence;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.DifferentiableEmission;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.training.BaumWelchParameterSet;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.transitions.elements.TransitionElement;
import de.jstacs.utils.IntList;
import de.jstacs.utils.Normalisation;
import de.jstacs.utils.Pair;
import de.jstacs.utils.ToolBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class DifferentiableHigherOrderHMM {
	private final String[] names;
	private final int[] emissionIdx;
	private final DifferentiableEmission[] emissions;
	private final TransitionElement[] transitions;
	private final ArrayList<double[]> groups = new ArrayList<double[]>();

	/**
	 * trainingParameters, forward, likelihood and ess are accepted but ignored here, whereas the
	 * library uses them to configure training, strand handling of states and the prior (ess as its
	 * equivalent sample size).
	 */
	public DifferentiableHigherOrderHMM(BaumWelchParameterSet trainingParameters, String[] names, int[] emissionIdx, boolean[] forward,
			DifferentiableEmission[] emissions, boolean likelihood, double ess, TransitionElement... transitions) {
		this.names = names;
		this.emissionIdx = emissionIdx;
		this.emissions = emissions;
		this.transitions = transitions;
		for (DifferentiableEmission e : emissions) {
			groups.add(e.getParameters());
		}
		for (TransitionElement t : transitions) {
			groups.add(t.getParameters());
		}
	}

	public void initializeFunctionRandomly(boolean freeParameters) {
		Random r = new Random();
		for (double[] g : groups) {
			for (int i = 0; i < g.length; i++) {
				g[i] = r.nextDouble();
			}
			double sum = ToolBox.sum(0, g.length, g);
			for (int i = 0; i < g.length; i++) {
				g[i] = Math.log(g[i] / sum);
			}
		}
	}

	public double[] getCurrentParameterValues() {
		double[] p = new double[0];
		for (double[] g : groups) {
			int n = p.length;
			p = Arrays.copyOf(p, n + g.length);
			System.arraycopy(g, 0, p, n, g.length);
		}
		return p;
	}

	public void setParameters(double[] p, int start) {
		for (double[] g : groups) {
			System.arraycopy(p, start, g, 0, g.length);
			start += g.length;
		}
	}

	/**
	 * Only first-order transitions are built here: each element fills the row of its first context
	 * state, or the start row, while the library's model can condition on longer state histories.
	 */
	private double[][] transitions() {
		double[][] t = new double[names.length + 1][names.length];
		for (double[] row : t) {
			Arrays.fill(row, Double.NEGATIVE_INFINITY);
		}
		for (TransitionElement e : transitions) {
			e.fill(t, names.length);
		}
		return t;
	}

	private double emission(int state, Sequence seq, int i) {
		return emissions[emissionIdx[state]].getLogProbFor(seq, i);
	}

	private double[][] forward(Sequence seq, boolean max, int[][] back) {
		int n = seq.getLength(), k = names.length;
		double[][] t = transitions(), f = new double[n][k];
		for (int i = 0; i < n; i++) {
			for (int s = 0; s < k; s++) {
				double[] terms = new double[i == 0 ? 1 : k];
				for (int p = 0; p < terms.length; p++) {
					terms[p] = i == 0 ? t[k][s] : f[i - 1][p] + t[p][s];
				}
				int m = ToolBox.getMaxIndex(terms);
				if (max) {
					back[s][i] = m;
				}
				f[i][s] = (max ? terms[m] : Normalisation.logSumNormalisation(terms)) + emission(s, seq, i);
			}
		}
		return f;
	}

	public double getLogProbFor(Sequence seq) {
		return Normalisation.logSumNormalisation(forward(seq, false, null)[seq.getLength() - 1]);
	}

	public Pair<IntList, Double> getViterbiPathFor(Sequence seq) {
		int n = seq.getLength();
		int[][] back = new int[names.length][n];
		double[] last = forward(seq, true, back)[n - 1];
		int[] path = new int[n];
		path[n - 1] = ToolBox.getMaxIndex(last);
		for (int i = n - 1; i > 0; i--) {
			path[i - 1] = back[path[i]][i];
		}
		IntList list = new IntList();
		for (int s : path) {
			list.add(s);
		}
		return new Pair<IntList, Double>(list, last[path[n - 1]]);
	}

	public double[][] getStatePosteriorMatrixFor(Sequence seq) {
		int n = seq.getLength(), k = names.length;
		double[][] t = transitions(), f = forward(seq, false, null), b = new double[n][k], post = new double[k][n];
		double logP = Normalisation.logSumNormalisation(f[n - 1].clone());
		for (int i = n - 1; i >= 0; i--) {
			for (int s = 0; s < k; s++) {
				if (i < n - 1) {
					double[] terms = new double[k];
					for (int u = 0; u < k; u++) {
						terms[u] = t[s][u] + emission(u, seq, i + 1) + b[i + 1][u];
					}
					b[i][s] = Normalisation.logSumNormalisation(terms);
				}
				post[s][i] = Math.exp(f[i][s] + b[i][s] - logP);
			}
		}
		return post;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int s = 0; s < names.length; s++) {
			sb.append("state ").append(names[s]).append(": ").append(emissions[emissionIdx[s]]).append('\n');
		}
		double[][] t = transitions();
		for (int r = 0; r <= names.length; r++) {
			sb.append(r == names.length ? "start" : names[r]).append(" ->");
			for (int s = 0; s < names.length; s++) {
				sb.append(' ').append(names[s]).append(' ').append(Math.exp(t[r][s]));
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
