/*
 * Starts the fake agent once, on a free port in a background thread, waits until it accepts
 * connections, then drives SendMessage against it. All tests share the static port, and each test
 * assigns ClientForm.tableModelEntrada before calling sendFile, whose index refers to rows of that
 * model. One test checks each file's return and the agent's saved copy, one expects IOException
 * for failing files, and one checks the connection test.
 */
package client.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import serverApp.ServerApp;

/**
 * The client's jobs against the project's fake agent, started through ServerApp.main.
 */
public class AgentTest {

	private static int port;

	@BeforeAll
	public static void startAgent() throws Exception {
		port = freePort();
		// The agent saves what it receives in C:/in under the working directory (target/).
		new File("C:/in").mkdirs();
		Thread agent = new Thread(() -> {
			try {
				ServerApp.main(new String[] { String.valueOf(port) });
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		// Daemon, so the endless accept loop in ServerApp.main does not keep the JVM running after
		// the tests end.
		agent.setDaemon(true);
		agent.start();
		// Polls up to 100 times, 50 ms apart (about 5 seconds), until a connection succeeds; if
		// none does, the loop simply ends.
		for (int i = 0; i < 100; i++) {
			// This probe connection is opened and closed at once; the agent accepts it like any
			// client.
			try (Socket socket = new Socket("localhost", port)) {
				return;
			} catch (ConnectException e) {
				Thread.sleep(50);
			}
		}
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system pick any free port, and the socket is closed on return so the
		// port can be bound again.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void enviaCadaArquivoERecebeSeuRetorno(@TempDir Path in, @TempDir Path out) throws Exception {
		List<File> files = new ArrayList<File>();
		files.add(Files.write(in.resolve("nota.xml"), "<nota><item>1</item></nota>".getBytes()).toFile());
		// Many files in a row, each on its own connection, as Enviar sends them
		for (int i = 0; i < 50; i++) {
			files.add(Files.write(in.resolve("envio" + i + ".txt"), ("conteudo " + i).getBytes()).toFile());
		}
		// Rows of this model line up with the indexes passed to sendFile below.
		ClientForm.tableModelEntrada = new ArquivoEntradaTableModel(files);

		for (int i = 0; i < files.size(); i++) {
			new SendMessage("localhost:" + port, 0, out.toString(), null).sendFile(i);
		}

		for (File file : files) {
			// Each return is expected in the out folder under the same name as the file sent.
			String retorno = new String(Files.readAllBytes(out.resolve(file.getName())), StandardCharsets.UTF_8);
			assertTrue(retorno.contains("Processamento realizado com sucesso"), retorno);
			// Trailing whitespace on the agent's saved copy is ignored by the trim.
			assertEquals(new String(Files.readAllBytes(file.toPath())),
					new String(Files.readAllBytes(new File("C:/in", file.getName()).toPath())).trim());
		}
	}

	@Test
	public void arquivoNaoProcessadoLancaErro(@TempDir Path in, @TempDir Path out) throws Exception {
		// Never written, so this file does not exist when sent.
		File apagado = in.resolve("apagado.txt").toFile();
		File semRetorno = Files.write(in.resolve("semRetorno.txt"), "conteudo".getBytes()).toFile();
		ClientForm.tableModelEntrada = new ArquivoEntradaTableModel(Arrays.asList(apagado, semRetorno));

		// A queued file that can no longer be read
		assertThrows(IOException.class, () -> new SendMessage("localhost:" + port, 0, out.toString(), null).sendFile(0));
		// A return that cannot be saved, its folder being gone
		String pastaApagada = out.resolve("apagada").toString();
		// The "apagada" folder is never created under out.
		assertThrows(IOException.class, () -> new SendMessage("localhost:" + port, 0, pastaApagada, null).sendFile(1));
	}

	@Test
	public void testaAConexao() throws Exception {
		assertTrue(new SendMessage("localhost:" + port, 0, null, null).sendTestingConnection());
		// Its probe socket is already closed, so nothing listens there and the constructor itself
		// must throw.
		int closedPort = freePort();
		assertThrows(IOException.class, () -> new SendMessage("localhost:" + closedPort, 0, null, null));
	}

}
