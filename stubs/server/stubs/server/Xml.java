package stubs.server;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The PK server's XML: reading a request body, writing a reply rooted at xml. */
final class Xml {

	private final StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xml>");

	/** An element holding text. */
	Xml el(String name, Object text) {
		out.append('<').append(name).append('>').append(escape(String.valueOf(text))).append("</").append(name).append('>');
		return this;
	}

	/** An opening tag; attrs are name, value pairs. */
	Xml open(String name, Object... attrs) {
		tag(name, attrs);
		out.append('>');
		return this;
	}

	Xml close(String name) {
		out.append("</").append(name).append('>');
		return this;
	}

	/** An element with attributes only. */
	Xml empty(String name, Object... attrs) {
		tag(name, attrs);
		out.append("/>");
		return this;
	}

	private void tag(String name, Object[] attrs) {
		out.append('<').append(name);
		for (int i = 0; i < attrs.length; i += 2) {
			out.append(' ').append(attrs[i]).append("=\"").append(escape(String.valueOf(attrs[i + 1]))).append('"');
		}
	}

	@Override
	public String toString() {
		return out + "</xml>";
	}

	static String escape(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Element parse(byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			// a parser without the feature reads the body as it is
		}
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
	}

	/** The text of the first element of that name under root (any depth), trimmed; "" if none. */
	static String text(Element root, String name) {
		Node node = root.getElementsByTagName(name).item(0);
		return node == null ? "" : node.getTextContent().trim();
	}
}
