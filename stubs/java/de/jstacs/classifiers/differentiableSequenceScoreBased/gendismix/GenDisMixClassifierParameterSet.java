// Stand-in for the missing library.
package de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix;

import de.jstacs.classifiers.differentiableSequenceScoreBased.OptimizableFunction.KindOfParameter;
import de.jstacs.data.AlphabetContainer;

import java.io.Serializable;

/**
 * Keeps only con and eps, while Jstacs keeps every argument.
 */
public class GenDisMixClassifierParameterSet implements Serializable {
	final AlphabetContainer con;
	final double eps;

	public GenDisMixClassifierParameterSet(AlphabetContainer con, int length, byte algorithm, double eps, double lineEps, double startDistance,
			boolean free, KindOfParameter kind, boolean norm, int threads) {
		this.con = con;
		this.eps = eps;
	}
}
