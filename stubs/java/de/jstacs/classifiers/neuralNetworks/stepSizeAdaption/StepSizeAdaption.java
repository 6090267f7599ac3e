// Stand-in for the missing library: only what this project calls.
package de.jstacs.classifiers.neuralNetworks.stepSizeAdaption;

public interface StepSizeAdaption {
	/** The step size of pass epoch, counted from 1. */
	double getStepSize(double initial, int epoch);
}
