package client.form;

import client.ClientServer;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

public class SendMessage {

	private ClientServer clientServer;

	public SendMessage(String ipPort, int timeout, String path, ClientServer clientServer)
			throws UnknownHostException, IOException {
		this.clientServer = clientServer;
		// The connection always uses a new ClientServer built from ipPort, timeout and path,
		// replacing the passed instance.
		this.clientServer = new ClientServer(ipPort, timeout, path);
		this.clientServer.connect();
	}

	/**
	 * The connection is closed after one file, so each instance sends only once. Throws
	 * IOException when the file is not sent or its return is not saved, so the file stays queued.
	 */
	public void sendFile(int index) throws UnknownHostException, IOException {
		File file = ClientForm.tableModelEntrada.getFile(index);
		boolean processado = clientServer.sendInputFile(file) && clientServer.getResultProcess();
		clientServer.closeConnections();
		if (!processado)
			throw new IOException("Arquivo não processado: " + file.getName());
	}

	public boolean sendTestingConnection() {
		return clientServer.testConnection("testingConnection");
	}

}
