/*
 * Modal dialog for entering one ET/OU/NE criteria expression and handing it to the controller. The
 * text field starts with a sample expression; initialize restores that sample and
 * setEvaluationExpression replaces the text from outside. The controls check rewrites the text
 * with CL_ET_OU_NE.reformulate, validates it, resets the library's traces and turns the field red
 * on failure. The check runs both before the assistant dialog opens and before the Add button
 * strips trailing separators and passes the text to addCriteria.
 */
package Criteria;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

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

public class CL_CriteriaAddDialog extends JDialog implements ActionListener,CL_Constants
{
	
	private static final long serialVersionUID = -7821497888177722419L;
	private CL_Controller  m_controller = null; 
	private JButton m_btnAdd = null;
	private JButton m_btnCancel = null;
	private JTextField m_txtCriteria = null; 
	private JButton m_btnAssistant = null;
	/**
	 * Created once with this dialog as owner and reused for every assistant click.
	 */
	private CL_AssistantDialog m_AssistantDlg = null;
	
	/**
	 * Constructor !
	 */
	public CL_CriteriaAddDialog(CL_Controller _controller)
	{
		super();
		
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
	 	setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		// Being modal, a caller's setVisible(true) blocks until one of the buttons hides the
		// dialog.
		setModal(true);
	
		m_controller = _controller;
		m_AssistantDlg = new CL_AssistantDialog(this);
		
		
		
		JPanel pnlDatas = new JPanel();
		pnlDatas.setLayout(new GridBagLayout());
		// One constraints object is reused, so gridx and gridy must be set again before each add.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 3;
		c.ipady = 3;
		
		c.gridx = 0;
		// All three cells share row 4, and because there are no other rows they appear as one row.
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
		pnlButton.add(m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(56, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));

		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// pack runs before setLocationRelativeTo so the final size is known when the dialog is
		// centred on the controller.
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
		// Reset to white first so that a red mark from an earlier failed attempt clears when the
		// text is now valid.
		this.m_txtCriteria.setBackground(Color.WHITE);
		if(this.m_txtCriteria.getText().equals(""))
		{
			this.m_txtCriteria.setBackground(Color.RED);
			bOK = false;
		}
		else
		{
			// The field keeps the reformulated text even when validation then fails, so the user
			// sees and edits the rewritten form.
			this.m_txtCriteria.setText(CL_ET_OU_NE.reformulate(this.m_txtCriteria.getText()));
			if(CL_ET_OU_NE.controls(this.m_txtCriteria.getText()))
			{
			}
			else
			{
				this.m_txtCriteria.setBackground(Color.RED);
				bOK = false;
			}
			// Called after every non-empty check, whatever the outcome.
			CL_ET_OU_NE.resetTraces();
		}
		return bOK;
	}
	
	/**
	 * Initialize !
	 */
	public void initialize()
	{
		this.m_txtCriteria.setText("ET(OU(TEXT1;TEXT2);NE(TEXT3))");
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
		// Each button is identified by its source; any other source is ignored.
		if (e.getSource() == m_btnCancel)
		{
			setVisible(false);
		}
		else if (e.getSource() == m_btnAssistant)
		{
			if(controls())
			{
				m_AssistantDlg.setEvaluationExpression(this.m_txtCriteria.getText());
				m_AssistantDlg.setVisible(true);
			}
		}
		else if (e.getSource() == m_btnAdd)
		{
			// The ';' loop runs before the '|' loop, so "ET(A;B);;" becomes "ET(A;B)", but "X;|"
			// only loses the '|' and ends as "X;".
			while(this.m_txtCriteria.getText().endsWith(";"))
				this.m_txtCriteria.setText(this.m_txtCriteria.getText().substring(0, this.m_txtCriteria.getText().length()-1));
			while(this.m_txtCriteria.getText().endsWith("|"))
				this.m_txtCriteria.setText(this.m_txtCriteria.getText().substring(0, this.m_txtCriteria.getText().length()-1));

			// On failure the dialog stays open with the field marked red, and nothing reaches the
			// controller.
			if(controls())
			{
				m_controller.addCriteria(this.m_txtCriteria.getText());
				setVisible(false);
			}
			return;
		}
	}
}
