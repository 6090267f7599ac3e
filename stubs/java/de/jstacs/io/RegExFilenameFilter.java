// Stand-in for the missing library.
package de.jstacs.io;

import java.io.File;
import java.io.FilenameFilter;

public class RegExFilenameFilter implements FilenameFilter {
	private final boolean directoriesAllowed, filesAllowed;
	private final String[] regex;

	/**
	 * The description is ignored here; Jstacs returns it from getDescription.
	 */
	public RegExFilenameFilter(String description, boolean directoriesAllowed, boolean filesAllowed, String... regex) {
		this.directoriesAllowed = directoriesAllowed;
		this.filesAllowed = filesAllowed;
		this.regex = regex;
	}

	public boolean accept(File dir, String name) {
		if (new File(dir, name).isDirectory() ? !directoriesAllowed : !filesAllowed) {
			return false;
		}
		for (String r : regex) {
			if (name.matches(r)) {
				return true;
			}
		}
		return false;
	}
}
