/*
 * Serves one client socket per thread. The whole incoming text is read until the peer ends its
 * stream, then split at the _TCPMSG; marker into a file name and its content. The content is saved
 * under destinationPath, and a fixed reply for that name is written back on the same socket before
 * the streams are closed. A message that is only testingConnection skips the save but still gets
 * the reply.
 */
package connect;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class Connection extends Thread {

	private Socket clientSocket = null;
	private InputStream is = null;
	private OutputStream os = null;
	private static String destinationPath = "C://in//";
	private InputStreamReader isr;
	private BufferedReader br;
	private OutputStreamWriter osw;
	private BufferedWriter bw;

	/**
	 * Creating a Connection is enough to serve the socket, because the thread is started here; the
	 * stream fields are set before start, so run sees them.
	 */
	public Connection(Socket clientSocket) {
		this.clientSocket = clientSocket;
		try {
			this.is = clientSocket.getInputStream();
			this.os = clientSocket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.start();
	}

	public void run() {
		try {
			executarRequisicao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a failure, so the socket is released.
		fecharConexao();
	}

	private void executarRequisicao() throws Exception {
		System.out.println("executarRequisicao() ENTER");
		String fileName = receberArquivo();
		// A null name means reading or saving failed, so no reply is sent.
		if (fileName != null) {
			enviarArquivo(createFakeProcessFile(fileName));
		} else {
			System.out.println("PROBLEM, FILENAME NULL");
		}
	}

	private boolean enviarArquivo(String processResult) {
		System.out.println("enviarArquivo() ENTER");
		osw = new OutputStreamWriter(os);
		bw = new BufferedWriter(osw);
		
		System.out.println(processResult);
		
		try {
			bw.write(processResult);
			bw.flush();
			// Closing ends the reply stream, which is what lets the client stop reading.
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * This method is responsible for receiving the file from the client,
	 * reading the buffer and recording the file in a specific folder.
	 */
	private String receberArquivo() throws Exception {
		System.out.println("receberArquivo() ENTER");
		String fileName = null;
		try {
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			StringBuffer fileContent = new StringBuffer();
			String linha;

			// Reading stops only at end of stream, so the client must close or shut down its
			// output before waiting for the reply; each line is trimmed and rejoined with the
			// platform separator.
			while ((linha = br.readLine()) != null) {
				fileContent.append(linha.trim());
				fileContent.append(System.getProperty("line.separator"));
			}

			String content = null;

			// Example: a.txt_TCPMSG;abc followed by a newline gives a.txt at index 0 and abc plus
			// a line separator at index 1; any further marker splits off more parts, which are not
			// saved.
			String fileNameContent[] = fileContent.toString().split("_TCPMSG;");

			fileName = fileNameContent[0];
			// Only a message that is exactly this word is answered as a probe, and nothing is written.
			if (!fileContent.toString().trim().equals("testingConnection")) {

				// Without a marker there is no index 1; the exception is caught below and null is
				// returned.
				content = fileNameContent[1];
				// only the last name component is used, so the file stays inside destinationPath
				File arquivo = new File(destinationPath + "//" + new File(fileName).getName());
				FileWriter fw = new FileWriter(arquivo);
				bw = new BufferedWriter(fw);
				bw.write(content);
				bw.flush();
				bw.close();
				
				return fileName;
			} else
				return "testingConnection";

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds a fixed reply of the file name, the marker and constant lines; only the name changes
	 * with the request.
	 */
	public String createFakeProcessFile(String fileName) {

		StringBuilder sbFile = new StringBuilder();
		sbFile.append(fileName);
		sbFile.append("_TCPMSG;");
		sbFile.append("0000;3.10;Envio");
		sbFile.append("\n");
		sbFile.append("1000;100;Processamento realizado com sucesso");
		sbFile.append("\n");
		sbFile.append("1100;---IGNORE---;---IGNORE---;---IGNORE---;---IGNORE---");
		sbFile.append("\n");
		sbFile.append(
				"1101;http://teste.com.brchNFe=42150606255692000103650010759173811000532093&nVersao=100&tpAmb=2&cDest=00685091970&dhEmi");
		sbFile.append("=323031352d30362d31305431353a33383a32362d30333a3030&vNF=1613.00&vICMS=0.00&digVal=666f6b48326c763751595939376849346d4");
		sbFile.append("54e6f2f344b4f454c413d&cIdToken=000123&cHashQRCode=2B423EE6D63DC77396A146C098CE1E64A9757A0C");
		sbFile.append("\n");
		sbFile.append("1102;http://homnfce.sefaz.am.gov.br/nfce-services-nac/services/NfeConsulta2");

		return sbFile.toString();
	}

	/**
	 * The objective of this method is to close all files, flow and output.
	 */
	private void fecharConexao() {
		System.out.println("fecharConexao() ENTER ");
		try {
			if (osw != null)
				osw.close();
			is.close();
			isr.close();
			br.close();
			os.close();
			clientSocket.close();
			if (bw != null)
				bw.close();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
