/*
 * Sends a local file to a TCP peer as one message made of its file name, the separator and its
 * UTF-8 content, then reads the peer's whole reply and writes it as a file in the output
 * directory. Callers must call connect before any send, test or read, because socket, os and is
 * are only set there. Each send or test shuts down the output side after writing, so one
 * connection carries one request. The reader and writer fields are shared by all methods, and
 * closeConnections releases them together with the socket.
 */
package client;

import compiler.XmlUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import org.apache.commons.io.IOUtils;

public class ClientServer {
	private String ip;
	private int port;
	/**
	 * Milliseconds, applied as SO_TIMEOUT in connect; a read that waits longer throws, and the
	 * read methods turn that into false.
	 */
	private int timeout = 20000;

	private OutputStream os;
	private InputStream is;

	private String destinationPath;

	private Socket socket;
	private InputStreamReader isr;
	private BufferedReader br;
	private OutputStreamWriter osw;
	private BufferedWriter bw;
	/**
	 * Splits name from content in both directions, e.g. "a.txt_TCPMSG;hello" carries file "a.txt"
	 * with content "hello".
	 */
	private String separator = "_TCPMSG;";

	/**
	 * ipPort must look like "localhost:5000". A missing port throws
	 * ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException. A timeout
	 * of 0 keeps the 20000 ms default.
	 */
	public ClientServer(String ipPort, int timeout, String pathOutDir) {
		this.ip = ipPort.split(":")[0];
		this.port = Integer.parseInt(ipPort.split(":")[1]);
		if (timeout != 0)
			this.timeout = timeout;
		this.destinationPath = pathOutDir;
	}

	public void connect() throws UnknownHostException, IOException {
		SocketFactory sf = SocketFactory.getDefault();
		socket = sf.createSocket(ip, port);
		// Without this timeout a silent peer would block the read loops forever.
		socket.setSoTimeout(this.timeout);

		os = socket.getOutputStream();
		is = socket.getInputStream();
	}

	public boolean sendInputFile(File file) {
		String fileCompleted = "";
		String fileName = file.getName();
		try (FileInputStream fisTargetFile = new FileInputStream(file)) {
			// The whole file is loaded into memory before anything is sent.
			String fileString = IOUtils.toString(fisTargetFile, "UTF-8");
			fileCompleted = fileName + separator + fileString;

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		System.out.println("Enviando arquivo: " + file.getName());
		// No charset is given, so the writer uses the platform default even though the file was
		// read as UTF-8.
		osw = new OutputStreamWriter(os);
		bw = new BufferedWriter(osw);
		try {
			bw.write(fileCompleted);
			bw.flush();
			// Half-closing sends end-of-stream, which lets the peer's read finish; this socket
			// cannot be written again afterwards.
			socket.shutdownOutput();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean getFileTestingCommunication() {
		try {
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			String linha = null;
			StringBuffer message = new StringBuffer();

			// Reads until the peer closes its side. Each line is trimmed and rejoined with the
			// platform line separator, so indentation and the original line endings are not kept.
			while ((linha = br.readLine()) != null) {
				message.append(linha.trim());
				message.append(System.getProperty("line.separator"));
			}

			// Any reply containing this marker anywhere counts as success.
			if (message.toString().contains("testingConnection"))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Returns false when the reply has no separator or the return file cannot be written.
	 */
	public boolean getResultProcess() {

		String nameFile = null;
		String content = null;
		try {
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			String linha = null;
			StringBuffer message = new StringBuffer();

			while ((linha = br.readLine()) != null) {
				message.append(linha.trim());
				message.append(System.getProperty("line.separator"));
			}

			String fileNameContent[] = message.toString().split(separator);

			// keep only the last path element so the file stays in the output directory
			nameFile = new File(fileNameContent[0]).getName();
			content = fileNameContent[1];

			// For example, destinationPath "out" and a reply named "x/r.xml" give out/r.xml; an
			// existing file there is overwritten.
			File arquivo = new File(destinationPath + File.separator + nameFile);

			System.out.println(arquivo);

			FileWriter fw = new FileWriter(arquivo);
			bw = new BufferedWriter(fw);

			// The extension check ignores case, so "R.XML" is also reformatted.
			if (nameFile.toLowerCase().endsWith(".xml")) {
				bw.write(XmlUtil.format(content));
			} else {
				bw.write(content);
			}

			bw.flush();
			bw.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Writes msgTest, half-closes the output and then reads the reply through
	 * getFileTestingCommunication; connect must have been called first.
	 */
	public boolean testConnection(String msgTest) {
		osw = new OutputStreamWriter(os);
		bw = new BufferedWriter(osw);
		try {
			bw.write(msgTest);
			bw.flush();
			socket.shutdownOutput();
			return getFileTestingCommunication();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	public String getIp() {
		return ip;
	}

	public void closeConnections() {
		try {
			if (isr != null)
				isr.close();
			if (br != null)
				br.close();
			if (osw != null)
				osw.close();
			if (bw != null)
				bw.close();
			socket.close();
			if (!socket.isClosed()) { // retry once if the socket is still open
				Thread.sleep(2000);
				socket.close();
			}
		}

		catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

	}

}
