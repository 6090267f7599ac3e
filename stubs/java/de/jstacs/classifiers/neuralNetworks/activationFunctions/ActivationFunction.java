// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks.activationFunctions;

public interface ActivationFunction {
	double getValue(double x);

	double getDerivation(double x);
}
