package challenges.dream6;

import de.jstacs.io.FileManager;
import de.jstacs.io.RegExFilenameFilter;
import de.jstacs.io.XMLParser;
import de.jstacs.results.ListResult;
import de.jstacs.results.MeanResultSet;

import java.io.File;
import java.io.FilenameFilter;

public class Dream6C4_Sum {
	public static void main(String[] args) throws Exception {

		System.out.println(args[1]);
		// args[0] is the directory and args[1] the regular expression selecting result files.
		FilenameFilter filter = new RegExFilenameFilter("",false,true,args[1]);
		File[] files = new File(args[0]).listFiles(filter);
		System.out.println("#files: "+files.length);
		
		MeanResultSet[][] mrs = null;
		
		// The first file fixes the array shape, and later files are added element-wise. All files
		// must have the same dimensions. With no matching files mrs stays null and no table is printed.
		for(File f: files ){
			MeanResultSet[][] current = XMLParser.extractObjectForTags(FileManager.readFile(f), "meanResult", MeanResultSet[][].class);
			if( mrs != null ){				
				for( int i = 0; i < mrs.length; i++ ){
					for( int j = 0; j < mrs[i].length; j++ ){
						mrs[i][j] = MeanResultSet.addResults(mrs[i][j], current[i][j]);
					}
				}
			}else{
				mrs = current;
			}
		}
		
		// Index 0 holds training results and index 1 test results.
		for( int j = 0; mrs != null && j < 2; j++ ){
			ListResult ltr = new ListResult("result "+(j==0?"training":"test"), "",null, mrs[j]);
			System.out.println(ltr);
			System.out.println("=========================================");
		}
		
	}
}
