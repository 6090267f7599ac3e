/*
 * Compares AUC-PR and AUC-ROC values computed by Jstacs with those from an R script on random
 * score sets. main opens one REnvironment, runs compareImplementation first with unit weights and
 * then with random weights, and closes R in the finally block whether or not a run threw. create
 * and createWeight build sorted scores and weights from one shared unseeded Random, so each run
 * draws different data. checkDifferences repeats many trials and summarizes them through R, while
 * computeMeasures prints unweighted and weighted results side by side.
 */
import de.jstacs.classifiers.performanceMeasures.AbstractPerformanceMeasure;
import de.jstacs.classifiers.performanceMeasures.AucPR;
import de.jstacs.classifiers.performanceMeasures.AucROC;
import de.jstacs.classifiers.performanceMeasures.PerformanceMeasureParameterSet;
import de.jstacs.io.FileManager;
import de.jstacs.io.XMLParser;
import de.jstacs.results.Result;
import de.jstacs.results.ResultSet;
import de.jstacs.utils.REnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

public class PerformanceMeasureTest {

	public static void main(String[] args) throws Exception{
		PerformanceMeasureParameterSet p = PerformanceMeasureParameterSet.createFilledParameters();
		p.getAllMeasures();
		System.out.println();
		REnvironment re = null;
		// An exception from R or from the measures is printed after flushing stdout, so its stack
		// trace follows the rows already written, and main then returns normally.
		try{
			re = new REnvironment();
			int n = 10;
			compareImplementation( re, false, n );
			System.out.println( "---------------------" );
			compareImplementation( re, true, n );
		}catch(Exception e){
			System.out.flush();
			e.printStackTrace();
		}finally{
			System.out.flush();
			// re stays null if the REnvironment constructor threw, so close runs only on an opened
			// environment.
			if(re != null){
				re.close();
			}
		}
	}
	
	private static Random r = new Random();
	
	// sorted Gaussian values; either rounded to prec digits or each value repeated prec+1 times
	private static double[] create( int n, double off, int prec, boolean rounded ){
		// With prec=3 and rounded=true, a draw of 1.23456 becomes round(1234.56)=1235 and then
		// 1.235. With rounded=false, n=2 and prec=3, the result holds 8 values, each draw four
		// times.
		double scale = Math.pow( 10, prec );
		double[] res = null;
		if(rounded){
			res = new double[n];
		}else{
			res = new double[n*(1+prec)];
		}
		int j=0;
		for(int i=0; i<n;i++){
			res[j] = r.nextGaussian()+off;
			if(!rounded){
				j++;
				// j has already moved past the fresh value, so each copy reads the slot just
				// written; after the loop, j points at the next draw's slot.
				for( int k = 0; k<prec; j++, k++ ){
					res[j] = res[j-1];
				}
			}else{
				// In this branch j always equals i, so res[i] is the value just drawn.
				res[j] = (Math.round( res[i]*scale ));
				res[j] = res[j]/scale;
				j++;
			}
		}
		// Sorting happens after all values are placed, so the repeated copies end up adjacent in
		// an ascending array.
		Arrays.sort( res );
		return res;
	}
	
	private static double[] createWeight( int n ){
		return createWeight( n, 1, 1 );
	}
	
	private static double[] createWeight( int n, double min, double max ){
		double[] res = new double[n];
		// Equal bounds give constant weights, which is how createWeight(n) yields all ones.
		// Otherwise each weight is uniform in [min, max), for example [0, 1) in the weighted
		// comparison.
		if(min != max){
			double delta = (max-min);
			for( int i = 0; i<res.length; i++ ){
				res[i] = min+r.nextDouble()*delta;
			}
			return res;
		}else{
			Arrays.fill( res, min );
			return res;
		}
	}
	
