package serverApp;

import connect.Connection;

import java.io.IOException;
import java.net.ServerSocket;

public class ServerApp {

	public static void main(String[] args) throws IOException {
		// Porta padrão é a mesma dos exemplos do cliente: localhost:8081
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		ServerSocket serverSocket = new ServerSocket(port);
		System.out.println("Agente aguardando conexões na porta " + port);
		// Each Connection starts its own thread, so the next client is accepted at once.
		while (true) {
			new Connection(serverSocket.accept());
		}
	}
}
