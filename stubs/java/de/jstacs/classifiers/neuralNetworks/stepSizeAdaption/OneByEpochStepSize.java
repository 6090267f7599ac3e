// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks.stepSizeAdaption;

public enum OneByEpochStepSize implements StepSizeAdaption {
	SINGLETON;

	public double getStepSize(double initial, int epoch) {
		return initial / epoch;
	}
}
