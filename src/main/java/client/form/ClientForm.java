/*
 * Builds the Swing window that lets a user pick .txt or .xml files, send them to an IP:port
 * address or test that connection, and browse the return files saved in an output directory. Most
 * widgets, both table models and the chosen files live in static fields, so the static refresh
 * methods and other classes such as SendMessage can reach them without a reference to the frame.
 * The constructor must run first because it stores the output directory and creates the scroll
 * panes and the return table that every later refresh depends on. Sending and testing run on a new
 * thread built from an ActionPerformed object, while the event handlers only validate input and
 * switch buttons on or off.
 */
package client.form;

import client.ClientServer;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ClientForm extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds only the most recent batch returned by the file chooser; null means nothing has been
	 * chosen since start or since the list was cleared, and both the send and clear-list actions
	 * branch on that null.
	 */
	private static File[] selectedFilesFileChooser = null;
	private JTextField txtIpPorta;
	private static JTable tblArquivoEntrada, tblArquivoRetorno;
	/**
	 * Package-visible so SendMessage.sendFile can read a queued file by its row index through
	 * getFile; it is replaced whenever the entry table is rebuilt, so readers always see the
	 * current instance.
	 */
	static ArquivoEntradaTableModel tableModelEntrada;
	private static ArquivoRetornoTableModel tableModelRetorno;
	private JPanel panelTabelaRetornos, panelTabelaEnvios;
	public static JFrame frame;
	private static JScrollPane barraRolagemRetornos, barraRolagemEnvio;
	protected static JButton btnEnviar = new JButton("Enviar");
	protected static JButton btnProcurar = new JButton("Selecionar Arquivo(s)");
	protected static JButton btnLimparLista = new JButton("Limpar Lista");
	protected static JButton btnSair = new JButton("Sair");
	protected static JButton btnLimparDiretorio;
	protected JButton btnAbrirDiretorio = new JButton("Abrir Diret\u00F3rio");
	protected static JButton btnTestarConexao = new JButton("Testar conex\u00E3o");
	protected ClientServer clientServer;
	/**
	 * Set once by the constructor; the clear-directory action, the double-click handler, the
	 * open-directory button and preencherTabelaRetorno all resolve files against it.
	 */
	private static File pathOutDir;
	protected static JLabel lbImageConexaoSucesso, lbStatus;
	protected static JProgressBar progressBar;
	private JTextField txtTimeout;

	/**
	 * Construtor da classe
	 */
	public ClientForm(File pathOut) {
		setIconImage(Toolkit.getDefaultToolkit()
				.getImage(ClientForm.class.getResource("/client/form/assets/ndddigitalIcon.png")));
		pathOutDir = pathOut;
		setSize(new Dimension(1142, 648));
		setLocationRelativeTo(null);
		setResizable(false);
		txtIpPorta = new JTextField();
		txtIpPorta.setBounds(127, 555, 117, 20);
		txtIpPorta.setColumns(10);
		txtIpPorta.setToolTipText("Digite o IP e a porta que deseja conectar. Exemplo: 127.0.0.1:8081");
		JLabel labelConexao = new JLabel("Conex\u00E3o:");
		labelConexao.setForeground(Color.BLACK);
		labelConexao.setBounds(45, 555, 72, 20);
		labelConexao.setFont(new Font("Consolas", Font.PLAIN, 16));
		JLabel lblIpPorta = new JLabel("IP:Porta");
		lblIpPorta.setForeground(Color.BLACK);
		lblIpPorta.setBounds(127, 538, 65, 15);
		lblIpPorta.setFont(new Font("Consolas", Font.PLAIN, 12));
		JSeparator separatorOne = new JSeparator();
		separatorOne.setBackground(new Color(0, 100, 0));
		separatorOne.setBounds(0, 65, 1156, 2);
		separatorOne.setForeground(Color.GRAY);
		// With a null layout each component is placed only by its setBounds rectangle, which is
		// why the frame has a fixed size and resizing is turned off.
		getContentPane().setLayout(null);
		getContentPane().add(labelConexao);
		getContentPane().add(txtIpPorta);
		getContentPane().add(lblIpPorta);
		getContentPane().add(separatorOne);

		// Chamada para inicializar os bot\u00F5es
		initializeButtons();

		panelTabelaEnvios = new JPanel();
		panelTabelaEnvios.setBounds(45, 90, 500, 370);
		panelTabelaEnvios.setLayout(new GridLayout(1, 1));
		panelTabelaEnvios
				.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.LIGHT_GRAY), "Arquivos selecionados"));
		getContentPane().add(panelTabelaEnvios);

		barraRolagemEnvio = new JScrollPane(null);
		panelTabelaEnvios.add(barraRolagemEnvio);
		// createTableEnvioEmpty also assigns the static tblArquivoEntrada and tableModelEntrada,
		// so the model exists before any file selection appends to it.
		barraRolagemEnvio.setViewportView(createTableEnvioEmpty());

		panelTabelaRetornos = new JPanel();
		panelTabelaRetornos.setBounds(588, 90, 500, 370);
		panelTabelaRetornos.setLayout(new GridLayout(1, 1));
		panelTabelaRetornos
				.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.LIGHT_GRAY), "Arquivos integrados"));
		getContentPane().add(panelTabelaRetornos);

		barraRolagemRetornos = new JScrollPane(null);
		barraRolagemRetornos.setBounds(0, 0, 500, 370);
		panelTabelaRetornos.add(barraRolagemRetornos);
		// This must run before the mouse listener is attached further down, since that listener is
		// added to tblArquivoRetorno; getTblArquivosRetorno reuses this same JTable on later
		// refreshes, so the listener survives them.
		barraRolagemRetornos.setViewportView(createTableRetornoEmpty());

		JLabel lblImageLogo = new JLabel();
		lblImageLogo.setIcon(new ImageIcon(ClientForm.class.getResource("/client/form/assets/nddigitalLogo.png")));
		lblImageLogo.setBounds(45, 5, 340, 56);
		getContentPane().add(lblImageLogo);

		lbImageConexaoSucesso = new JLabel("");
		// Imagem base
		lbImageConexaoSucesso.setIcon(
				new ImageIcon(ClientForm.class.getResource("/client/form/assets/icon-neutral.png")));

		lbImageConexaoSucesso.setBounds(20, 552, 22, 25);
		getContentPane().add(lbImageConexaoSucesso);

		JSeparator separatorTwo = new JSeparator();
		separatorTwo.setForeground(Color.GRAY);
		separatorTwo.setBackground(new Color(0, 100, 0));
		separatorTwo.setBounds(0, 515, 1156, 2);
		getContentPane().add(separatorTwo);

		// Limpar o diret\u00F3rio de retorno
		btnLimparDiretorio = new JButton("Limpar Diret\u00F3rio");
		btnLimparDiretorio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// If pathOutDir is not a directory, no dialog is shown and only the table refresh
				// at the end runs.
				File folder = new File(pathOutDir.getAbsolutePath());
				File[] files;
				if (folder.isDirectory()) {
					files = folder.listFiles();
					if (files.length > 0) {
						// The return value of delete is ignored; success is judged afterwards by
						// listing the folder again, so an entry that cannot be removed, such as a
						// non-empty subdirectory, leads to the warning dialog.
						for (File toDelete : files) {
							// Apaga todos os arquivos do diret\u00F3rio
							toDelete.delete();
						}
						files = folder.listFiles();
						if (files.length == 0) {
							JOptionPane.showMessageDialog(ClientForm.frame,
									"Foram apagados todos os arquivos com sucesso.", "Arquivos apagados",
									JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(ClientForm.frame, "N\u00E3o foi poss\u00EDvel apagar todos os arquivos.",
									"N\u00E3o foram apagados todos os arquivos", JOptionPane.WARNING_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(ClientForm.frame, "N\u00E3o h\u00E1 arquivos no diret\u00F3rio.",
								"N\u00E3o h\u00E1 arquivos", JOptionPane.INFORMATION_MESSAGE);
					}
				}
				// Runs on every path through this handler, so the return table always reflects the
				// folder contents after a clear attempt.
				refreshTableRetornos();
			}
		});
		btnLimparDiretorio.setToolTipText("Abrir o diret\u00F3rio de retorno.");
		btnLimparDiretorio.setFont(new Font("Arial", Font.PLAIN, 11));
		btnLimparDiretorio.setFocusable(false);
		btnLimparDiretorio.setBounds(971, 478, 117, 23);
		getContentPane().add(btnLimparDiretorio);

		progressBar = new JProgressBar();
		progressBar.setForeground(new Color(0, 128, 0));
		progressBar.setBounds(647, 555, 297, 22);
		progressBar.setMinimum(0);
		// The minimum is set to 0 but no maximum or value is set in this class, and the bar starts
		// hidden.
		progressBar.setVisible(false);
		getContentPane().add(progressBar);

		// Label de status
		lbStatus = new JLabel("");
		lbStatus.setForeground(Color.BLUE);
		lbStatus.setFont(new Font("Consolas", Font.PLAIN, 12));
		lbStatus.setBounds(10, 604, 404, 14);
		lbStatus.setVisible(false);
		getContentPane().add(lbStatus);

		JSeparator separatorStatus = new JSeparator();
		separatorStatus.setForeground(Color.GRAY);
		separatorStatus.setBackground(Color.LIGHT_GRAY);
		separatorStatus.setBounds(0, 600, 1156, 1);
		getContentPane().add(separatorStatus);

		// Timeout socket
		txtTimeout = new JTextField();
		// Only the integer form of this text matters: it is parsed by isValidTimeout and parsed
		// again when the ActionPerformed is built.
		txtTimeout.setText("20000");
		txtTimeout.setToolTipText("Digite o timeout da conex\u00E3o (n\u00E3o obrigat\u00F3rio)");
		txtTimeout.setColumns(10);
		txtTimeout.setBounds(254, 555, 72, 20);
		getContentPane().add(txtTimeout);

		JLabel lblTimeout = new JLabel("Timeout");
		lblTimeout.setForeground(Color.BLACK);
		lblTimeout.setFont(new Font("Consolas", Font.PLAIN, 12));
		lblTimeout.setBounds(254, 537, 65, 15);
		getContentPane().add(lblTimeout);

		/**
		 * Mouse listener chamado ao duplo click do mouse na tabela onde est\u00E3o
		 * listados os arquivos de retorno
		 */
		tblArquivoRetorno.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent me) {
				JTable table = (JTable) me.getSource();
				Point p = me.getPoint();
				int row = table.rowAtPoint(p);
				// Duplo clique
				if (me.getClickCount() == 2) {
					System.out.println(tableModelRetorno.getValueAt(row, 0));
					if (Desktop.isDesktopSupported()) {
						// The file name comes from the return model rather than the JTable, so the
						// row index is used without view-to-model conversion; any exception from
						// opening it, including a missing file, is reported in an error dialog.
						String path = pathOutDir.getAbsolutePath() + "//" + tableModelRetorno.getValueAt(row, 0);
						try {
							Desktop.getDesktop().open(new File(path));
						} catch (Exception e) {
							JOptionPane.showMessageDialog(ClientForm.frame,
									"N\u00E3o foi poss\u00EDvel localizar o arquivo: " + path, "Documento inexistente",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public boolean isValidTimeout() {
		try {
			// Anything Integer.parseInt rejects returns false, and so does 0; for example "20000"
			// and "-5" pass, while "abc", "" and "0" fail.
			int timeout = Integer.parseInt(txtTimeout.getText());
			if (timeout == 0) {
				return false;
			}
			return true;
		} catch (Exception e2) {
			return false;
		}
	}

	/**
	 * M\u00E9todo respons\u00E1vel por inicilaizar todos os bot\u00F5es da tela e instanciar
	 * todos os Listeners dos bot\u00F5es
	 */
	private void initializeButtons() {

		// Limpar lista de arquivos
		btnLimparLista.setToolTipText("Limpar a lista de arquivo(s) selecionados.");
		btnLimparLista.setFocusable(false);
		btnLimparLista.setFont(new Font("Arial", Font.PLAIN, 11));
		btnLimparLista.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// btnSair is re-enabled here whether or not a list exists, undoing the disable
				// applied when a send starts.
				btnSair.setEnabled(true);
				if (selectedFilesFileChooser != null) {
					// Clearing swaps in a new empty table and model rather than emptying the old
					// one, and resetting the selection to null makes the send action refuse until
					// new files are chosen.
					barraRolagemEnvio.setViewportView(createTableEnvioEmpty());
					selectedFilesFileChooser = null;
				} else {
					JOptionPane.showMessageDialog(ClientForm.frame, "N\u00E3o foram selecionado(s) arquivo(s)",
							"Lista de arquivos vazia", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		btnLimparLista.setBounds(202, 479, 117, 21);
		getContentPane().add(btnLimparLista);

		// Procurar arquivo(s)
		btnProcurar.setToolTipText("Adicionar arquivos na lista.");
		btnProcurar.setHorizontalAlignment(SwingConstants.LEFT);
		btnProcurar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(true);
				chooser.setDialogTitle("Selecione o(s) arquivo(s) para envio");
				FileFilter extensao = new FileNameExtensionFilter("Arquivo txt", "txt", "Arquivo xml", "xml");
				chooser.setFileFilter(extensao);
				int resultado = chooser.showOpenDialog(null);
				if (resultado == JFileChooser.APPROVE_OPTION) {
					// Only the latest batch is kept in this field, but the table keeps earlier
					// batches, because preencherTabelaEntradaFileChooser appends to the existing
					// entry model instead of replacing it.
					selectedFilesFileChooser = chooser.getSelectedFiles();
					if (selectedFilesFileChooser.length > 0) {
						btnLimparLista.setEnabled(true);
					}
					// Passing true makes getTableModelEntrada rebuild the model from the chooser
					// selection; false would reuse the current model unchanged.
					atualizarTableEntrada(true);
				}
			}
		});
		btnProcurar.setBounds(45, 479, 147, 21);
		btnProcurar.setFont(new Font("Arial", Font.PLAIN, 11));
		btnLimparLista.setFocusable(false);
		getContentPane().add(btnProcurar);

		// Sair
		btnSair.setFont(new Font("Arial", Font.PLAIN, 11));
		btnSair.setFocusable(false);
		btnSair.setToolTipText("Encerrar a aplica\u00E7\u00E3o.");
		btnSair.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		btnSair.setBounds(991, 554, 89, 23);
		getContentPane().add(btnSair);

		// Enviar
		btnEnviar.setFocusable(false);
		btnEnviar.setToolTipText("Enviar o(s) arquivo(s) selecionados.");
		btnEnviar.setEnabled(false);
		btnEnviar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Verifica se preencheu o IP:Porta
				if (txtIpPorta.getText().isEmpty()) {
					JOptionPane.showMessageDialog(ClientForm.frame,
							"O endere\u00E7o IP n\u00E3o est\u00E1 no padr\u00E3o correto, exemplo: localhost:8081",
							"Padr\u00E3o incorreto", JOptionPane.ERROR_MESSAGE);
					// Verifica se selecionou ao menos um arquivo
				} else if (selectedFilesFileChooser == null) {
					JOptionPane.showMessageDialog(ClientForm.frame, "N\u00E3o h\u00E1 arquivos selecionados para envio",
							"Selecione arquivos", JOptionPane.ERROR_MESSAGE);
				} else if (!isValidTimeout()) {
					JOptionPane.showMessageDialog(ClientForm.frame, "O timeout dever\u00E1 ser num\u00E9rico.",
							"Padr\u00E3o incorreto", JOptionPane.ERROR_MESSAGE);
				} else {
					// Every action button is disabled before the send thread starts, so the user
					// cannot start a second send or clear the list mid-send; in this class only
					// btnSair (from clear-list) and btnLimparLista (from a new selection) are
					// switched back on.
					btnLimparLista.setEnabled(false);
					btnEnviar.setEnabled(false);
					btnProcurar.setEnabled(false);
					btnSair.setEnabled(false);
					btnLimparDiretorio.setEnabled(false);
					btnTestarConexao.setEnabled(false);
					lbStatus.setVisible(true);
					lbStatus.setForeground(Color.BLUE);
					lbStatus.setText("Enviando...");
					Thread action;
					try {
						// The work runs on a separate thread so the Swing event thread stays free
						// to repaint and process events while it runs; the final false argument is
						// what differs from the test-connection button.
						action = new Thread(
								new ActionPerformed(txtIpPorta.getText(), Integer.parseInt(txtTimeout.getText()),
										pathOutDir.getAbsolutePath(), clientServer, false));
						action.start();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		btnEnviar.setFont(new Font("Arial", Font.PLAIN, 11));
		btnEnviar.setBounds(496, 554, 89, 23);
		getContentPane().add(btnEnviar);

		// Testar conexao
		btnTestarConexao.setToolTipText("Validar conex\u00E3o informada.");
		btnTestarConexao.setFocusable(false);
		btnTestarConexao.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Altera o status de efetuando o teste
				lbStatus.setForeground(Color.BLUE);
				lbStatus.setText("Testando conex\u00E3o...");
				// Verifica se o Ip e Porta est\u00E3o corretos
				if (!txtIpPorta.getText().isEmpty()) {
					if (!txtIpPorta.getText().contains(":")) {
						JOptionPane.showMessageDialog(ClientForm.frame,
								"O endere\u00E7o IP n\u00E3o est\u00E1 no padr\u00E3o correto, exemplo: localhost:8081",
								"Padr\u00E3o incorreto", JOptionPane.ERROR_MESSAGE);
					} else {
						// Verifica se o valor informado para o timeout \u00E9 v\u00E1lido
						if (!isValidTimeout()) {
							JOptionPane.showMessageDialog(ClientForm.frame, "O timeout dever\u00E1 ser num\u00E9rico.",
									"Padr\u00E3o incorreto", JOptionPane.ERROR_MESSAGE);
						} else {
							// The same ActionPerformed type as the send button, with true as the
							// last argument, and unlike sending it leaves every button enabled.
							Thread action = new Thread(new ActionPerformed(txtIpPorta.getText(),
									Integer.parseInt(txtTimeout.getText()), pathOutDir.getAbsolutePath(), clientServer,
									true));
							action.start();
						}
					}
				} else {
					JOptionPane.showMessageDialog(ClientForm.frame,
							"N\u00E3o foi poss\u00EDvel testar a comunica\u00E7\u00E3o, o compro IP est\u00E1 vazio.",
							"Problema na comunica\u00E7\u00E3o", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		btnTestarConexao.setFont(new Font("Arial", Font.PLAIN, 11));
		btnTestarConexao.setBounds(369, 554, 117, 23);
		getContentPane().add(btnTestarConexao);

		// Acesso ao diret\u00F3rio de retorno
		btnAbrirDiretorio.setFocusable(false);
		btnAbrirDiretorio.setToolTipText("Abrir o diret\u00F3rio de retorno.");
		btnAbrirDiretorio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// The directory is opened by launching explorer.exe with the absolute path;
					// only an IOException from starting the process is reported.
					Runtime.getRuntime().exec(new String[] { "explorer.exe", pathOutDir.getAbsolutePath() });
				} catch (IOException e) {
					JOptionPane.showMessageDialog(ClientForm.frame, "N\u00E3o foi poss\u00EDvel abrir o diret\u00F3rio.",
							"Problema ao abrir diret\u00F3rio", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		String so = System.getProperty("os.name");
		// When os.name does not contain "win" in any case, the button stays visible but disabled,
		// so the explorer.exe launch above is not attempted.
		if (!so.toLowerCase().contains("win")) {
			btnAbrirDiretorio.setEnabled(false);
		}
		btnAbrirDiretorio.setFont(new Font("Arial", Font.PLAIN, 11));
		btnAbrirDiretorio.setBounds(856, 478, 105, 23);
		getContentPane().add(btnAbrirDiretorio);
	}

	/**
	 * M\u00E9todo respons\u00E1vel por carregar os arquivos na
	 * barraRolagemRetornos.setViewportView
	 */
	public static void refreshTableRetornos() {
		// Rebuilds the return model from a fresh directory listing each call, but the JTable
		// itself is kept, so its mouse listener stays attached.
		barraRolagemRetornos.setViewportView(getTblArquivosRetorno());
	}

	/**
	 * M\u00E9todo respons\u00E1vel por carregar os arquivos na
	 * barraRolagemEnvio.setViewportView
	 */
	public static void atualizarTableEntrada(boolean fileChooser) {
		// Unlike the return table, a brand-new entry JTable is created on every call.
		barraRolagemEnvio.setViewportView(getTblArquivosEntrada(fileChooser));
	}

	/**
	 * Método responsável por montar a tabela de entrada
	 * 
	 * @param fileChooser
	 * @return JTable tabela
	 */
	private static JTable getTblArquivosEntrada(boolean fileChooser) {
		// The new table replaces the static reference, so tblArquivoEntrada always points at the
		// table currently shown.
		tblArquivoEntrada = new JTable();
		tblArquivoEntrada.setModel(getTableModelEntrada(fileChooser));
		return tblArquivoEntrada;
	}

	/**
	 * Método responsável por preencher a tabela de entrada
	 * 
	 * @param fileChooser
	 * @return ArquivoEntradaTableModel
	 */
	private static ArquivoEntradaTableModel getTableModelEntrada(boolean fileChooser) {
		// With true, the selected files are merged into the current model and a new model is built
		// from the resulting list; with false, the existing model is returned as is.
		if (fileChooser) {
			tableModelEntrada = new ArquivoEntradaTableModel(preencherTabelaEntradaFileChooser());
		}
		return tableModelEntrada;
	}

	/**
	 * Método responsável por carregar os arquivos de retorno na tabela da interface
	 * 
	 * @return JTable tabela
	 */
	private static JTable getTblArquivosRetorno() {
		// The table is created only on the first call when the constructor has not made one;
		// afterwards only its model is replaced.
		if (tblArquivoRetorno == null) {
			tblArquivoRetorno = new JTable();
		}
		tblArquivoRetorno.setModel(getTableModelRetorno());
		return tblArquivoRetorno;
	}

	/**
	 * M\u00E9todo respos\u00E1vel por preencher a tabela de
	 * retorno
	 * 
	 * @return ArquivoRetornoTableModel
	 */
	private static ArquivoRetornoTableModel getTableModelRetorno() {
		// A new model is built on each call, so repeated refreshes never keep rows for files that
		// have left the directory.
		tableModelRetorno = new ArquivoRetornoTableModel(preencherTabelaRetorno());
		return tableModelRetorno;
	}

	/**
	 * M\u00E9todo que cria a lista dos arquivos finalizados no
	 * diret\u00F3rio de retorno
	 * 
	 * @return List<File> arquivos do diret\u00F3rio de retorno
	 */
	private static List<File> preencherTabelaRetorno() {
		List<File> arquivos = new ArrayList<File>();
		File[] filesOutDir = pathOutDir.listFiles();
		// Only direct entries whose names end in .txt or .xml, ignoring case, are listed; for
		// example "RET.XML" is kept and "log.csv" is skipped, and subfolders are not searched.
		for (int i = 0; i < filesOutDir.length; i++) {
			if (filesOutDir[i].getName().toLowerCase().endsWith(".txt")
					|| filesOutDir[i].getName().toLowerCase().endsWith(".xml")) {
				arquivos.add(filesOutDir[i]);
			}
		}
		return arquivos;
	}

	/**
	 * Método que inicializa as tabelas da interface
	 * 
	 * @return JTable tabela
	 */
	private JTable createTableEnvioEmpty() {
		// Also resets the static entry model, which is why the clear-list action can drop all
		// queued files just by calling this.
		tblArquivoEntrada = new JTable();
		tableModelEntrada = new ArquivoEntradaTableModel();
		tableModelEntrada.clear();
		tblArquivoEntrada.setModel(tableModelEntrada);
		return tblArquivoEntrada;
	}

	/**
	 * Método que inicializa as tabelas da interface
	 * 
	 * @return JTable tabela
	 */
	private JTable createTableRetornoEmpty() {
		tblArquivoRetorno = new JTable();
		tableModelRetorno = new ArquivoRetornoTableModel();
		tableModelRetorno.clear();
		tblArquivoRetorno.setModel(tableModelRetorno);
		return tblArquivoRetorno;
	}

	/**
	 * M\u00E9todo para preencher a lista ao escolher todo um array de objetos File
	 * atrav\u00E9s do JFileChooser.
	 * 
	 * @return List<File> arquivos da tabela de entrada
	 */
	private static List<File> preencherTabelaEntradaFileChooser() {
		// Each selected file is checked against the current entry model; a duplicate shows one
		// error dialog and is skipped, so picking a.txt and b.txt when a.txt is already listed
		// gives one dialog and adds only b.txt.
		for (int i = 0; i < selectedFilesFileChooser.length; i++) {
			File file = new File(selectedFilesFileChooser[i].getAbsolutePath());
			if (!tableModelEntrada.exists(file)) {
				tableModelEntrada.addFile(file);
			} else {
				JOptionPane.showMessageDialog(ClientForm.frame,
						"O documento: " + file.getName() + " já está na lista!", "Documento já existente",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		// Returns the list held by the existing entry model, which getTableModelEntrada then wraps
		// in a new model.
		return tableModelEntrada.getList();
	}

}
