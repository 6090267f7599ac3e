/*
 * Splits one file of labelled continuous records into two classes and trains a small neural
 * network on them; nothing is evaluated or printed afterwards. Each record's third value is its
 * label and its first two values are its features.
 */
import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.classifiers.neuralNetworks.NeuralNetworkClassifier;
import de.jstacs.classifiers.neuralNetworks.activationFunctions.HyperbolicTangentActivationFunction;
import de.jstacs.classifiers.neuralNetworks.stepSizeAdaption.ConstantStepSize;
import de.jstacs.classifiers.performanceMeasures.AbstractPerformanceMeasure;
import de.jstacs.classifiers.performanceMeasures.ClassificationRate;
import de.jstacs.classifiers.performanceMeasures.PerformanceMeasureParameterSet;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.io.SparseStringExtractor;

import java.util.LinkedList;

public class NNTest2 {

	public static void main(String[] args) throws Exception{
		new PerformanceMeasureParameterSet( new AbstractPerformanceMeasure[]{new ClassificationRate()} );
		AlphabetContainer cont = new AlphabetContainer( new ContinuousAlphabet() );
		DataSet dat = new DataSet( cont, new SparseStringExtractor( args[0] ), " " );
		LinkedList<Sequence> fgs = new LinkedList<Sequence>();
		LinkedList<Sequence> bgs = new LinkedList<Sequence>();
		for( int i = 0; i < dat.getNumberOfElements(); i++ ){
			// Only a label of exactly 1.0 counts as foreground. Any other value, such as 0, 2 or
			// -1, puts the record in the background, and a record with fewer than three values
			// makes this read fail.
			if( dat.getElementAt( i ).continuousVal( 2 ) == 1 ){
				// The subsequence keeps only positions 0 and 1, so the label at position 2 is not
				// part of the features.
				fgs.add( dat.getElementAt( i ).getSubSequence( 0, 2 ) );
			}else{
				bgs.add( dat.getElementAt( i ).getSubSequence( 0, 2 ) );
			}
		}
		// Four layers of two units with tanh activation and full-batch updates at constant step
		// 0.1. Training stops when successive function values differ by less than 1E-4.
		NeuralNetworkClassifier cl = new NeuralNetworkClassifier( cont, new int[]{2, 2, 2, 2}, new HyperbolicTangentActivationFunction(0.1), NeuralNetworkClassifier.Learning.BATCH, ConstantStepSize.SINGLETON, 0.1, new SmallDifferenceOfFunctionEvaluationsCondition(1E-4) );
		// Both class lists become data sets with an empty annotation, with foreground first as
		// class 0.
		cl.train( new DataSet( "",  fgs.toArray( new Sequence[0] ) ), new DataSet( "",  bgs.toArray( new Sequence[0] ) ) );
	}
}
