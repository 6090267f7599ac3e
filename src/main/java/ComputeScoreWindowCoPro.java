/*
 * Scores every position of each input sequence with a window log-likelihood ratio and saves the
 * scores as continuous-valued sequences. main reads the DNA sequences, the miRNA and two stored
 * classifiers. Positions before the "cds" annotation value are scored with the first classifier
 * and all later positions with the second; getScore cuts out and scores each window. Each score
 * array is printed, then written to the output file with the input record's annotations copied
 * over.
 */
import de.jstacs.classifiers.differentiableSequenceScoreBased.gendismix.GenDisMixClassifier;
import de.jstacs.data.AlphabetContainer;
import de.jstacs.data.DataSet;
import de.jstacs.data.alphabets.ContinuousAlphabet;
import de.jstacs.data.alphabets.DNAAlphabetContainer;
import de.jstacs.data.sequences.ArbitrarySequence;
import de.jstacs.data.sequences.Sequence;
import de.jstacs.data.sequences.annotation.ReferenceSequenceAnnotation;
import de.jstacs.data.sequences.annotation.SplitSequenceAnnotationParser;
import de.jstacs.io.FileManager;
import de.jstacs.io.SparseStringExtractor;

import java.io.FileOutputStream;
import java.util.LinkedList;

public class ComputeScoreWindowCoPro {

	// args: sequences miRNA cdsClassifier.xml utrClassifier.xml outfile
	public static void main(String[] args) throws Exception {
		AlphabetContainer alph = DNAAlphabetContainer.SINGLETON;
		Sequence miRNA = Sequence.create( alph, args[1] );
		AlphabetContainer llrCont = new AlphabetContainer( new ContinuousAlphabet(true));
		DataSet data = new DataSet( alph, new SparseStringExtractor(args[0],'>', new SplitSequenceAnnotationParser(":",";")) );
		GenDisMixClassifier clCDS = new GenDisMixClassifier( FileManager.readFile( args[2]) );
		GenDisMixClassifier clUTR = new GenDisMixClassifier( FileManager.readFile( args[3]) );
		LinkedList<Sequence> result = new LinkedList<Sequence>();
		for( int i = 0; i < data.getNumberOfElements(); i++ ) {
			Sequence seq = data.getElementAt(i);
			double[] scores = new double[seq.getLength()];
			// The "cds" identifier is parsed as the end of the coding region. A value of 100 sends
			// positions 0 to 99 to clCDS and the rest to clUTR; a missing annotation or a
			// non-numeric identifier makes this line throw.
			int cdsl = Integer.parseInt(seq.getSequenceAnnotationByType("cds", 0).getIdentifier());
			for( int j = 0; j < cdsl; j++ ) {
				scores[j] = getScore( j, seq, clCDS, miRNA );
			}
			for( int j = cdsl; j < seq.getLength(); j++ ) {
				scores[j] = getScore( j, seq, clUTR, miRNA );
			}
			
			for( int j = 0; j < scores.length; j++ ) {
				System.out.println(j+" "+scores[j]);
			}
			Sequence res = new ArbitrarySequence( llrCont, scores );
			// Copying the input annotations lets save write the same header fields that the input
			// record had.
			res = res.annotate(true, seq.getAnnotation());
			result.add( res );
		}
		DataSet r = new DataSet( "", result.toArray( new Sequence[0] ) );
		r.save( new FileOutputStream( args[4] ), '>', new SplitSequenceAnnotationParser(":", ";") );
	}
	
	// log-likelihood ratio of the window of length 18 ending at j; NaN if the window does not fit
	private static double getScore( int j, Sequence seq, GenDisMixClassifier cl, Sequence miRNA  ) throws Exception {
		// Positions 0 to 17 have no full window and get NaN, so the first 18 entries of every
		// output are NaN. j=18 is the first scored position, using positions 0 to 17.
		if( j < 18 ) {
			return Double.NaN;
		} else {
			// The window is reversed, and the miRNA is attached to it as a reference annotation of
			// type "seq" before the classifier scores it.
			Sequence temp = seq.reverse(j-18, j);
			temp = temp.annotate( true, new ReferenceSequenceAnnotation("seq", miRNA) );
			// Class 0 score minus class 1 score, so a positive value favours class 0.
			return cl.getScore(temp, 0) - cl.getScore(temp, 1);
		}
	}
}
