import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import challenges.dream6.Dream6C4_Sum;
import de.jstacs.io.FileManager;
import de.jstacs.io.XMLParser;
import de.jstacs.results.MeanResultSet;
import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test a program, on input made here. */
public class ProgramsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	interface Program {
		void run() throws Exception;
	}

	/** What the program prints to System.out. */
	static String output(Program p) throws Exception {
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
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main).directory(dir)
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void performanceMeasureTestAgreesWithR() throws Exception {
		String out = child(new File("stubs/java"), "PerformanceMeasureTest");
		String[] tables = out.split("---------------------\n");
		assertEquals(out, 2, tables.length);
		for (int t = 0; t < 2; t++) {
			int rows = 0;
			for (String line : tables[t].split("\n")) {
				String[] c = line.split("\t");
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
		String[] names = { "a-meanResult.xml", "b-meanResult.xml", "other.xml" };
		double[][] values = { { 1, 5 }, { 3, 7 }, { 100, 100 } };
		for (int f = 0; f < names.length; f++) {
			MeanResultSet[][] m = new MeanResultSet[2][1];
			for (int j = 0; j < 2; j++) {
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
		Files.writeString(f.toPath(), "# T-rich middle\nCGACGATTTTTTTTTTTTGCAGC\nACGT\n");
		String[] lines = output(() -> HMMYvonne.main(new String[] { f.getPath() })).split("\n");
		int n = lines.length;
		assertEquals(23, lines[n - 1].split(", ").length);
		String path = lines[n - 2].substring(lines[n - 2].indexOf('['));
		assertEquals(23, path.split(", ").length);
		// state A (0) emits T with 0.7
		assertTrue(path, path.contains("[1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,"));
		double logLikelihood = Double.parseDouble(lines[n - 3]);
		assertTrue(lines[n - 3], logLikelihood < 0 && logLikelihood > Double.NEGATIVE_INFINITY);
	}

	Random random = new Random(1);

	/** 20 lines of dims values around offset, each line ending with the label. */
	String points(double offset, int dims, String label) {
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
			files[f] = file(points(f % 2 == 0 ? 2 : -2, 5, ""));
		}
		String out = output(() -> NNTest.main(files));
		String auc = out.substring(out.indexOf("AUC-ROC: ") + 9).split("\t")[0];
		assertTrue(out, Double.parseDouble(auc) > 0.9);
	}

	@Test
	public void nnTest2ErrorFalls() throws Exception {
		String data = file(points(3, 2, "1") + points(-3, 2, "0") + "-3 -2 2\n");
		String[] lines = output(() -> NNTest2.main(new String[] { data })).split("\n");
		String last = lines[lines.length - 1];
		assertTrue(lines[0] + " / " + last, lines[0].startsWith("1\t") && Double.parseDouble(lines[0].split("\t")[1]) > Double.parseDouble(last.split("\t")[1]));
	}
}
