// Stand-in for the missing library.
package de.jstacs.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileManager {
	public static StringBuffer readFile(String file) throws IOException {
		return readFile(new File(file));
	}

	public static StringBuffer readFile(File file) throws IOException {
		return new StringBuffer(Files.readString(file.toPath()));
	}

	public static void writeFile(File file, StringBuffer content) throws IOException {
		Files.writeString(file.toPath(), content);
	}
}
