/**
 * Both the constructor and main do nothing but throw an Error with a fixed message, so creating an
 * instance or running the class never gets past its first statement.
 */
public class GATest {
	public GATest() {
		throw new Error("Unresolved compilation problems: \n"
				+ "	The import de.jstacs.optimization.geneticAlgorithms.TestFitness cannot be resolved\n"
				+ "	The import de.jstacs.optimization.geneticAlgorithms.selection.PercentBestSelection cannot be resolved\n"
				+ "	The constructor DiscreteSequencePopulationInitializer(int, DNAAlphabetContainer) is undefined\n"
				+ "	The constructor SimpleMutation<DiscreteSequenceIndividual>(double) is undefined\n"
				+ "	The constructor SimpleCrossover<DiscreteSequenceIndividual>(double) is undefined\n"
				+ "	PercentBestSelection cannot be resolved to a type\n"
				+ "	PercentBestSelection cannot be resolved to a type\n"
				+ "	TestFitness cannot be resolved to a type\n" + "");
	}

	public static void main(String[] args) throws Exception {
		// Unless a caller catches it, this Error ends the program, and its message and stack trace
		// go to standard error.
		throw new Error("Unresolved compilation problems: \n"
				+ "	The constructor DiscreteSequencePopulationInitializer(int, DNAAlphabetContainer) is undefined\n"
				+ "	The constructor SimpleMutation<DiscreteSequenceIndividual>(double) is undefined\n"
				+ "	The constructor SimpleCrossover<DiscreteSequenceIndividual>(double) is undefined\n"
				+ "	PercentBestSelection cannot be resolved to a type\n"
				+ "	PercentBestSelection cannot be resolved to a type\n"
				+ "	TestFitness cannot be resolved to a type\n" + "");
	}

}
