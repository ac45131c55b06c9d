/*
 * Modal options dialog for the language, the look and feel and the date format, all saved through
 * CL_Parameters. initialize() selects the current values in the combos when the dialog is built
 * and again on Cancel. OK saves all three settings and applies the look and feel at once to every
 * open window. CL_Application reads the language only at start, so m_sLang stays as it was until
 * the next start.
 */
package Options;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

	/**
	 * Language (from the next start), look and feel (at once) and date format !
	 */
public class CL_StyleLangDialog extends JDialog implements ActionListener,CL_Constants
{
	private static final long serialVersionUID = 2275338123614337419L;
	/**
	 * The installed look and feels are read once; combo index i is entry i of this array, which
	 * turns the chosen index into a class name.
	 */
	private UIManager.LookAndFeelInfo[] m_lafs = UIManager.getInstalledLookAndFeels();
	private JComboBox<String> m_cboLang = null;
	private JComboBox<String> m_cboStyle = null;
	private JComboBox<String> m_cboDateFormat = null;
	private JButton m_btnOK = null;
	private JButton m_btnCancel = null;
	
	/**
	 * Constructor !
	 */
	public CL_StyleLangDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(19, CL_Application.m_sLang), true);
		setFont(FONT_ARIAL_PLAIN_13);
		
		JPanel pnlDatas = new JPanel(new GridLayout(3, 2));
		pnlDatas.add(CL_AWT.createLabel200(CL_Translations.translateByID(76, CL_Application.m_sLang)));
		pnlDatas.add(m_cboLang = CL_AWT.createCombo400());
		pnlDatas.add(CL_AWT.createLabel200(CL_Translations.translateByID(77, CL_Application.m_sLang)));
		pnlDatas.add(m_cboStyle = CL_AWT.createCombo400());
		pnlDatas.add(CL_AWT.createLabel200(CL_Translations.translateByID(78, CL_Application.m_sLang)));
		pnlDatas.add(m_cboDateFormat = CL_AWT.createCombo400());
		this.getContentPane().add(pnlDatas);
		
		m_cboLang.addItem("EN");
		m_cboLang.addItem("FR");
		for (int i = 0; i < m_lafs.length; i++)
			m_cboStyle.addItem(m_lafs[i].getName());
		m_cboDateFormat.addItem("MM/dd/yyyy");
		m_cboDateFormat.addItem("dd/MM/yyyy");
		
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(73, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		initialize();
		this.pack();
		setResizable(false);
	}
	
	// shows the saved choices
	private void initialize()
	{
		m_cboLang.setSelectedItem(CL_Application.m_sLang);
		// DATEFORMAT_IS_FR holds "true" or "false", and index 1 is dd/MM/yyyy. A missing parameter
		// gives "", which parses as false and selects MM/dd/yyyy.
		m_cboDateFormat.setSelectedIndex(Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR")) ? 1 : 0);
		// Matched by class name against the look and feel in use; if none matches, the combo keeps
		// its previous selection.
		for (int i = 0; i < m_lafs.length; i++)
			if (m_lafs[i].getClassName().equals(UIManager.getLookAndFeel().getClass().getName()))
				m_cboStyle.setSelectedIndex(i);
	}
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnOK)
		{
			CL_Parameters.set("LANG", m_cboLang.getSelectedItem() + "");
			// Stored as "true" only when the second format, dd/MM/yyyy, is chosen.
			CL_Parameters.set("DATEFORMAT_IS_FR", (m_cboDateFormat.getSelectedIndex() == 1) + "");
			String sStyle = m_lafs[m_cboStyle.getSelectedIndex()].getClassName();
			CL_Parameters.set("STYLE", sStyle);
			
			try
			{
				UIManager.setLookAndFeel(sStyle);
				// Calling updateComponentTreeUI on each window makes the new look visible without
				// a restart.
				for (Window window : Window.getWindows())
					SwingUtilities.updateComponentTreeUI(window);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
			initialize();
		setVisible(false);
	}
}
