/*
 * Runs one of two actions against the static components of ClientForm, chosen by the
 * testingConnection flag: sending every queued input file through SendMessage, or testing the
 * connection. Both paths update the progress bar, status label, icons and buttons directly. After
 * a send run, the input table is rebuilt so that only files that were not sent remain queued.
 */
package client.form;

import client.ClientServer;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ActionPerformed implements Runnable {

	private String ipPort;
	private String path;
	private int timeout;
	private ClientServer clientServer;

	private boolean testingConnection;

	public ActionPerformed(String ipPort, int timeout, String path, ClientServer clientServer,
			boolean testingConnection) {
		this.ipPort = ipPort;
		this.path = path;
		this.timeout = timeout;
		this.clientServer = clientServer;
		this.testingConnection = testingConnection;
	}

	public void buttonSendAction() {
		// Working copy of the queue. Each file that is sent is removed from it, so after the loop
		// it holds the file that failed and every file after it.
		List<File> fileNotSend = new ArrayList<File>(ClientForm.tableModelEntrada.getList());

		int size = ClientForm.tableModelEntrada.getList().size();
		ClientForm.progressBar.setVisible(true);

		// Values run from 0 to size-1. With three files the maximum is 2, and the bar reaches it
		// on the last file.
		ClientForm.progressBar.setMaximum(size - 1);

		for (int i = 0; i < size; i++) {
			ClientForm.progressBar.setValue(i);

			SendMessage channel = null;
			try {
				// A new SendMessage is built for every file, but all of them share the same
				// clientServer.
				channel = new SendMessage(ipPort, timeout, path, clientServer);
				// The table is not changed until the loop ends, so row i still matches the i-th
				// queued file.
				channel.sendFile(i);
				fileNotSend.remove(ClientForm.tableModelEntrada.getFile(i));

				ClientForm.refreshTableRetornos();
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(ClientForm.frame, "Ocorreu um erro de comunicação com o Agente.",
						"Problema de comunicação", JOptionPane.ERROR_MESSAGE);

				ClientForm.lbImageConexaoSucesso.setIcon(
						new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-error.png")));

				// Stops at the first communication error; the remaining files stay in fileNotSend.
				break;

			}
		}
		ClientForm.progressBar.setValue(0);
		ClientForm.progressBar.setVisible(false);

		// Clearing and re-adding makes the table show only the unsent files.
		ClientForm.tableModelEntrada.clear();
		ClientForm.tableModelEntrada.addListFiles(fileNotSend);
		ClientForm.atualizarTableEntrada(false);

		ClientForm.btnLimparLista.setEnabled(true);
		ClientForm.btnProcurar.setEnabled(true);
		ClientForm.btnSair.setEnabled(true);
		ClientForm.btnLimparDiretorio.setEnabled(true);
		ClientForm.btnTestarConexao.setEnabled(true);

		ClientForm.lbStatus.setVisible(false);
		ClientForm.lbImageConexaoSucesso
				.setIcon(new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-neutral.png")));
	}

	private void buttonTestingConnectionAction() {
		ClientForm.lbStatus.setVisible(true);
		ClientForm.btnTestarConexao.setEnabled(false);

		SendMessage channel = null;
		try {

			channel = new SendMessage(ipPort, timeout, path, clientServer);
			// Sending and browsing are enabled only after a successful test.
			if (channel.sendTestingConnection()) {
				ClientForm.btnEnviar.setEnabled(true);
				ClientForm.btnProcurar.setEnabled(true);
				ClientForm.lbImageConexaoSucesso
						.setIcon(new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-sucess.png")));
				ClientForm.lbStatus.setForeground(new Color(0, 100, 0));
				ClientForm.lbStatus.setText("Conexão estabelecida com sucesso.");
			} else {
				ClientForm.lbImageConexaoSucesso
						.setIcon(new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-error.png")));
				JOptionPane.showMessageDialog(ClientForm.frame,
						"Não foi possível estabelecer a comunicação neste endereço.", "Problema na comunicação",
						JOptionPane.ERROR_MESSAGE);
				ClientForm.lbStatus.setVisible(false);
			}
		} catch (Exception e1) {
			ClientForm.lbImageConexaoSucesso
					.setIcon(new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-error.png")));
			JOptionPane.showMessageDialog(ClientForm.frame,
					"Não foi possível estabelecer a comunicação neste endereço.", "Problema na comunicação",
					JOptionPane.ERROR_MESSAGE);

			ClientForm.lbStatus.setVisible(false);
		}
		// Runs on every path, so the test button is always usable again.
		ClientForm.btnTestarConexao.setEnabled(true);

	}

	@Override
	public void run() {
		if (!testingConnection) {
			buttonSendAction();
		} else {
			buttonTestingConnectionAction();
		}
	}

}
