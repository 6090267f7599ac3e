/*
 * Trains a feed-forward neural network classifier on continuous-valued foreground and background
 * data read from two files. It then reports classification rate, AUC-ROC and AUC-PR on two further
 * test files. The command-line arguments are, in order: training foreground, training background,
 * test foreground and test background.
 */
import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.classifiers.neuralNetworks.NeuralNetworkClassifier;
import de.jstacs.classifiers.neuralNetworks.activationFunctions.LogisticFunctionActivationFunction;
import de.jstacs.classifiers.neuralNetworks.stepSizeAdaption.OneByEpochStepSize;
import de.jstacs.classifiers.performanceMeasures.AbstractPerformanceMeasure;
import de.jstacs.classifiers.performanceMeasures.AucPR;
import de.jstacs.classifiers.performanceMeasures.AucROC;
import de.jstacs.classifiers.performanceMeasures.ClassificationRate;
import de.jstacs.classifiers.performanceMeasures.PerformanceMeasureParameterSet;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.io.SparseStringExtractor;

public class NNTest {

	public static void main(String[] args) throws Exception{
		System.out.println( Double.MIN_NORMAL );
		new PerformanceMeasureParameterSet( new AbstractPerformanceMeasure[]{new ClassificationRate()} );
		AlphabetContainer cont = new AlphabetContainer( new ContinuousAlphabet() );
		// Each record is split at single spaces into continuous values, so every file must hold
		// space-separated numbers.
		DataSet fg = new DataSet( cont, new SparseStringExtractor( args[0] ), " " );
		DataSet bg = new DataSet( cont, new SparseStringExtractor( args[1] ), " " );
		DataSet fgTest = new DataSet( cont, new SparseStringExtractor( args[2] ), " " );
		DataSet bgTest = new DataSet( cont, new SparseStringExtractor( args[3] ), " " );
		// Layer sizes are 5, 6 and 2, with logistic activation and stochastic updates. The
		// one-by-epoch step-size rule is given 5 as its step argument, and training stops once
		// function values change by less than 1E-3.
		NeuralNetworkClassifier cl = new NeuralNetworkClassifier( cont, new int[]{5,6,2}, new LogisticFunctionActivationFunction(0.2), NeuralNetworkClassifier.Learning.STOCHASTIC, OneByEpochStepSize.SINGLETON, 5, new SmallDifferenceOfFunctionEvaluationsCondition(1E-3) );
		// Foreground is passed first, so it is class 0 and background is class 1, matching the
		// order of the test sets below.
		cl.train( fg, bg );
		PerformanceMeasureParameterSet params = new PerformanceMeasureParameterSet( new ClassificationRate(), new AucROC(), new AucPR() );
		System.out.println( cl.evaluate( params, true, fgTest, bgTest ) );
	}

}
