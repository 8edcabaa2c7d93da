/*
 * Starts the desktop client: finds the folder holding the running code, creates its out subfolder
 * if needed, then opens the form on the Swing event thread.
 */
package clientApp;

import client.form.ClientForm;

import java.awt.EventQueue;
import java.io.File;

import path.PathProject;

public class ClientApp {
	
	private static File pathOut;

	public static void main(String[] args) {
		String path = ClientApp.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		
		// Drops the last path segment, so /opt/app/tool.jar becomes /opt/app.
		path = path.substring(0, path.lastIndexOf("/"));
		path = path.replaceAll("%20", " ");
		PathProject pathProject  = new PathProject(path);
		pathOut = pathProject.getOutDir();
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ClientForm frame = new ClientForm(pathOut);
					frame.setTitle("NFCe Tools TCP/IP ");
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
