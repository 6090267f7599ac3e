// Stand-in for the missing library: only what this project calls.
package de.jstacs;

public interface Storable {
	StringBuffer toXML();
}
