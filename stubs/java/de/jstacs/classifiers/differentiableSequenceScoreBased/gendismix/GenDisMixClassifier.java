// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

import de.jstacs.Storable;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.LogPrior;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.io.NonParsableException;
import de.jstacs.io.XMLParser;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;
import de.jstacs.utils.Normalisation;

import java.util.Arrays;

import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.SimpleValueChecker;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunctionGradient;
import org.apache.commons.math3.optim.nonlinear.scalar.gradient.NonLinearConjugateGradientOptimizer;

// score k belongs to class k; the parameters are the class parameters, then each score's
public class GenDisMixClassifier implements Storable {
	private final GenDisMixClassifierParameterSet params;
	private final LogPrior prior;
	private final DifferentiableSequenceScore[] scores;
	private double[] classParameters;
	private double lastScore;

	/**
	 * Takes no weights for generative and discriminative terms, so the objective is always the
	 * conditional likelihood plus the priors. In Jstacs, GenDisMixClassifier weighs these terms by
	 * its learning principle.
	 */
	protected GenDisMixClassifier(GenDisMixClassifierParameterSet params, LogPrior prior, double lastScore, DifferentiableSequenceScore... scores) {
		this.params = params;
		this.prior = prior;
		this.lastScore = lastScore;
		this.scores = scores;
		classParameters = new double[scores.length];
	}

	public GenDisMixClassifier(StringBuffer xml) throws NonParsableException {
		params = (GenDisMixClassifierParameterSet) XMLParser.extractObjectForTags(xml, "params");
		prior = (LogPrior) XMLParser.extractObjectForTags(xml, "prior");
		scores = (DifferentiableSequenceScore[]) XMLParser.extractObjectForTags(xml, "scores");
		classParameters = (double[]) XMLParser.extractObjectForTags(xml, "classParameters");
		lastScore = (Double) XMLParser.extractObjectForTags(xml, "lastScore");
	}

	public StringBuffer toXML() {
		StringBuffer xml = new StringBuffer();
		XMLParser.appendObjectWithTags(xml, params, "params");
		XMLParser.appendObjectWithTags(xml, prior, "prior");
		XMLParser.appendObjectWithTags(xml, scores, "scores");
		XMLParser.appendObjectWithTags(xml, classParameters, "classParameters");
		XMLParser.appendObjectWithTags(xml, lastScore, "lastScore");
		return xml;
	}

	public void setParameters(double[] p) {
		classParameters = Arrays.copyOf(p, scores.length);
		DifferentiableSequenceScore.distribute(p, scores.length, scores);
	}

	public double getScore(Sequence seq, int k) {
		return classParameters[k] + scores[k].getLogScoreFor(seq, 0);
	}

	// the sum of log P(class | x) over the data, the scores' log prior terms and the log prior
	private double objective(double[] p, DataSet[] data) {
		setParameters(p);
		double sum = DifferentiableSequenceScore.logPriorSum(scores) + prior.getLogPrior(p);
		double[] s = new double[scores.length];
		for (int k = 0; k < data.length; k++) {
			for (int n = 0; n < data[k].getNumberOfElements(); n++) {
				for (int j = 0; j < s.length; j++) {
					s[j] = getScore(data[k].getElementAt(n), j);
				}
				sum += s[k] - Normalisation.logSumNormalisation(s);
			}
		}
		return sum;
	}

	// by central differences
	private double[] gradient(double[] p, DataSet[] data) {
		double[] g = new double[p.length];
		for (int i = 0; i < p.length; i++) {
			double[] q = p.clone();
			double h = 1E-6 * Math.max(1, Math.abs(p[i]));
			q[i] += h;
			double up = objective(q, data);
			q[i] = p[i] - h;
			g[i] = (up - objective(q, data)) / (2 * h);
		}
		return g;
	}

	public void train(DataSet... data) {
		double all = 0;
		for (int k = 0; k < data.length; k++) {
			scores[k].initializeFunction(data[k], 0);
			all += data[k].getNumberOfElements();
		}
		for (int k = 0; k < data.length; k++) {
			classParameters[k] = Math.log(data[k].getNumberOfElements() / all);
		}
		// Optimizes with commons-math's Polak-Ribière conjugate gradient and a numerical gradient,
		// ignoring the parameter set's algorithm, line eps and thread count. Jstacs chooses its
		// optimizer by these settings.
		PointValuePair best = new NonLinearConjugateGradientOptimizer(NonLinearConjugateGradientOptimizer.Formula.POLAK_RIBIERE,
				new SimpleValueChecker(params.eps, params.eps)).optimize(new MaxEval(Integer.MAX_VALUE), GoalType.MAXIMIZE,
						new ObjectiveFunction(p -> objective(p, data)), new ObjectiveFunctionGradient(p -> gradient(p, data)),
						new InitialGuess(DifferentiableSequenceScore.collect(classParameters, scores)));
		setParameters(best.getPoint());
		lastScore = best.getValue();
	}

	public DifferentiableSequenceScore getDifferentiableSequenceScore(int k) {
		return scores[k];
	}

	public AlphabetContainer getAlphabetContainer() {
		return params.con;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("class parameters " + Arrays.toString(classParameters) + ", last value " + lastScore);
		for (DifferentiableSequenceScore s : scores) {
			sb.append('\n').append(s);
		}
		return sb.toString();
	}
}
