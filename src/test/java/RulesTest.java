/*
 * Checks the library behaviour that the programs rest on, against values worked out by hand or by
 * brute force. Performance measures get tied scores, with and without weights. XMLParser
 * round-trips nulls, special characters, a list and a nested Storable. An HMM's forward and
 * Viterbi results are compared with the sum and the maximum over every state path, and a
 * classifier from ProgramsTest.trained is compared with its XML copy.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.jstacs.Storable;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.performanceMeasures.AucPR;
import de.jstacs.classifiers.performanceMeasures.AucROC;
import de.jstacs.classifiers.performanceMeasures.ClassificationRate;
import de.jstacs.data.alphabets.DNAAlphabetContainer;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.io.NonParsableException;
import de.jstacs.io.XMLParser;
import de.jstacs.results.ResultSet;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.models.DifferentiableHigherOrderHMM;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.DifferentiableEmission;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.discrete.DiscreteEmission;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.transitions.elements.TransitionElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules the programs rest on. */
public class RulesTest {
	static double value(ResultSet r, int i) {
		return (Double) r.getResultAt(i).getValue();
	}

	@Test
	public void aucOnTiedScores() {
		// thresholds 0.9, 0, -1: TP 0, 1, 3, 3 and FP 0, 0, 1, 2
		double[] pos = { 0.9, 0, 0 }, neg = { 0, -1 };
		ResultSet pr = new AucPR().compute(pos, neg);
		assertEquals(7.0 / 9 + 4.0 / 27 * Math.log(2), value(pr, 0), 1E-12);
		assertEquals(107.0 / 120, value(pr, 1), 1E-12);
		// Of the 3 * 2 = 6 pairs, 0.9 beats both negatives (2). Each 0 ties the negative 0 (0.5)
		// and beats -1 (1), which adds 3, so the AUC-ROC is 5 / 6.
		assertEquals(5.0 / 6, value(new AucROC().compute(pos, neg), 0), 1E-12);
		// 4 of 5 correct shows that a score of 0 counts as positive: all three positives are
		// right, the negative 0 is wrong and -1 is right.
		assertEquals(0.8, value(new ClassificationRate().compute(pos, neg), 0), 1E-12);
		double[] wPos = { 2, 1, 1 }, wNeg = { 1, 1 };
		// The pair weights total 4 * 2 = 8. 0.9 with weight 2 beats both negatives for 4, and each
		// 0 adds 1.5, so the result is 7 / 8.
		assertEquals(7.0 / 8, value(new AucROC().compute(pos, wPos, neg, wNeg), 0), 1E-12);
		assertTrue(Double.isNaN(value(new AucPR().compute(pos, wPos, neg, wNeg), 1)));
	}

	/**
	 * A minimal Storable. XMLParser rebuilds it through the StringBuffer constructor, and its
	 * content may itself be a Box.
	 */
	public static class Box implements Storable {
		final Object content;

		public Box(Object content) {
			this.content = content;
		}

		public Box(StringBuffer xml) throws NonParsableException {
			content = XMLParser.extractObjectForTags(xml, "box");
		}

		public StringBuffer toXML() {
			StringBuffer xml = new StringBuffer();
			XMLParser.appendObjectWithTags(xml, content, "box");
			return xml;
		}
	}

	@Test
	public void xmlRoundTrip() throws Exception {
		StringBuffer xml = new StringBuffer();
		// A ragged double[][] with a null row, a null element, a string with XML special
		// characters, and a list.
		XMLParser.appendObjectWithTags(xml, new Object[] { new double[][] { { 1.5 }, null }, null, "a<b&c", new ArrayList<>(List.of(3)) }, "x");
		XMLParser.appendObjectWithTags(xml, new Box(new Box("in")), "box");
		Object[] o = (Object[]) XMLParser.extractObjectForTags(xml, "x");
		assertArrayEquals(new double[] { 1.5 }, ((double[][]) o[0])[0], 0);
		assertNull(((double[][]) o[0])[1]);
		assertNull(o[1]);
		assertEquals("a<b&c", o[2]);
		assertEquals(List.of(3), o[3]);
		assertEquals("in", ((Box) XMLParser.extractObjectForTags(xml, "box", Box.class).content).content);
	}

	/**
	 * Exponentiates n entries starting at index from and divides each by their sum.
	 */
	static double[] softmax(double[] p, int from, int n) {
		double[] q = Arrays.copyOfRange(p, from, from + n);
		double sum = 0;
		for (int i = 0; i < n; i++) {
			sum += q[i] = Math.exp(q[i]);
		}
		for (int i = 0; i < n; i++) {
			q[i] /= sum;
		}
		return q;
	}

	@Test
	public void hmmForwardAndViterbiAgreeWithAllPaths() throws Exception {
		DNAAlphabetContainer con = DNAAlphabetContainer.SINGLETON;
		int[] both = { 0, 1 };
		// Two states, each allowed to start and to follow either state, each with an order-0 DNA
		// emission. The transitions come from the start, from A and from B.
		DifferentiableHigherOrderHMM hmm = new DifferentiableHigherOrderHMM(null, new String[] { "A", "B" }, both, null,
				new DifferentiableEmission[] { new DiscreteEmission(con, 0), new DiscreteEmission(con, 0) }, true, 0,
				new TransitionElement(new int[0], both, null), new TransitionElement(new int[] { 0 }, both, null), new TransitionElement(new int[] { 1 }, both, null));
		hmm.initializeFunctionRandomly(false);
		// emissions of A and B (4 each), then the moves from the start, after A and after B (2 each)
		double[] p = hmm.getCurrentParameterValues();
		Sequence seq = Sequence.create(con, "GATC");
		double sum = 0, best = Double.NEGATIVE_INFINITY;
		for (int path = 0; path < 16; path++) {
			double prob = 1;
			// Bit i of path is the state at position i, so path 5 (binary 0101) reads B, A, B, A.
			// previous starts at -1, so the first move uses the start's offset 8, and later moves
			// use offset 10 after A and 12 after B.
			for (int i = 0, previous = -1; i < 4; previous = (path >> i++) & 1) {
				int s = (path >> i) & 1;
				prob *= softmax(p, 8 + 2 * (previous + 1), 2)[s] * softmax(p, 4 * s, 4)[(int) seq.continuousVal(i)];
			}
			sum += prob;
			best = Math.max(best, Math.log(prob));
		}
		// The forward log-probability must equal the log of the sum over all 16 paths, and the
		// Viterbi score must equal the best path's log-probability.
		assertEquals(Math.log(sum), hmm.getLogProbFor(seq), 1E-12);
		assertEquals(best, hmm.getViterbiPathFor(seq).getSecondElement(), 1E-12);
	}

	@Test
	public void trainedClassifierScoresAlikeAfterXml() throws Exception {
		GenDisMixClassifier cl = ProgramsTest.trained(3, "ACG AAG CCG", "TTA GTA TGC");
		GenDisMixClassifier read = new GenDisMixClassifier(cl.toXML());
		Sequence seq = Sequence.create(DNAAlphabetContainer.SINGLETON, "ATG");
		for (int k = 0; k < 2; k++) {
			// The scores must be exactly equal (delta 0) for both classes after the XML round
			// trip.
			assertEquals(cl.getScore(seq, k), read.getScore(seq, k), 0);
		}
		// The two class scores must differ, so the comparison above is not between equal
		// constants.
		assertTrue(cl.getScore(seq, 0) != cl.getScore(seq, 1));
	}
}