	@SuppressWarnings("boxing")
	private static void computeMeasures( AbstractPerformanceMeasure[] measure, double[] pos, double[] wPos, double[] neg, double[] wNeg ){
		ResultSet weighted = null;
		ResultSet unweighted = null;
		// Unweighted results are computed only when both weight arrays pass simpleWeights. Each
		// line then shows the unweighted value before the weighted one, matched by index in the
		// two result sets.
		boolean uniform =  AbstractPerformanceMeasure.simpleWeights( wPos ) && AbstractPerformanceMeasure.simpleWeights( wNeg );
		for( AbstractPerformanceMeasure m : measure ){
			if(uniform){
				unweighted = m.compute( pos, neg );
			}
			weighted = m.compute( pos, wPos, neg, wNeg );
			for( int i = 0; i < weighted.getNumberOfResults(); i++  ){
				Result r = weighted.getResultAt( i );
				System.out.println( (unweighted != null ? unweighted.getResultAt( i ).getValue() + "\t" : "") + r.getValue() +"\t"+r.getName()+"\t"+r.getComment() );
			}
			
		}
	}
	
	private static void checkDifferences( REnvironment re ) throws Exception{
		AbstractPerformanceMeasure measure = new AucPR();
		int n = 10000;
		int[] sizes = new int[]{10,100,1000,10000};
		int[] precs = new int[]{0,3,6};
		double[][] res = new double[n][];
		for(int i=0; i <n;i++){
			res[i] = new double[5];
		}
		String[] dist = new String[]{"min","mean","median","max"};
		
		System.out.print( "size\tsize\tprec" );
		for(String s : dist) System.out.print("\t"+s);
		System.out.println();
		boolean rounded = false;
		for( int size1 : sizes ) {
			for( int size2 : sizes ) {
				for( int prec : precs ) {
					for( int i = 0; i < n; i++ ) {
						// The offset is uniform in [-2, 2). Positives are centred at off and
						// negatives at -off, so a negative offset ranks negatives above positives
						// on average.
						double off = -2 + 4*r.nextDouble() ;
						res[i][0] = off;
						res[i][1] = size1;
						res[i][2] = size2;
						// Because rounded is false, each array holds size*(prec+1) entries; for
						// example, 10 scores with prec 6 become 70 values in runs of seven ties.
						double[] pos = create((int)res[i][1], res[i][0], prec, rounded);
						double[] neg = create((int)res[i][2], -res[i][0], prec, rounded);
						double[] wPos = createWeight( pos.length );
						double[] wNeg = createWeight( neg.length );
						ResultSet weighted = measure.compute( pos, wPos, neg, wNeg );
						// Columns 0 to 2 hold the offset and the two sizes, and the last two
						// columns take results 0 and 1 of AucPR.
						res[i][ res[i].length-2 ] =  (Double) weighted.getResultAt( 0 ).getValue();
						res[i][ res[i].length-1 ] =  (Double) weighted.getResultAt( 1 ).getValue();
						
						// A non-finite result writes the four arrays to ./data-problem.xml in the
						// working directory and stops the JVM with status 1, so no later
						// combination runs.
						if( Double.isInfinite( res[i][ res[i].length-2 ]) || Double.isNaN( res[i][ res[i].length-2 ]) || Double.isInfinite( res[i][ res[i].length-1 ]) || Double.isNaN( res[i][ res[i].length-1 ]) ) {
							System.out.println( "--------------------------" );
							System.out.println( pos[0]+" ... "+pos[pos.length-1] );
							System.out.println( neg[0]+" ... "+neg[neg.length-1] );
							System.out.println( i + "\t" + Arrays.toString( res[i] ) );
							StringBuffer sb = new StringBuffer();
							XMLParser.appendObjectWithTags( sb, pos, "pos" );
							XMLParser.appendObjectWithTags( sb, neg, "neg" );
							XMLParser.appendObjectWithTags( sb, wPos, "wPos" );
							XMLParser.appendObjectWithTags( sb, wNeg, "wNeg" );
							FileManager.writeFile( new File("./data-problem.xml"), sb );
							System.out.flush();
							System.err.println( "ERROR" );
							System.exit( 1 );
						}
					}
					
					// In R, v is result 0 minus result 1 for each trial. Its min, mean, median and
					// max are printed once for each size pair and precision, which gives 48 rows.
					re.createMatrix( "auc", res );
					re.voidEval( "d=dim(auc)[2];v=auc[,d-1]-auc[,d];" );
					System.out.print( size1 +"\t"+size2+"\t"+prec );
					for( String s : dist ){
						System.out.print( "\t" + re.eval( s + "(v)" ).asDouble() );
					}
					System.out.println();
				}
			}
		}
	}
	
