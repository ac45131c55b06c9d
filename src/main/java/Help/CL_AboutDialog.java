/*
 * Modal dialog that shows the program name with its version and a licence line; its single button
 * only hides it. The labels start empty and are filled by initialize(), which has to run before
 * the dialog is shown.
 */
package Help;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_AWT;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

	/**
	 * Name, version and licence state !
	 */
public class CL_AboutDialog extends JDialog implements ActionListener,CL_Constants
{
	private static final long serialVersionUID = -1694536618419016306L;
	private JLabel m_lblSoftware = null;
	private JLabel m_lblLicence = null;
	
	/**
	 * Constructor !
	 */
	public CL_AboutDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(2, CL_Application.m_sLang), true);
		setFont(FONT_ARIAL_PLAIN_13);
		
		JPanel pnlDatas = new JPanel(new GridLayout(2, 1));
		pnlDatas.add(m_lblSoftware = CL_AWT.createLabel400(""));
		pnlDatas.add(m_lblLicence = CL_AWT.createLabel400(""));
		this.getContentPane().add(pnlDatas);
		
		JPanel pnlButton = new JPanel();
		// The button is not kept in a field, because actionPerformed hides the dialog on any event
		// it receives.
		pnlButton.add(CL_AWT.createButton120(this, CL_Translations.translateByID(73, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		this.pack();
		setResizable(false);
	}
	
	/**
	 * Fills in the name, the version and whether the licence is valid !
	 */
	public void initialize()
	{
		m_lblSoftware.setText(SOFTWARE + " " + VERSION);
		// CL_RegistryUser.isLicenceOK picks text 79 or 80. It is the constant false, so text 80 is
		// shown.
		m_lblLicence.setText(CL_Translations.translateByID(CL_RegistryUser.isLicenceOK ? 79 : 80, CL_Application.m_sLang));
	}
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e)
	{
		setVisible(false);
	}
}
