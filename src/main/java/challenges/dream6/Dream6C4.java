/*
 * Trains eight two-class classifiers on patients 1 to 18, using the class labels file to split
 * them into AML and Normal, then trains a logistic combiner on their outputs and prints a value
 * per patient for patients 1 to 179. Each classifier reads its own subsample file per patient, and
 * each row is one sequence of seven log values. The rows of a patient are reduced by
 * `ClassifierContainer.getScore` to a fraction of rows scored above 0.5, or, in multi-dimensional
 * mode, to one probability. `getClOut` turns these values into a sequence, using log-odds in the
 * fraction case, and both the combiner's training and the final loop read that sequence. `split`
 * must run before `train`, and all classifiers must be trained before `getClOut` is called.
 */
package challenges.dream6;

import de.jstacs.Storable;
import de.jstacs.classifiers.differentiableSequenceScoreBased.AbstractMultiThreadedOptimizableFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifierParameterSet;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.DoesNothingLogPrior;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.SimpleGaussianSumLogPrior;
import de.jstacs.classifiers.differentiableSequenceScoreBased.msp.MSPClassifier;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.WrongAlphabetException;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.sequences.ArbitrarySequence;
import de.jstacs.data.sequences.MultiDimensionalArbitrarySequence;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.data.sequences.WrongSequenceTypeException;
import de.jstacs.io.ArrayHandler;
import de.jstacs.io.FileManager;
import de.jstacs.io.NonParsableException;
import de.jstacs.io.SparseStringExtractor;
import de.jstacs.io.XMLParser;
import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;
import de.jstacs.sequenceScores.differentiable.UniformDiffSS;
import de.jstacs.sequenceScores.differentiable.logistic.LogisticConstraint;
import de.jstacs.sequenceScores.differentiable.logistic.LogisticDiffSS;
import de.jstacs.sequenceScores.differentiable.logistic.ProductConstraint;
import de.jstacs.sequenceScores.statisticalModels.differentiable.DifferentiableStatisticalModel;
import de.jstacs.sequenceScores.statisticalModels.differentiable.IndependentProductDiffSM;
import de.jstacs.sequenceScores.statisticalModels.differentiable.MultiDimensionalSequenceWrapperDiffSM;
import de.jstacs.sequenceScores.statisticalModels.differentiable.mixture.MixtureDiffSM;
import de.jstacs.utils.DoubleList;
import de.jstacs.utils.IntList;
import de.jstacs.utils.Normalisation;
import de.jstacs.utils.ToolBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

public class Dream6C4 {

