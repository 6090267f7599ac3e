// Stand-in for the missing library.
package de.jstacs.data;

import de.jstacs.data.alphabets.DNAAlphabetContainer;
import de.jstacs.io.SparseStringExtractor;

import java.io.IOException;

public class DNADataSet extends DataSet {
	public DNADataSet(String file, char ignore) throws IOException, WrongAlphabetException {
		super(DNAAlphabetContainer.SINGLETON, new SparseStringExtractor(file, ignore));
	}
}
