/*
 * Checks that XmlUtil.format indents parsed XML by four spaces using the platform line separator,
 * and returns unparsable text unchanged.
 */
package compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class XmlUtilTest {

	@Test
	public void indentaXml() {
		String formatado = XmlUtil.format("<nota>\n<item>1</item>\n</nota>\n");
		assertTrue(formatado.contains("<nota>" + System.lineSeparator() + "    <item>1</item>"), formatado);
	}

	@Test
	public void textoQueNaoEXmlVoltaIgual() {
		// Has no root element, so parsing fails and format returns from its catch.
		String texto = "a.xml_TCPMSG;1000;100;Processamento realizado com sucesso\n";
		assertEquals(texto, XmlUtil.format(texto));
	}

}
