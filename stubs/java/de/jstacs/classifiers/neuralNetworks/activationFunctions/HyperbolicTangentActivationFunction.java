// Stand-in for the missing library.
package de.jstacs.classifiers.neuralNetworks.activationFunctions;

public class HyperbolicTangentActivationFunction implements ActivationFunction {
	private final double a;

	public HyperbolicTangentActivationFunction(double a) {
		this.a = a;
	}

	public double getValue(double x) {
		return Math.tanh(a * x);
	}

	public double getDerivation(double x) {
		double f = getValue(x);
		return a * (1 - f * f);
	}
}
