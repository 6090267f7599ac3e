// Stand-in for the missing library.
package de.jstacs.utils;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.Rserve.RConnection;

public class REnvironment {
	private final RConnection connection;

	public REnvironment() throws Exception {
		connection = new RConnection();
	}

	public void createVector(String name, double[] values) throws Exception {
		connection.assign(name, values);
	}

	public void createMatrix(String name, double[][] values) throws Exception {
		connection.assign(name, REXP.createDoubleMatrix(values));
	}

	public void voidEval(String command) throws Exception {
		connection.voidEval(command);
	}

	public REXP eval(String command) throws Exception {
		return connection.eval(command);
	}

	public void close() {
		connection.close();
	}
}
