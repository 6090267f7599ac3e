/*
 * Runs each program on small inputs built here and checks what it prints or writes. A program runs
 * in this JVM through output(), which points System.out at a buffer while main runs, or as a
 * separate JVM through child(), which uses the same class path and a chosen working folder so that
 * the program's relative paths land in a temporary folder. Inputs come from fixed strings, from
 * the Random field seeded with 1, or from classifiers built by trained(), which RulesTest also
 * uses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import challenges.dream6.Dream6C4_Sum;
import challenges.dream6.SetDreamParameters;
import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction.KindOfParameter;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifierParameterSet;
import de.jstacs.classifiers.differentiableSequenceScoreBased.logPrior.SimpleGaussianSumLogPrior;
import de.jstacs.classifiers.differentiableSequenceScoreBased.msp.MSPClassifier;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.DNAAlphabetContainer;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.io.FileManager;
import de.jstacs.io.XMLParser;
import de.jstacs.results.MeanResultSet;
import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;
import de.jstacs.sequenceScores.differentiable.UniformDiffSS;
import de.jstacs.sequenceScores.differentiable.logistic.LogisticConstraint;
import de.jstacs.sequenceScores.differentiable.logistic.LogisticDiffSS;
import de.jstacs.sequenceScores.differentiable.logistic.ProductConstraint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a program, on input made here. */
public class ProgramsTest {
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so no test sees another's
	 * files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	interface Program {
		void run() throws Exception;
	}

