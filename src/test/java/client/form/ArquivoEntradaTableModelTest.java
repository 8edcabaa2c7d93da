/*
 * Checks that the table model matches files by absolute path and that adding a list appends rows
 * after the existing ones, with column 0 holding the file name.
 */
package client.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class ArquivoEntradaTableModelTest {

	@Test
	public void existsComparaOCaminhoAbsoluto() {
		ArquivoEntradaTableModel model = new ArquivoEntradaTableModel();
		model.addFile(new File("envio/a.txt"));
		// A relative path and its absolute form count as the same file.
		assertTrue(model.exists(new File(new File("envio/a.txt").getAbsolutePath())));
		// Same name in another folder is not a match.
		assertFalse(model.exists(new File("outro/a.txt")));
	}

	@Test
	public void addListFilesMantemAsLinhasAnteriores() {
		ArquivoEntradaTableModel model = new ArquivoEntradaTableModel(Arrays.asList(new File("a.txt")));
		model.addListFiles(Arrays.asList(new File("b.xml"), new File("c.txt")));
		assertEquals(3, model.getRowCount());
		assertEquals("a.txt", model.getValueAt(0, 0));
		// Row 2 shows b.xml and c.txt were appended in order after a.txt.
		assertEquals("c.txt", model.getValueAt(2, 0));
	}

}
