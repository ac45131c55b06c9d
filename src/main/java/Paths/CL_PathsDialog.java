/*
 * Modal dialog that lists the stored folders in a table with a tick column, plus a sub-folders
 * option saved as the SUBDIRECTORIES parameter. Ticks, additions, removals and the option are
 * written to the database as they happen, so OK only hides the dialog. refreshPaths reloads
 * m_arlPaths and the table rows together, so a row index picks the matching bean for updates and
 * deletes.
 */
package Paths;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Paths;
import Application.Model.CL_Translations;

import Bean.CL_BeanPath;

import Constants.CL_Constants;

import Util.CL_AWT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

	/**
	 * The folders to search: a tick selects a folder for the report !
	 */
public class CL_PathsDialog extends JDialog implements ActionListener,CL_Constants
{
	private static final long serialVersionUID = -3034215896630167723L;
	private CL_Controller m_controller = null;
	/**
	 * Holds the folders in the same order as the table rows, the path order returned by
	 * CL_Paths.selectAll.
	 */
	private ArrayList<CL_BeanPath> m_arlPaths = null;
	private DefaultTableModel m_modPaths = null;
	private JTable m_tabPaths = null;
	private JCheckBox m_chkSubDirectories = null;
	private JButton m_btnAdd = null;
	private JButton m_btnRemove = null;
	private JButton m_btnOK = null;
	
	/**
	 * Constructor !
	 */
	public CL_PathsDialog(CL_Controller _controller)
	{
		super(_controller, CL_Translations.translateByID(9, CL_Application.m_sLang), true);
		setFont(FONT_ARIAL_PLAIN_13);
		m_controller = _controller;
		
		// Column 0 holds the tick under an empty header, and column 1 holds the path.
		m_modPaths = new DefaultTableModel(new Object[0][2], new String[]{"", CL_Translations.translateByID(9, CL_Application.m_sLang)})
		{
			private static final long serialVersionUID = 1L;
			
			public Class<?> getColumnClass(int _iColumn)
			{
				// Declaring Boolean for column 0 makes JTable draw and edit it as a check box.
				return _iColumn == 0 ? Boolean.class : String.class;
			}
			
			public boolean isCellEditable(int _iRow, int _iColumn)
			{
				// Only the tick can be edited; paths change only by adding and removing rows.
				return _iColumn == 0;
			}
			
			// a tick is stored at once
			public void setValueAt(Object _oValue, int _iRow, int _iColumn)
			{
				super.setValueAt(_oValue, _iRow, _iColumn);
				// The row passed here is a model index, which matches m_arlPaths because no sorter
				// is set on the table.
				m_arlPaths.get(_iRow).setSelected((Boolean)_oValue);
				CL_Paths.updateRecord(m_arlPaths.get(_iRow));
			}
		};
		m_tabPaths = new JTable(m_modPaths);
		m_tabPaths.setFont(FONT_ARIAL_PLAIN_13);
		// A narrow tick column leaves the width to the paths.
		m_tabPaths.getColumnModel().getColumn(0).setMaxWidth(40);
		JScrollPane scrPaths = new JScrollPane(m_tabPaths);
		scrPaths.setPreferredSize(new Dimension(600, 300));
		this.getContentPane().add(scrPaths);
		
		m_chkSubDirectories = new JCheckBox(CL_Translations.translateByID(74, CL_Application.m_sLang));
		m_chkSubDirectories.setFont(FONT_ARIAL_PLAIN_13);
		m_chkSubDirectories.addActionListener(this);
		this.getContentPane().add(m_chkSubDirectories, BorderLayout.NORTH);
		
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnAdd = CL_AWT.createButton120(this, CL_Translations.translateByID(56, CL_Application.m_sLang)));
		pnlButton.add(m_btnRemove = CL_AWT.createButton120(this, CL_Translations.translateByID(72, CL_Application.m_sLang)));
		pnlButton.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(73, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		refreshPaths();
		this.pack();
		setResizable(false);
		setLocationRelativeTo(m_controller);
	}
	
	/**
	 * Reloads the stored folders and the sub-folders option !
	 */
	public void refreshPaths()
	{
		m_arlPaths = CL_Paths.selectAll();
		// Rows are cleared before refilling, so the model matches the fresh list. addRow does not
		// go through setValueAt, so loading writes nothing back.
		m_modPaths.setRowCount(0);
		
		for (int i = 0; i < m_arlPaths.size(); i++)
			m_modPaths.addRow(new Object[]{m_arlPaths.get(i).getSelected(), m_arlPaths.get(i).getPath()});
		
		// A missing SUBDIRECTORIES parameter gives "", which reads as false.
		m_chkSubDirectories.setSelected(Boolean.parseBoolean(CL_Parameters.get("SUBDIRECTORIES")));
	}
	
	/**
	 * Reads the check box, which refreshPaths keeps in step with the stored parameter.
	 */
	public boolean getIsSubDirectories()
	{
		return m_chkSubDirectories.isSelected();
	}
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_chkSubDirectories)
			CL_Parameters.set("SUBDIRECTORIES", m_chkSubDirectories.isSelected() + "");
		else if (e.getSource() == m_btnAdd)
		{
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				// A new folder is added already selected; the 0 ID is not written by addRecord.
				CL_Paths.addRecord(new CL_BeanPath(0, chooser.getSelectedFile().getPath(), true));
				refreshPaths();
			}
		}
		else if (e.getSource() == m_btnRemove)
		{
			// Nothing happens without a selected row; the selected view index equals the model
			// index here because rows are not sorted.
			if (m_tabPaths.getSelectedRow() >= 0)
			{
				CL_Paths.deleteRecordByID(m_arlPaths.get(m_tabPaths.getSelectedRow()).getID());
				refreshPaths();
			}
		}
		else if (e.getSource() == m_btnOK)
			setVisible(false);
	}
}
