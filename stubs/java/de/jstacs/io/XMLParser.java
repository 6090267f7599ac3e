// Stand-in for the missing library.
package de.jstacs.io;

import de.jstacs.Storable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// <tag class="NAME">content</tag>; no class: null; "ser": Base64 of Java serialization; array elements under "e"
public class XMLParser {
	public static void appendObjectWithTags(StringBuffer xml, Object o, String tag) {
		xml.append('<').append(tag);
		if (o != null) {
			boolean plain = o instanceof Storable || o.getClass().isArray() || o instanceof String || o instanceof Number || o instanceof Boolean;
			xml.append(" class=\"").append(plain ? o.getClass().getName() : "ser").append('"');
		}
		xml.append('>');
		if (o instanceof Storable) {
			xml.append(((Storable) o).toXML());
		} else if (o != null && o.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(o); i++) {
				appendObjectWithTags(xml, Array.get(o, i), "e");
			}
		} else if (o instanceof String) {
			xml.append(((String) o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		} else if (o instanceof Number || o instanceof Boolean) {
			xml.append(o);
		} else if (o != null) {
			try {
				xml.append(Base64.getEncoder().encodeToString(serialize(o)));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		xml.append("</").append(tag).append('>');
	}

	public static Object extractObjectForTags(StringBuffer xml, String tag) throws NonParsableException {
		String s = xml.toString();
		int[] f = find(s, tag, 0);
		return parse(s, f);
	}

	@SuppressWarnings("unchecked")
	public static <T> T extractObjectForTags(StringBuffer xml, String tag, Class<T> c) throws NonParsableException {
		return (T) extractObjectForTags(xml, tag);
	}

	public static StringBuffer extractForTag(StringBuffer xml, String tag) throws NonParsableException {
		String s = xml.toString();
		int[] f = find(s, tag, 0);
		return new StringBuffer(s.substring(f[1], f[2]));
	}

	public static void addTags(StringBuffer xml, String tag) {
		xml.insert(0, "<" + tag + ">").append("</" + tag + ">");
	}

	static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(b)) {
			out.writeObject(o);
		}
		return b.toByteArray();
	}

	static Object deserialize(byte[] b) throws IOException, ClassNotFoundException {
		return new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
	}

	// start of the opening tag, start and end of the content, end of the matching closing tag
	private static int[] find(String s, String tag, int from) throws NonParsableException {
		Matcher m = Pattern.compile("<(/?)" + Pattern.quote(tag) + "[ >]").matcher(s);
		m.region(from, s.length());
		int depth = 0, start = 0;
		while (m.find()) {
			if (m.group(1).isEmpty()) {
				if (depth++ == 0) {
					start = m.start();
				}
			} else if (depth > 0 && --depth == 0) {
				return new int[] { start, s.indexOf('>', start) + 1, m.start(), m.end() };
			}
		}
		throw new NonParsableException("no element " + tag);
	}

	private static Object parse(String s, int[] f) throws NonParsableException {
		String head = s.substring(f[0], f[1]), content = s.substring(f[1], f[2]);
		int a = head.indexOf(" class=\"");
		if (a < 0) {
			return null;
		}
		String name = head.substring(a + 8, head.indexOf('"', a + 8));
		try {
			if (name.equals("ser")) {
				return deserialize(Base64.getDecoder().decode(content));
			} else if (name.equals(String.class.getName())) {
				return content.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
			}
			Class<?> c = Class.forName(name);
			if (c.isArray()) {
				ArrayList<Object> list = new ArrayList<Object>();
				for (int at = f[1]; at < f[2];) {
					int[] e = find(s, "e", at);
					list.add(parse(s, e));
					at = e[3];
				}
				Object array = Array.newInstance(c.getComponentType(), list.size());
				for (int i = 0; i < list.size(); i++) {
					Array.set(array, i, list.get(i));
				}
				return array;
			} else if (Storable.class.isAssignableFrom(c)) {
				return c.getConstructor(StringBuffer.class).newInstance(new StringBuffer(content));
			}
			return c.getMethod("valueOf", String.class).invoke(null, content);
		} catch (NonParsableException e) {
			throw e;
		} catch (Exception e) {
			throw new NonParsableException(e.toString());
		}
	}
}
