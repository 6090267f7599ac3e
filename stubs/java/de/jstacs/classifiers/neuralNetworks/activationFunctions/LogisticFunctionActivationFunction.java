// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks.activationFunctions;

public class LogisticFunctionActivationFunction implements ActivationFunction {
	private final double a;

	public LogisticFunctionActivationFunction(double a) {
		this.a = a;
	}

	public double getValue(double x) {
		return 1 / (1 + Math.exp(-a * x));
	}

	public double getDerivation(double x) {
		double f = getValue(x);
		return a * f * (1 - f);
	}
}
