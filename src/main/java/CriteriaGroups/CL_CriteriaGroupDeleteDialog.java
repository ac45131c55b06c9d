/*
 * Modal dialog that lists the models in a combo box and deletes the chosen one after a
 * confirmation. The constructor leaves the combo empty, so refresh() has to run before the dialog
 * is shown. The combo and m_arlCriteriaGroups are filled together from one list, so a combo index
 * picks the matching bean. After a delete, the controller reloads its models and its criteria, and
 * then the dialog hides.
 */
package CriteriaGroups;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_CriteriaGroups;
import Application.Model.CL_Translations;

import Bean.CL_BeanCriteriaGroup;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

	/**
	 * Deletes a model with its criteria !
	 */
public class CL_CriteriaGroupDeleteDialog extends JDialog implements ActionListener,CL_Constants
{
	private static final long serialVersionUID = 6950375310893360245L;
	private CL_Controller m_controller = null;
	/**
	 * Holds the models in the same order as the combo items, so the indexes map one to one.
	 */
	private ArrayList<CL_BeanCriteriaGroup> m_arlCriteriaGroups = null;
	private JComboBox<String> m_cboCriteriaGroups = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;
	
	/**
	 * Constructor !
	 */
	public CL_CriteriaGroupDeleteDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(47, CL_Application.m_sLang), true);
		setFont(FONT_ARIAL_PLAIN_13);
		m_controller = _controller;
		
		JPanel pnlDatas = new JPanel();
		pnlDatas.add(CL_AWT.createLabel120(CL_Translations.translateByID(28, CL_Application.m_sLang)));
		pnlDatas.add(m_cboCriteriaGroups = CL_AWT.createCombo400());
		this.getContentPane().add(pnlDatas);
		
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnDelete = CL_AWT.createButton120(this, CL_Translations.translateByID(85, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		this.pack();
		setResizable(false);
		setLocationRelativeTo(m_controller);
	}
	
	/**
	 * Reloads the models !
	 */
	public void refresh()
	{
		// Clearing first keeps the combo and the list the same length each time the dialog is
		// reopened.
		m_cboCriteriaGroups.removeAllItems();
		m_arlCriteriaGroups = CL_CriteriaGroups.selectAll();
		
		for (int i = 0; i < m_arlCriteriaGroups.size(); i++)
			m_cboCriteriaGroups.addItem(m_arlCriteriaGroups.get(i).getName());
	}
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnCancel)
			setVisible(false);
		else if (e.getSource() == m_btnDelete && m_cboCriteriaGroups.getSelectedIndex() >= 0)
		{
			// This branch runs only when a model is selected; an empty combo gives index -1 and
			// the click is ignored. The question shows the selected model's name in brackets.
			if (CL_OptionPane.showConfirmDialog(this,
			                                    CL_AWT.createLabel(CL_Translations.translateByID(75, CL_Application.m_sLang) + " (" + m_cboCriteriaGroups.getSelectedItem() + ")"),
			                                    SOFTWARE,
			                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				CL_CriteriaGroups.deleteRecordByID(m_arlCriteriaGroups.get(m_cboCriteriaGroups.getSelectedIndex()).getID());
				// Both views on the controller are reloaded, because the deleted model and its
				// criteria must disappear from them.
				m_controller.refreshCriteriaGroups();
				m_controller.refreshCriteria();
				setVisible(false);
			}
		}
	}
}