	public static void main(String[] args) throws Exception {
		String home = "D:/data/Dream/Dream6/c4/";

		// `type` selects the foreground structure built in `getSF`, `comp` is its number of
		// mixture components, and `multiDim` switches between pooling rows and treating each
		// patient as one multi-dimensional sequence.
		Type type = Type.POS_MIXTURE;
		int comp = 2;
		boolean multiDim = false;

		// With the values above the name is "/classifier-POS_MIXTURE-2-false.xml".
		String fName = "/classifier-" + type.name() + "-" + comp + "-" + multiDim + ".xml";

		AlphabetContainer con = new AlphabetContainer(new ContinuousAlphabet());
		ClassifierContainer[] cl;
		int[][] split;

		HashSet<Integer> training = new HashSet<Integer>();
		for (int i = 1; i <= 18; i++) {
			training.add(i);
		}

		// Row 0 holds the training patients whose label is not "Normal" (class 0), and row 1 holds
		// the "Normal" ones (class 1).
		split = split(training, home);

		cl = new ClassifierContainer[8];
		for (int i = 0; i < cl.length; i++) {
			// Subsample indices run from 1 to 8 because `train` uses them directly in the file
			// numbering.
			cl[i] = train(con, split, comp, home, i + 1, type, multiDim);
			System.out.println(cl[i].classifier.getDifferentiableSequenceScore(0));

			StringBuffer xml = new StringBuffer();
			// The whole array is serialised again after each training round, so the file always
			// reflects the classifiers trained so far.
			XMLParser.appendObjectWithTags(xml, cl, "classifier");
			FileManager.writeFile(new File(home + fName), xml);
		}

		SparseStringExtractor sse = new SparseStringExtractor(home + "DREAM6_AML_TrainingSet.csv", '#');
		// Skips the header line.
		sse.nextElement();

		HashSet<Integer> aml = new HashSet<Integer>();

		while (sse.hasMoreElements()) {
			String line = sse.nextElement();
			// The patient id is the text before the first comma.
			if (line.endsWith("AML")) {
				aml.add(Integer.parseInt(line.substring(0, line.indexOf(','))));
			}
		}

		DataSet[] clOut = new DataSet[2];
		// `clOut[0]` is built from AML training patients and `clOut[1]` from Normal ones, so class
		// 0 of the combiner means AML, matching `group` below.
		for (int i = 0; i < clOut.length; i++) {
			Sequence[] seqs = new Sequence[split[i].length];
			for (int j = 0; j < split[i].length; j++) {
				seqs[j] = getClOut(cl, home, split[i][j], multiDim);
			}
			clOut[i] = new DataSet("", seqs);
			System.out.println(i + "\t# = " + clOut[i].getNumberOfElements());
		}

		GenDisMixClassifier clOutCl = null;
		// In the fraction mode each classifier adds one value per grid threshold, so with one
		// threshold `ell` is 8.
		int ell = clOut[0].getElementLength();
		GenDisMixClassifierParameterSet ps = new GenDisMixClassifierParameterSet(con, ell, (byte) 10, 1.0E-6, 1.0E-7, 1, false,
				OptimizableFunction.KindOfParameter.PLUGIN, true, 1);
		// The foreground is a logistic score with one single-position constraint per input (`prod`
		// false), set against a uniform score over the same length.
		clOutCl = new MSPClassifier(ps, new SimpleGaussianSumLogPrior(1), Double.NaN, new DifferentiableSequenceScore[] {
				getLogistic(con, ell, false), new UniformDiffSS(con, ell) });

		clOutCl.train(clOut);
		System.out.println(clOutCl.getDifferentiableSequenceScore(0));

		System.out.println("-------------------------------------------------------------------");

		double[] score = new double[2];
		double[] vals = new double[cl.length];
		double v;
		// Indexed as [set][position][group]: set 0 is training and 1 is the rest, positions 0 to
		// ell-1 hold the per-classifier values and position ell holds the combined value, and
		// group 0 is AML.
		DoubleList[][][] scores = new DoubleList[2][ell + 1][2];
		for (int i = 0; i < scores[0].length; i++) {
			scores[0][i] = ArrayHandler.createArrayOf(new DoubleList(), 2);
			scores[1][i] = ArrayHandler.createArrayOf(new DoubleList(), 2);
		}

		for (int i = 1; i <= 179; i++) {
			boolean train = training.contains(i);
			int group = aml.contains(i) ? 0 : 1;
			System.out.print(i + "\t" + group + "\t" + train);

			Sequence seq = getClOut(cl, home, i, multiDim);
			for (int j = 0; j < ell; j++) {
				v = seq.continuousVal(j);
				if (!multiDim) {
					// map log-odds back to a probability
					v = 1 - 1.0 / (1 + Math.exp(v));
				}
				if (train) {
					scores[0][j][group].add(v);
				} else {
					scores[1][j][group].add(v);
				}
				System.out.print("\t" + v);
			}

			if (clOutCl == null) {
				for (int j = 0; j < cl.length; j++) {
					vals[j] = 1 - 1.0 / (1 + Math.exp(seq.continuousVal(j)));
				}
				v = ToolBox.sum(0, cl.length - 1, vals) / (cl.length - 1);
			} else {
				// Log-sum normalisation turns the two class log-scores into probabilities, so `v`
				// is the combiner's probability of AML.
				score[0] = clOutCl.getScore(seq, 0);
				score[1] = clOutCl.getScore(seq, 1);
				Normalisation.logSumNormalisation(score);
				v = score[0];
			}
			scores[train ? 0 : 1][ell][group].add(v);

			System.out.println("\t" + v);
		}
	}