	/** What the program prints to System.out. */
	static String output(Program p) throws Exception {
		// The old stream is kept so that the finally block restores it even when the program
		// throws. The new stream flushes on each println, so the buffer holds all output once run
		// returns.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			p.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	/** Runs a main class as a child java process in the given folder. */
	static String child(File dir, String main) throws Exception {
		// Uses the running JVM's java binary and class path, so the child sees the same compiled
		// classes. Stderr is merged into the output, so a failing child's stack trace appears in
		// the assertion message.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main).directory(dir)
				.redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void performanceMeasureTestAgreesWithR() throws Exception {
		String out = child(new File("stubs/java"), "PerformanceMeasureTest");
		// The output must hold exactly one dashed separator line, which gives two tables.
		String[] tables = out.split("---------------------\n");
		assertEquals(out, 2, tables.length);
		for (int t = 0; t < 2; t++) {
			int rows = 0;
			for (String line : tables[t].split("\n")) {
				String[] c = line.split("\t");
				// Data rows have 11 tab-separated cells, and the header row is skipped by its
				// first cell "index". Columns 6, 7 and 10 hold differences, which must be below
				// 1E-9 in size.
				if (c.length == 11 && !c[0].equals("index")) {
					rows++;
					for (int i : new int[] { 6, 7, 10 }) {
						double delta = Double.parseDouble(c[i]);
						// the weighted table compares no Davis and Goadrich values
						assertTrue(line, t == 1 && i == 6 ? Double.isNaN(delta) : Math.abs(delta) < 1E-9);
					}
				}
			}
			assertEquals(out, 10, rows);
		}
	}

	@Test
	public void dream6C4SumAddsTheMatchingFilesOnly() throws Exception {
		File dir = tmp.newFolder();
		// Only the first two names match the pattern passed below. other.xml holds 100 in both
		// rows, so counting it would move the means away from 2 and 6.
		String[] names = { "a-meanResult.xml", "b-meanResult.xml", "other.xml" };
		double[][] values = { { 1, 5 }, { 3, 7 }, { 100, 100 } };
		for (int f = 0; f < names.length; f++) {
			MeanResultSet[][] m = new MeanResultSet[2][1];
			for (int j = 0; j < 2; j++) {
				// m[0] holds the training value and m[1] the test value, so the expected means are
				// (1 + 3) / 2 = 2 and (5 + 7) / 2 = 6.
				m[j][0] = new MeanResultSet(new ResultSet(new Result("AUC", "", values[f][j])));
			}
			StringBuffer xml = new StringBuffer();
			XMLParser.appendObjectWithTags(xml, m, "meanResult");
			FileManager.writeFile(new File(dir, names[f]), xml);
		}
		String out = output(() -> Dream6C4_Sum.main(new String[] { dir.getPath(), ".*-meanResult\\.xml" }));
		assertTrue(out, out.contains("#files: 2\nresult training\nAUC: 2.0\t") && out.contains("result test\nAUC: 6.0\t"));
	}

	@Test
	public void hmmYvonneDecodesTheFirstSequence() throws Exception {
		File f = tmp.newFile();
		// A comment line, a 23-letter sequence with twelve Ts in the middle, and a second sequence
		// ACGT. Only the first sequence's decoding is checked.
		Files.writeString(f.toPath(), "# T-rich middle\nCGACGATTTTTTTTTTTTGCAGC\nACGT\n");
		String[] lines = output(() -> HMMYvonne.main(new String[] { f.getPath() })).split("\n");
		int n = lines.length;
		// Read from the end, the last line holds 23 values, the line before it the state path
		// after its '[', and the line before that the log-likelihood.
		assertEquals(23, lines[n - 1].split(", ").length);
		String path = lines[n - 2].substring(lines[n - 2].indexOf('['));
		assertEquals(23, path.split(", ").length);
		// state A (0) emits T with 0.7
		assertTrue(path, path.contains("[1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,"));
		double logLikelihood = Double.parseDouble(lines[n - 3]);
		// A finite negative value rules out both probability 1 and an impossible sequence.
		assertTrue(lines[n - 3], logLikelihood < 0 && logLikelihood > Double.NEGATIVE_INFINITY);
	}

	/**
	 * JUnit makes a new instance for each test, so this seed restarts every test and the data is
	 * the same on each run.
	 */
	Random random = new Random(1);

	/** 20 lines of dims values around offset, each line ending with the label. */
	String points(double offset, int dims, String label) {
		// Each value is offset plus a standard normal draw, followed by a space. With an empty
		// label, a line ends in that space.
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < 20; n++) {
			for (int i = 0; i < dims; i++) {
				sb.append(offset + random.nextGaussian()).append(' ');
			}
			sb.append(label).append('\n');
		}
		return sb.toString();
	}

	String file(String content) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), content);
		return f.getPath();
	}

	@Test
	public void nnTestSeparatesTheTestFiles() throws Exception {
		String[] files = new String[4];
		for (int f = 0; f < 4; f++) {
			// Files 0 and 2 hold points around +2 and files 1 and 3 points around -2, with five
			// values a line and no label.
			files[f] = file(points(f % 2 == 0 ? 2 : -2, 5, ""));
		}
		String out = output(() -> NNTest.main(files));
		String auc = out.substring(out.indexOf("AUC-ROC: ") + 9).split("\t")[0];
		assertTrue(out, Double.parseDouble(auc) > 0.9);
	}

	@Test
	public void nnTest2ErrorFalls() throws Exception {
		// Twenty points around (3, 3) labelled 1, twenty around (-3, -3) labelled 0, and one more
		// line labelled 2.
		String data = file(points(3, 2, "1") + points(-3, 2, "0") + "-3 -2 2\n");
		String[] lines = output(() -> NNTest2.main(new String[] { data })).split("\n");
		String last = lines[lines.length - 1];
		// The first line must be iteration 1 ("1", a tab, its error), and that error must exceed
		// the one on the last line.
		assertTrue(lines[0] + " / " + last, lines[0].startsWith("1\t") && Double.parseDouble(lines[0].split("\t")[1]) > Double.parseDouble(last.split("\t")[1]));
	}

	@Test
	public void dream6C4ScoresEveryPatient() throws Exception {
		// The program's data folder is rebuilt under dir, and the child runs with dir as its
		// working folder.
		File dir = tmp.newFolder(), home = new File(dir, "D:/data/Dream/Dream6/c4");
		new File(home, "csv").mkdirs();
		StringBuilder labels = new StringBuilder("id,label\n");
		for (int p = 1; p <= 179; p++) {
			// 179 patients. Every third one (3, 6, ..., 177, 59 in all) is AML.
			labels.append(p).append(p % 3 == 0 ? ",AML\n" : ",Normal\n");
			// Eight CSV files per patient, numbered 8 * (p - 1) + t with four digits: patient 1
			// gets 0001 to 0008 and patient 179 gets 1425 to 1432.
			for (int t = 1; t <= 8; t++) {
				StringBuilder rows = new StringBuilder("a,b,c,d,e,f,g\n");
				for (int r = 0; r < 6; r++) {
					// on the priors' scale; AML files: three rows shifted (all six after the training patients), three like the Normal ones
					for (int i = 0; i < 7; i++) {
						// With u uniform in [0, 0.5), column 0 is exp(6 + u), a shifted cell is
						// exp(u) and any other cell exp(u - 1.5). For example, patient 6 has rows
						// 0 to 2 shifted, while patient 21 has all six shifted.
						rows.append(Math.exp(0.5 * random.nextDouble() + (i == 0 ? 6 : p % 3 == 0 && (r < 3 || p > 18) ? 0 : -1.5))).append(i < 6 ? "," : "\n");
					}
				}
				Files.writeString(new File(home, String.format("csv/%04d.CSV", 8 * (p - 1) + t)).toPath(), rows);
			}
		}
		Files.writeString(new File(home, "DREAM6_AML_TrainingSet.csv").toPath(), labels);
		int patients = 0;
		for (String line : child(dir, "challenges.dream6.Dream6C4").split("\n")) {
			String[] c = line.split("\t");
			// A patient row has 12 tab-separated cells, with true or false in the third. Its last
			// cell must not be negative.
			if (c.length == 12 && c[2].matches("true|false")) {
				patients++;
				assertTrue(line, Double.parseDouble(c[11]) >= 0);
			}
		}
		assertEquals(179, patients);
		assertTrue(new File(home, "classifier-POS_MIXTURE-2-false.xml").exists());
	}

	/** Logistic score of the positions against a uniform one; classes[k]: the DNA sequences of class k. */
	static GenDisMixClassifier trained(int length, String... classes) throws Exception {
		DNAAlphabetContainer con = DNAAlphabetContainer.SINGLETON;
		LogisticConstraint[] constraints = new LogisticConstraint[length];
		for (int i = 0; i < length; i++) {
			constraints[i] = new ProductConstraint(i);
		}
		DataSet[] data = new DataSet[classes.length];
		for (int k = 0; k < data.length; k++) {
			String[] s = classes[k].split(" ");
			Sequence[] seqs = new Sequence[s.length];
			for (int n = 0; n < s.length; n++) {
				seqs[n] = Sequence.create(con, s[n]);
			}
			data[k] = new DataSet("", seqs);
		}
		// Class 0 is scored by the logistic score with one ProductConstraint per position and
		// class 1 by a uniform score. A Gaussian sum prior with sigma 1 and eps 1E-6 apply.
		GenDisMixClassifier cl = new MSPClassifier(new GenDisMixClassifierParameterSet(con, length, (byte) 10, 1E-6, 1E-7, 1, false, KindOfParameter.PLUGIN, true, 1),
				new SimpleGaussianSumLogPrior(1), Double.NaN, new LogisticDiffSS(con, length, constraints), new UniformDiffSS(con, length));
		cl.train(data);
		return cl;
	}

	@Test
	public void computeScoreWindowCoProWritesProfiles() throws Exception {
		// Two FASTA entries of 32 and 42 letters, then a string argument, two classifier files
		// filled below, and the output path.
		String[] args = { file(">cds:20;id:t1\n" + "ACGTTGCA".repeat(4) + "\n>cds:25;id:t2\n" + "GATTACA".repeat(6) + "\n"), "ACGTACGTAC", file(""), file(""),
				tmp.newFile().getPath() };
		for (int f = 2; f < 4; f++) {
			// Each file gets a separately trained classifier of length 18.
			FileManager.writeFile(new File(args[f]), trained(18, "ACGTACGTACGTACGTAC AAAACCCCGGGGTTTTAC", "TTTTTTTTTTGGGGGGGG GGGGCCCCTTTTAAAACC").toXML());
		}
		output(() -> ComputeScoreWindowCoPro.main(args));
		String[] lines = Files.readString(Path.of(args[4])).split("\n");
		assertEquals(">cds:20;id:t1", lines[0]);
		assertEquals(">cds:25;id:t2", lines[2]);
		for (int l = 1; l < 4; l += 2) {
			String[] v = lines[l].split(" ");
			assertEquals(l == 1 ? 32 : 42, v.length);
			for (int i = 0; i < v.length; i++) {
				// One value per position must be written, and exactly the first 18 values (the
				// classifiers' length) must be NaN.
				assertEquals(v[i], i < 18, Double.isNaN(Double.parseDouble(v[i])));
			}
		}
	}

	@Test
	public void setDreamParametersWritesTheNewParameters() throws Exception {
		// A fixed absolute folder, created here and left in place after the test, where
		// SetDreamParameters, called without arguments, finds its files.
		File dir = new File("/Users/dev/Desktop/Dream6/jstacs2.0/");
		dir.mkdirs();
		StringBuffer xml = new StringBuffer();
		XMLParser.appendObjectWithTags(xml, new GenDisMixClassifier[] { trained(2, "AC AG", "TT GT") }, "classifier");
		XMLParser.appendObjectWithTags(xml, trained(1, "A C", "T G"), "combined_classifier");
		FileManager.writeFile(new File(dir, "final-classifier-1E-9.xml"), xml);
		xml = new StringBuffer();
		// The pars row is split like the classifier's parameters: class parameters 0.5 and -0.5,
		// then the logistic values 1.25 and 2.5. clOut gives the combined classifier 0.25 and
		// 0.75, then -3.5.
		XMLParser.appendObjectWithTags(xml, new double[][] { { 0.5, -0.5, 1.25, 2.5 } }, "pars");
		XMLParser.appendObjectWithTags(xml, new double[] { 0.25, 0.75, -3.5 }, "clOut");
		FileManager.writeFile(new File(dir, "final-parameters.xml"), xml);
		output(() -> SetDreamParameters.main(null));
		xml = FileManager.readFile(new File(dir, "final-classifier-old.xml"));
		String cl = ((GenDisMixClassifier[]) XMLParser.extractObjectForTags(xml, "classifier"))[0].toString();
		String combined = XMLParser.extractObjectForTags(xml, "combined_classifier").toString();
		// These checks rely on toString printing the class parameters and "logistic" followed by
		// that score's values.
		assertTrue(cl, cl.contains("[0.5, -0.5]") && cl.contains("logistic [1.25, 2.5]"));
		assertTrue(combined, combined.contains("[0.25, 0.75]") && combined.contains("logistic [-3.5]"));
	}
}
