/*
 * Swing table model for the queued input files, with a single read-only column that shows each
 * file's name. The row index is the index in the backing list. addFile, removeFile, addListFiles
 * and clear fire the matching model events so an attached JTable refreshes, and exists lets
 * callers avoid queuing the same path twice.
 */
package client.form;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ArquivoEntradaTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private static final int NOME_DO_ARQUIVO = 0;

	private List<File> lines;

	public ArquivoEntradaTableModel() {
		this.lines = new ArrayList<File>();
	}

	public ArquivoEntradaTableModel(List<File> listaDeArquivos) {
		// Copies the given list, so later changes to the caller's list do not reach the table.
		this.lines = new ArrayList<File>(listaDeArquivos);
	}

	private String[] colunas = new String[] { "Nome do Arquivo" };

	@Override
	public int getRowCount() {
		return lines.size();
	}

	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return colunas[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		File file = lines.get(rowIndex);
		switch (columnIndex) {
		case NOME_DO_ARQUIVO:
			return file.getName();
		default:
			throw new IndexOutOfBoundsException("columnIndex out of bounds");
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case NOME_DO_ARQUIVO:
			return String.class;
		default:
			throw new IndexOutOfBoundsException("columnIndex out of bounds");
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Todas as células *NÃO* editáveis
		return false;
	}

	public File getFile(int lineIndex) {
		return lines.get(lineIndex);
	}

	public void addFile(File file) {
		lines.add(file);
		// The new row is the last one, so its index is read after the add.
		int ultimoIndice = getRowCount() - 1;
		fireTableRowsInserted(ultimoIndice, ultimoIndice);
	}

	public void removeFile(int lineIndex) {
		lines.remove(lineIndex);
		fireTableRowsDeleted(lineIndex, lineIndex);
	}

	public void addListFiles(List<File> files) {
		int index = getRowCount();
		lines.addAll(files);
		// An empty list would give the range index..index-1, so no event is fired for it.
		if (!files.isEmpty())
			fireTableRowsInserted(index, index + files.size() - 1);
	}

	public void clear() {
		lines.clear();
		fireTableDataChanged();
	}

	/**
	 * Returns the live backing list; changes made through it fire no table events.
	 */
	public List<File> getList() {
		return lines;
	}
	
	/**
	 * Compares absolute path strings without resolving them, so "a/../b.txt" and "b.txt" count as
	 * different files.
	 */
	public boolean exists(File file) {
		for (File item : this.lines) {
			if (item.getAbsolutePath().equals(file.getAbsolutePath()))
				return true;
		}
		
		return false;
	}

}