	private static ClassifierContainer train(AlphabetContainer con, int[][] split, int components, String home, int idx, Type type, boolean multiDim)
			throws Exception {
		System.out.println(idx + " ==========================================");

		AbstractList<Sequence> seqs = new LinkedList<Sequence>();
		AbstractList<Sequence> patient = new LinkedList<Sequence>();

		DataSet[] data = new DataSet[2];
		for (int i = 0; i < data.length; i++) {
			seqs.clear();

			for (int j = 0; j < split[i].length; j++) {
				// For patient p the file number is 8*(p-1)+idx, padded to four digits; for
				// example, patient 3 with idx 2 gives "0018".
				String f = "" + (8 * (split[i][j] - 1) + idx);
				while (f.length() < 4) {
					f = "0" + f;
				}
				SparseStringExtractor sse = new SparseStringExtractor(home + "/csv/" + f + ".CSV", '#');
				// The buffer is reused for each patient. In multi-dimensional mode its rows become
				// one sequence, and otherwise they are appended to the class pool.
				patient.clear();
				sse.nextElement();
				while (sse.hasMoreElements()) {
					patient.add(create(con, sse.nextElement(), ","));
				}
				if (multiDim) {
					seqs.add(new MultiDimensionalArbitrarySequence(null, patient.toArray(new ArbitrarySequence[0])));
				} else {
					seqs.addAll(patient);
				}
			}

			data[i] = new DataSet("class " + i, seqs.toArray(new Sequence[0]));
			System.out.println(i + "\t#(patients) = " + split[i].length + "\t#(seqs) = " + data[i].getNumberOfElements());
		}

		// Because `ess` equals the number of components, `getSF` gives each component an
		// equivalent sample size of 1.
		double ess = components;
		// Both scores expect sequences of length 7, one value per column of a row.
		DifferentiableSequenceScore fg = getSF(con, ess, components, 7, type);
		DifferentiableSequenceScore bg = new UniformDiffSS(con, 7);
		if (multiDim) {
			// The wrappers let the same per-row models score a patient made of several rows.
			fg = new MultiDimensionalSequenceWrapperDiffSM(fg);
			bg = new MultiDimensionalSequenceWrapperDiffSM(bg);
		}
		double eps = 1E-6;

		GenDisMixClassifierParameterSet ps = new GenDisMixClassifierParameterSet(con, data[0].getElementLength(), (byte) 10, eps, eps * 1E-1, 1, false,
				OptimizableFunction.KindOfParameter.PLUGIN, true, AbstractMultiThreadedOptimizableFunction.getNumberOfAvailableProcessors());
		GenDisMixClassifier cl = new MSPClassifier(ps, DoesNothingLogPrior.defaultInstance, Double.NaN, new DifferentiableSequenceScore[] { fg, bg });
		cl.train(data);
		return new ClassifierContainer(cl, idx);
	}

