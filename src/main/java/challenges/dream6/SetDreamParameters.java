/*
 * Loads a saved array of classifiers and a combined classifier, overwrites their parameters with
 * vectors read from a second XML file, prints each one and writes them back under the same two
 * tags. Row i of `pars` goes to classifier i, so `pars` needs at least as many rows as the array
 * has classifiers.
 */
package challenges.dream6;

import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.io.FileManager;
import de.jstacs.io.XMLParser;

import java.io.File;

public class SetDreamParameters {
	
	public static void main(String[] args) throws Exception{
		StringBuffer sb = FileManager.readFile( new File("/Users/dev/Desktop/Dream6/jstacs2.0/final-classifier-1E-9.xml") );
		GenDisMixClassifier[] cl = (GenDisMixClassifier[]) XMLParser.extractObjectForTags(sb, "classifier");
		GenDisMixClassifier clOutCl = (GenDisMixClassifier) XMLParser.extractObjectForTags(sb, "combined_classifier");
		
		sb = FileManager.readFile( "/Users/dev/Desktop/Dream6/jstacs2.0/final-parameters.xml" );
		double[][] pars = (double[][]) XMLParser.extractObjectForTags(sb, "pars");
		double[] clOut = (double[]) XMLParser.extractObjectForTags(sb, "clOut");
		
		for( int i = 0; i < cl.length; i++ ){
			cl[i].setParameters(pars[i]);
			System.out.println(cl[i]);
			System.out.println("+++++++++++++++++++++");
		}
		
		// `clOut` must have the length the combined classifier expects for its parameters.
		clOutCl.setParameters(clOut);
		System.out.println(clOutCl);
		
		sb = new StringBuffer();
		XMLParser.appendObjectWithTags(sb, cl, "classifier");
		XMLParser.appendObjectWithTags(sb, clOutCl, "combined_classifier");
		
		FileManager.writeFile( new File("/Users/dev/Desktop/Dream6/jstacs2.0/final-classifier-old.xml"), sb );
	}
}
