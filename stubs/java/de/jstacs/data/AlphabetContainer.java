// Stand-in for the missing library.
package de.jstacs.data;

import de.jstacs.data.alphabets.ContinuousAlphabet;

import java.io.Serializable;
import java.util.Arrays;

public class AlphabetContainer implements Serializable {
	private final String[] symbols;

	public AlphabetContainer(ContinuousAlphabet alphabet) {
		symbols = null;
	}

	protected AlphabetContainer(String... symbols) {
		this.symbols = symbols;
	}

	public boolean isDiscrete() {
		return symbols != null;
	}

	public int getAlphabetLength() {
		return symbols.length;
	}

	public double getCode(String symbol) throws WrongAlphabetException {
		if (!isDiscrete()) {
			return Double.parseDouble(symbol);
		}
		int i = Arrays.asList(symbols).indexOf(symbol.toUpperCase());
		if (i < 0) {
			throw new WrongAlphabetException("unknown symbol " + symbol);
		}
		return i;
	}

	public String getSymbol(double value) {
		return isDiscrete() ? symbols[(int) value] : Double.toString(value);
	}
}
