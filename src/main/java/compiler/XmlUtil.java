package compiler;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class XmlUtil {

	/**
	 * Returns the XML text indented. Text that does not parse as XML, such as a plain text reply
	 * to an .xml file, comes back unchanged so the return file is not lost.
	 */
	public static String format(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Sem mensagens no console quando o texto não é XML
			builder.setErrorHandler(new DefaultHandler());
			// As quebras de linha entre as tags são descartadas para não somar à indentação
			Document document = builder.parse(new InputSource(new StringReader(xml.replaceAll(">\\s+<", "><"))));

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			return xml;
		}
	}

}