	private static void compareImplementation( REnvironment re, boolean weightedTest, int n ) throws Exception {
		AbstractPerformanceMeasure measure = new AucPR();
		AbstractPerformanceMeasure measure2 = new AucROC();
		ResultSet weighted;
		
		// The script path is relative to the working directory. replaceAll gets a regex matching
		// one backslash and turns Windows separators into forward slashes, which keeps the R
		// string literal valid.
		String rCommand = "source( \"" + new File( "../Paper-AUCPR/R/aucpr.R" ).getAbsolutePath() + "\")";
		rCommand = rCommand.replaceAll( "\\\\", "/" );

		re.voidEval( rCommand );
		double daviesGoadrichJstacs = Double.NaN;
		double integralJstacs;
		double daviesGoadrichR = Double.NaN;
		double integralR;
		double rocJstacs;
		double rocR;
		double offset;
		double[] pos;
		double[] neg;
		double[] wPos;
		double[] wNeg;
		int prec = 3;
		System.out.println( "index\toffset\tJstacs DG\tJstacs integral\tR DG\tR integral\tdelta DG\tdelta Integral\tJstacs ROC\tR ROC\tdelta ROC" );
		for( int i = 0; i < n; i++ ) {
			offset = r.nextGaussian();
			// With prec 3 and no rounding, each iteration draws 1000 positive and 10000 negative
			// scores and repeats each four times, giving 4000 and 40000 entries.
			pos = create( 1000, offset, prec, false  );
			neg = create( 10000, -offset, prec, false  );
			if( weightedTest ) {
				wPos = createWeight( pos.length, 0.0, 1.0 );
				wNeg = createWeight( neg.length, 0.0, 1.0 );
			} else {
				wPos = createWeight( pos.length );
				wNeg = createWeight( neg.length );
			}
			weighted = measure.compute( pos, wPos, neg, wNeg );
			re.createVector( "pos", pos );
			re.createVector( "neg", neg );
			re.createVector( "wPos", wPos );
			re.createVector( "wNeg", wNeg );

			re.voidEval( "v=pr.curve( pos, neg, wPos, wNeg );" );
			// Davis-Goadrich values are read only in the unweighted run. In the weighted run both
			// stay NaN, so their delta column prints NaN.
			if( !weightedTest ) {
				daviesGoadrichJstacs = (Double)weighted.getResultForName( "AUC-PR (Davis and Goadrich)" ).getValue();
				daviesGoadrichR = re.eval( "v$auc.davis.goadrich" ).asDouble();
			}
			
			
			integralJstacs = (Double)weighted.getResultForName( "AUC-PR (Integral)" ).getValue();
			integralR = re.eval( "v$auc.integral" ).asDouble();
			
			// The ROC area is taken by position 0 rather than by name, so it depends on AucROC
			// listing the area first.
			weighted = measure2.compute( pos, wPos, neg, wNeg );
			re.voidEval( "v=roc.curve( pos, neg, wPos, wNeg );" );
			rocJstacs = (Double)weighted.getResultAt(0).getValue();
			rocR = re.eval( "v$auc" ).asDouble();
			
				// One tab-separated row per iteration, in the column order of the header printed
				// before the loop.
				System.out.println( i + "\t" + offset + "\t" + daviesGoadrichJstacs+ "\t" + integralJstacs+ "\t"+daviesGoadrichR+"\t"+integralR+"\t" + (daviesGoadrichJstacs-daviesGoadrichR) +"\t"+(integralJstacs-integralR) +"\t"+ rocJstacs+"\t"+ rocR+"\t"+ (rocJstacs-rocR) );
		}
	}

}