	/**
	 * Builds an independent product over `length` positions. Position 0 uses a different Gaussian
	 * parameter set from all later positions, and `type` decides where the mixture sits: around
	 * the whole product, at each position, or as several slots per position.
	 */
	private static DifferentiableSequenceScore getSF(AlphabetContainer con, double ess, int components, int length, Type type) throws Exception {
		double componentEss = ess / components;
		int[] partL = new int[length];
		Arrays.fill(partL, 1);
		DifferentiableStatisticalModel[] nsfs;
		boolean alwaysRandomly = true;
		int start = 3;
		// For MRF_MIXTURE with 2 components and length 7 the array has 14 entries, and for the
		// other types it has 7.
		int count = type == Type.MRF_MIXTURE ? components : 1;
		nsfs = new DifferentiableStatisticalModel[count * length];
		for (int i = 0; i < length; i++) {
			switch (type) {
				case MIXTURE :
					if (i == 0) {
						// A range of width one sets just slot i.
						Arrays.fill(nsfs, 0, 1, new SingleGaussianDiffSM(con, componentEss, 6, 0.25, 1, alwaysRandomly));
					} else {
						Arrays.fill(nsfs, i, i + 1, new SingleGaussianDiffSM(con, componentEss, -0.5, 4, 1, alwaysRandomly));
					}
					break;
				case POS_MIXTURE :
					if (i == 0) {
						Arrays.fill(nsfs, 0, 1,
								new MixtureDiffSM(start, true, ArrayHandler.createArrayOf(new SingleGaussianDiffSM(con, componentEss, 6, 0.25, 1, alwaysRandomly), components)));
					} else {
						Arrays.fill(nsfs, i, i + 1, new MixtureDiffSM(start, true,
								ArrayHandler.createArrayOf(new SingleGaussianDiffSM(con, componentEss, -0.5, 4, 1, alwaysRandomly), components)));
					}
					break;
				case MRF_MIXTURE :
					if (i == 0) {
						// `Arrays.fill` puts the same instance into all `count` slots of this
						// position.
						Arrays.fill(nsfs, count * 0, count * 1, new SingleGaussianDiffSM(con, componentEss, 6, 0.25, 1, alwaysRandomly));
					} else {
						Arrays.fill(nsfs, count * i, count * (i + 1), new SingleGaussianDiffSM(con, componentEss, -0.5, 4, 1, alwaysRandomly));
					}
					break;
				default :
					// Reached only if a new enum constant is added without a case.
					throw new RuntimeException();
			}
		}

		DifferentiableStatisticalModel nsf = new IndependentProductDiffSM(ess, true, nsfs, partL);
		// Only MIXTURE gets an outer mixture, and with one component the plain product is
		// returned.
		if (type == Type.MIXTURE && components > 1) {
			nsf = new MixtureDiffSM(start, true, ArrayHandler.createArrayOf(nsf, components));
		}

		return nsf;
	}

	/**
	 * Adds one constraint per position and, when `prod` is set, one per pair i<j; for example,
	 * length 3 gives 3 + 3 = 6 constraints.
	 */
	private static DifferentiableSequenceScore getLogistic(AlphabetContainer con, int length, boolean prod) throws CloneNotSupportedException {
		ArrayList<LogisticConstraint> constraints = new ArrayList<LogisticConstraint>();
		for (int i = 0; i < length; i++) {
			constraints.add(new ProductConstraint(new int[] { i }));
			if (prod) {
				for (int j = i + 1; j < length; j++) {
					constraints.add(new ProductConstraint(i, j));
				}
			}
		}
		return new LogisticDiffSS(con, length, constraints.toArray(new LogisticConstraint[0]));
	}

	/**
	 * The patient number is the 1-based count of data lines after the header, not a value read
	 * from the line. Training patients whose line does not end with "Normal" go to `pos`.
	 */
	private static int[][] split(HashSet<Integer> training, String home) throws FileNotFoundException, IOException {
		IntList pos = new IntList(), neg = new IntList();

		SparseStringExtractor sse = new SparseStringExtractor(home + "DREAM6_AML_TrainingSet.csv", '#');
		sse.nextElement();
		int i = 1;
		while (sse.hasMoreElements()) {
			String line = sse.nextElement();
			if (training.contains(i)) {
				if (line.endsWith("Normal")) {
					neg.add(i);
				} else {
					pos.add(i);
				}
			}
			i++;
		}

		return new int[][] { pos.toArray(), neg.toArray() };
	}

	/**
	 * Each field is log-transformed, so a 0 gives negative infinity, and text that does not parse
	 * throws `NumberFormatException`.
	 */
	private static Sequence create(AlphabetContainer con, String line, String delim) throws WrongAlphabetException, WrongSequenceTypeException {
		String[] split = line.split(delim);
		double[] val = new double[split.length];
		for (int i = 0; i < val.length; i++) {
			val[i] = Math.log(Double.parseDouble(split[i]));
		}
		return new ArbitrarySequence(con, val);
	}

	private enum Type {
		MIXTURE, POS_MIXTURE, MRF_MIXTURE
	};

