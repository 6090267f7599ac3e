// Stand-in for the missing library: only what this project calls.
package de.jstacs.classifiers.neuralNetworks.stepSizeAdaption;

public interface StepSizeAdaption {
	double getStepSize(double initial, int epoch);
}
