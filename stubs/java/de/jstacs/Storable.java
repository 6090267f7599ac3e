// Stand-in for the missing library.
package de.jstacs;

public interface Storable {
	StringBuffer toXML();
}