	/**
	 * Values are appended in classifier order and null entries are skipped. The alphabet is taken
	 * from `cl[0]`, so that entry must be non-null.
	 */
	private static Sequence getClOut(ClassifierContainer[] cl, String home, int patient, boolean multiDim) throws Exception {
		DoubleList list = new DoubleList();
		for (int i = 0; i < cl.length; i++) {
			if (cl[i] != null) {
				cl[i].getScore(home, patient, multiDim, list);
			}
		}
		double[] vals = list.toArray();
		for (int i = 0; i < vals.length; i++) {
			if (!multiDim) {
				// convert fractions to log-odds
				vals[i] = Math.log(vals[i]) - Math.log(1 - vals[i]);
			}
		}

		return new ArbitrarySequence(cl[0].classifier.getAlphabetContainer(), vals);
	}

	/**
	 * Pairs a trained classifier with the subsample index it reads files for, and stores both to
	 * XML under the tags "classifier" and "subsamples". The constructor and `toXML` must use the
	 * same tags.
	 */
	public static class ClassifierContainer implements Storable {
		GenDisMixClassifier classifier;
		int subsample;

		public ClassifierContainer(GenDisMixClassifier cl, int subsample) {
			this.classifier = cl;
			this.subsample = subsample;

		}

		/**
		 * Reverses `toXML`: it strips the outer class-name tag, then reads both fields.
		 */
		public ClassifierContainer(StringBuffer xml) throws NonParsableException {
			xml = XMLParser.extractForTag(xml, ClassifierContainer.class.getSimpleName());
			classifier = XMLParser.extractObjectForTags(xml, "classifier", GenDisMixClassifier.class);
			subsample = XMLParser.extractObjectForTags(xml, "subsamples", int.class);
		}

		public StringBuffer toXML() {
			StringBuffer xml = new StringBuffer();
			XMLParser.appendObjectWithTags(xml, classifier, "classifier");
			XMLParser.appendObjectWithTags(xml, subsample, "subsamples");

			XMLParser.addTags(xml, ClassifierContainer.class.getSimpleName());
			return xml;
		}

		/**
		 * These are static, so every instance shares them and each call overwrites them.
		 */
		private static double[] score = new double[2];
		private static DoubleList val = new DoubleList();

		/**
		 * Appends to `listCl` one fraction per grid threshold, or, in multi-dimensional mode, one
		 * probability of class 0 for the whole patient.
		 */
		public void getScore(String home, int patient, boolean multiDim, DoubleList listCl) throws Exception {

			val.clear();

			// Uses the same file numbering as `train`, for example patient 3 with subsample 2
			// gives "0018".
			String f = "" + (8 * (patient - 1) + subsample);
			while (f.length() < 4) {
				f = "0" + f;
			}
			SparseStringExtractor sse = new SparseStringExtractor(home + "/csv/" + f + ".CSV", '#');

			sse.nextElement();
			LinkedList<Sequence> list = new LinkedList<Sequence>();

			Sequence seq;
			// counts start at 1 and anz at 2 as a pseudocount, so the fraction is (k+1)/(n+2). For
			// example, 10 rows with 4 above 0.5 give 5/12. The fraction is never 0 or 1.
			double[] grid = { 0.5 };
			int[] counts = new int[grid.length];
			Arrays.fill(counts, 1);
			int anz = 2;

			while (sse.hasMoreElements()) {
				seq = create(classifier.getAlphabetContainer(), sse.nextElement(), ",");
				if (!multiDim) {
					score[0] = classifier.getScore(seq, 0);
					score[1] = classifier.getScore(seq, 1);
					// After normalisation `score[0]` is this row's probability of class 0.
					Normalisation.logSumNormalisation(score);
					for (int j = 0; j < grid.length; j++) {
						if (score[0] > grid[j]) {
							counts[j]++;
						}
					}
					anz++;
				} else {
					list.add(seq);
				}
			}

			if (!multiDim) {
				for (int j = 0; j < grid.length; j++) {
					listCl.add((double) counts[j] / anz);
				}
			} else {
				// All rows of the patient are scored together as one multi-dimensional sequence.
				seq = new MultiDimensionalArbitrarySequence(null, list.toArray(new ArbitrarySequence[0]));
				score[0] = classifier.getScore(seq, 0);
				score[1] = classifier.getScore(seq, 1);
				Normalisation.logSumNormalisation(score);
				listCl.add(score[0]);
			}

		}
	}

}
