package client.form;

import client.ClientServer;

import java.io.IOException;
import java.net.UnknownHostException;

public class SendMessage {

	private ClientServer clientServer;

	public SendMessage(String port, int timeout, String path, ClientServer clientServer)
			throws UnknownHostException, IOException {
		this.clientServer = clientServer;
		// The connection always uses a new ClientServer built from port, timeout and path,
		// replacing the passed instance.
		this.clientServer = new ClientServer(port, timeout, path);
		this.clientServer.connect();
	}

	/**
	 * The connection is closed after one file, so each instance sends only once.
	 */
	public void sendFile(int index) throws UnknownHostException, IOException {
		clientServer.sendInputFile(ClientForm.tableModelEntrada.getFile(index));
		clientServer.getResultProcess();
		clientServer.closeConnections();
	}

	public boolean sendTestingConnection() {
		return clientServer.testConnection("testingConnection");
	}

}
