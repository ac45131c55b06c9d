/*
 * Modal dialog that edits the expression of one existing criteria bean, with the same layout and
 * checks as the add dialog. The initialize method must be called first: it stores the bean and
 * loads its text. Update strips trailing ';' and then '|' characters and runs controls, which
 * reformulates, validates, resets traces and marks the field red on failure. On success it writes
 * the text into the bean, stores it through CL_Criteria.updateRecord, asks the controller to
 * refresh and hides the dialog.
 */
package Criteria;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Criteria;
import Application.Model.CL_Translations;

import Bean.CL_BeanCriteria;

import Constants.CL_Constants;

import ET_OU_NE.CL_AssistantDialog;
import ET_OU_NE.CL_ET_OU_NE;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_CriteriaUpdateDialog extends JDialog implements ActionListener,CL_Constants
{
	
	private static final long serialVersionUID = -7821497888177722419L;
	private CL_Controller  m_controller = null; 
	private JButton m_btnUpdate = null;
	private JButton m_btnCancel = null;
	private JTextField m_txtCriteria = null; 
	private JButton m_btnAssistant = null;
	private CL_AssistantDialog m_AssistantDlg = null;
	/**
	 * Bean under edit, set only by initialize; Update dereferences it, so it must not be null by
	 * then.
	 */
	private CL_BeanCriteria m_bc = null;
	
	/**
	 * Constructor !
	 */
	public CL_CriteriaUpdateDialog(CL_Controller _controller)
	{
		super();
		
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(58, CL_Application.m_sLang));
	 	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		// Modal: the caller's setVisible(true) returns only after Cancel or a successful Update.
		setModal(true);
	
		m_controller = _controller;
		m_AssistantDlg = new CL_AssistantDialog(this);
		
		
		
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridBagLayout());
		// Shared constraints object; each cell overwrites gridx and gridy before it is added.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		
		c.gridx = 0;
		c.gridy = 4;
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(26, CL_Application.m_sLang)), c);

		c.gridx = 1;
		c.gridy = 4;
		pnlDatas.add(m_txtCriteria = CL_AWT.createTextField500B16("ET(OU(TEXT1;TEXT2);NE(TEXT3))"), c);
		
		c.gridx = 2;
		c.gridy = 4;
		pnlDatas.add(m_btnAssistant = CL_AWT.createButton120(this, "ET/OU/NE"), c);
		
		
		this.getContentPane().add(pnlDatas);
		
		final JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(59, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));

		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// Packing before centring lets setLocationRelativeTo use the real dialog size.
		this.pack();
		setVisible(false);
		setResizable(false);
		setLocationRelativeTo(m_controller);
	}
		
	
	/**
	 * Controls !
	 */
	private boolean controls()
	{
		boolean bOK = true;
		// Cleared to white first so that a fixed expression loses an earlier red mark.
		this.m_txtCriteria.setBackground(Color.WHITE);
		if(this.m_txtCriteria.getText().equals(""))
		{
			this.m_txtCriteria.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			// The field now holds the reformulated text whether or not the check below passes.
			this.m_txtCriteria.setText(CL_ET_OU_NE.reformulate(this.m_txtCriteria.getText()));
			// Prints a second reformulation of the already rewritten text to standard output; the
			// field itself keeps the single-pass result.
			System.out.println(CL_ET_OU_NE.reformulate(this.m_txtCriteria.getText()));
			if(CL_ET_OU_NE.controls(this.m_txtCriteria.getText()))
			{
			}
			else
			{
				this.m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			}
			// Runs after every non-empty check, whether it passed or failed.
			CL_ET_OU_NE.resetTraces();
		}
		return bOK;
	}
	
	/**
	 * Initialize !
	 */
	public void initialize(CL_BeanCriteria _bc)
	{
		this.m_bc = _bc;
		this.m_txtCriteria.setText(_bc.getCriteria());
	}
	/**
	 * Sets the evaluation expression !
	 */
	public void setEvaluationExpression(String _sEvaluationExpression)
	{
		this.m_txtCriteria.setText(_sEvaluationExpression);
	}
	
		
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (e.getSource() == m_btnAssistant)
		{
			// The assistant opens only for text that passes controls, and it is given the
			// rewritten form.
			if(controls())
			{
				m_AssistantDlg.setEvaluationExpression(this.m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
		}
		else if (e.getSource() == m_btnUpdate)
		{
			// Example: "OU(A;B);|" keeps its ';' because the ';' loop has already finished when
			// the '|' is removed, so it is left as "OU(A;B);".
			while(this.m_txtCriteria.getText().endsWith(";"))
				this.m_txtCriteria.setText(this.m_txtCriteria.getText().substring(0, this.m_txtCriteria.getText().length()-1));
			while(this.m_txtCriteria.getText().endsWith("|"))
				this.m_txtCriteria.setText(this.m_txtCriteria.getText().substring(0, this.m_txtCriteria.getText().length()-1));

			if(controls())
			{
				// The bean is changed in place, so the instance given to initialize holds the new
				// text before updateRecord stores it and refreshCriteria runs.
				this.m_bc.setCriteria(this.m_txtCriteria.getText());
				CL_Criteria.updateRecord(m_bc);
				m_controller.refreshCriteria();
				setVisible(false);
			}
			return;
		}
	}
}
