// Stand-in for the missing library.
package de.jstacs.sequenceScores.statisticalModels.differentiable;

import de.jstacs.sequenceScores.differentiable.DifferentiableSequenceScore;

public interface DifferentiableStatisticalModel extends DifferentiableSequenceScore {
}
