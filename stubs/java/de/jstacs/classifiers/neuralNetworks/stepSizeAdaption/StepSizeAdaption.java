// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks.stepSizeAdaption;

public interface StepSizeAdaption {
	double getStepSize(double initial, int epoch);
}
