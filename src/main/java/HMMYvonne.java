/*
 * Builds a two-state HMM over the alphabet of a DNA data set, fixes its parameters by hand and
 * decodes the first sequence. After random initialization the parameter vector is printed and then
 * overwritten with fixed log-probabilities. The model, the log-probability of sequence 0, its
 * Viterbi path and the most probable state at each position, taken from the posterior matrix, are
 * then printed in that order. Only element 0 of the data set is used.
 */
import de.jstacs.algorithms.optimization.termination.SmallDifferenceOfFunctionEvaluationsCondition;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DNADataSet;
import de.jstacs.data.DataSet;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.models.DifferentiableHigherOrderHMM;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.DifferentiableEmission;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.states.emissions.discrete.DiscreteEmission;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.training.BaumWelchParameterSet;
import de.jstacs.sequenceScores.statisticalModels.trainable.hmm.transitions.elements.TransitionElement;
import de.jstacs.utils.IntList;
import de.jstacs.utils.Pair;
import de.jstacs.utils.ToolBox;

import java.util.Arrays;

public class HMMYvonne {

	@SuppressWarnings("boxing")
	public static void main(String[] args) throws Exception{
		DataSet data = new DNADataSet( args[0], '#' );
		AlphabetContainer con = data.getAlphabetContainer();
		BaumWelchParameterSet set = new BaumWelchParameterSet( 10, new SmallDifferenceOfFunctionEvaluationsCondition( 1E-6 ), 1 );
		String[] names = new String[]{"A","B"};
		int[] orders = new int[]{0,1};
		boolean[] flags = new boolean[]{true,true};
		DifferentiableEmission[] emissions = new DifferentiableEmission[]{new DiscreteEmission( con, 0.0 ),new DiscreteEmission( con, 0.0 )};
		// There are three transition contexts: the empty context for the start, {0} (new int[1] is
		// zero-filled) for leaving state A, and {1} for leaving state B. Each context allows both
		// states as successors, with hyperparameters 0.
		TransitionElement[] elements = new TransitionElement[3];
		elements[0] = new TransitionElement( new int[0], new int[]{0,1}, new double[]{0,0} );
		elements[1] = new TransitionElement( new int[1], new int[]{0,1}, new double[]{0,0}  );
		elements[2] = new TransitionElement( new int[]{1}, new int[]{0,1}, new double[]{0,0} );
		DifferentiableHigherOrderHMM hmm = new DifferentiableHigherOrderHMM( set, names, orders, flags, emissions, true, 0, elements );
		hmm.initializeFunctionRandomly( false );
		System.out.println( Arrays.toString( hmm.getCurrentParameterValues() ) );
		// These 14 natural logs of probabilities replace the random values from
		// initializeFunctionRandomly, so that call only affects the vector printed just before.
		// The array length must match what setParameters reads from offset 0.
		double[] pars = new double[]{Math.log( 0.1 ),Math.log( 0.1 ),Math.log( 0.1 ),Math.log( 0.7 ),Math.log( 0.25 ),Math.log( 0.25 ),Math.log( 0.25 ),Math.log( 0.25 ),Math.log( 1.0/3.0 ),Math.log( 2.0/3 ),Math.log( 0.9 ),Math.log( 0.1 ), Math.log(0.05),Math.log(0.95)};
		hmm.setParameters(pars, 0);
		System.out.println( hmm );
		System.out.println( hmm.getLogProbFor( data.getElementAt( 0 ) ) );
		Pair<IntList,Double> viterbi = hmm.getViterbiPathFor( data.getElementAt( 0 ) );
		// The second element of the pair is printed first, followed by the state index list.
		System.out.println( viterbi.getSecondElement() +" "+ viterbi.getFirstElement() );
		// Rows index the two states and columns the positions. Each printed number is therefore 0
		// for A or 1 for B, whichever has the larger posterior at that position.
		double[][] statePosterior = hmm.getStatePosteriorMatrixFor( data.getElementAt( 0 ) );
		for( int i = 0; i < statePosterior[0].length; i++ ) {
			System.out.print( ToolBox.getMaxIndex( new double[]{statePosterior[0][i],statePosterior[1][i]} )+", " );
		}
	}

}
