/*
 * Modal editor that shows a criterion expression as a tree. setEvaluationExpression parses the
 * text with CL_ET_OU_NE and sets the result as the tree root. The ET, OU, NE and text buttons add
 * nodes under the selected operator, and Remove drops any node except the root. OK turns the tree
 * back into text with getExpression and hands it to the owner, which is expected to be a
 * CL_CriteriaAddDialog or a CL_CriteriaUpdateDialog. Operators and texts are told apart everywhere
 * by whether a node allows children.
 */
package ET_OU_NE;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Criteria.CL_CriteriaAddDialog;
import Criteria.CL_CriteriaUpdateDialog;

import Util.CL_AWT;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

	/**
	 * Builds a criterion as a tree: operators as branches, texts as leaves. OK hands the expression
	 * back to the criteria dialog that owns it !
	 */
public class CL_AssistantDialog extends JDialog implements ActionListener,CL_Constants
{
	private static final long serialVersionUID = 4127766021437310985L;
	private JTree m_tree = null;
	private DefaultTreeModel m_model = null;
	private JTextField m_txtText = null;
	private JButton m_btnET = null;
	private JButton m_btnOU = null;
	private JButton m_btnNE = null;
	private JButton m_btnText = null;
	private JButton m_btnRemove = null;
	private JButton m_btnOK = null;
	private JButton m_btnCancel = null;
	
	/**
	 * Constructor !
	 */
	public CL_AssistantDialog(JDialog _owner)
	{
		super(_owner, CL_Translations.translateByID(70, CL_Application.m_sLang), true);
		setFont(FONT_ARIAL_PLAIN_13);
		
		// The root is set only by setEvaluationExpression, and addNode starts from that root.
		m_model = new DefaultTreeModel(null);
		// an operator shows as a branch even before it holds anything
		m_model.setAsksAllowsChildren(true);
		m_tree = new JTree(m_model);
		m_tree.setFont(FONT_ARIAL_PLAIN_13);
		JScrollPane scrTree = new JScrollPane(m_tree);
		scrTree.setPreferredSize(new Dimension(500, 300));
		this.getContentPane().add(scrTree);
		
		JPanel pnlAdd = new JPanel();
		pnlAdd.add(m_btnET = CL_AWT.createButton120(this, "ET"));
		pnlAdd.add(m_btnOU = CL_AWT.createButton120(this, "OU"));
		pnlAdd.add(m_btnNE = CL_AWT.createButton120(this, "NE"));
		pnlAdd.add(m_txtText = CL_AWT.createTextField500B16(""));
		pnlAdd.add(m_btnText = CL_AWT.createButton120(this, CL_Translations.translateByID(71, CL_Application.m_sLang)));
		this.getContentPane().add(pnlAdd, BorderLayout.NORTH);
		
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnRemove = CL_AWT.createButton120(this, CL_Translations.translateByID(72, CL_Application.m_sLang)));
		pnlButton.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(73, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(43, CL_Application.m_sLang)));
		this.getContentPane().add(pnlButton, BorderLayout.SOUTH);
		
		this.pack();
		setLocationRelativeTo(_owner);
	}
	
	/**
	 * Shows the expression as a tree !
	 */
	public void setEvaluationExpression(String _sEvaluationExpression)
	{
		// the criteria dialogs open the assistant only on an expression that passed controls
		m_model.setRoot(CL_ET_OU_NE.parse(_sEvaluationExpression));
		// Clears the parser's static text and position once the tree has been built.
		CL_ET_OU_NE.resetTraces();
		// getRowCount grows as rows are expanded, so the loop also opens nested operators further
		// down.
		for (int i = 0; i < m_tree.getRowCount(); i++)
			m_tree.expandRow(i);
	}
	
	// the tree written back as an expression
	private String getExpression(DefaultMutableTreeNode _node)
	{
		// A text leaf is written as it stands, '|' included. An operator is written with its
		// children: ET holding leaves a and b gives ET(a;b).
		if (!_node.getAllowsChildren())
			return _node.getUserObject().toString();
		
		String s = _node.getUserObject() + "(";
		
		for (int i = 0; i < _node.getChildCount(); i++)
			s += (i > 0 ? ";" : "") + getExpression((DefaultMutableTreeNode)_node.getChildAt(i));
		return s + ")";
	}
	
	// adds the node under the selected operator, or under the root when nothing is selected
	private void addNode(DefaultMutableTreeNode _node)
	{
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)m_model.getRoot();
		
		if (m_tree.getSelectionPath() != null)
			parent = (DefaultMutableTreeNode)m_tree.getSelectionPath().getLastPathComponent();
		
		// A selected text leaf cannot take children, so the click is ignored instead of falling
		// back to the root.
		if (parent.getAllowsChildren())
		{
			// The node is appended last, so children keep the order in which they were added,
			// which is the order getExpression writes them back.
			m_model.insertNodeInto(_node, parent, parent.getChildCount());
			// Expanding the parent shows the new node at once.
			m_tree.expandPath(new TreePath(parent.getPath()));
		}
	}
	
	/**
	 * Events !
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnET || e.getSource() == m_btnOU || e.getSource() == m_btnNE)
			addNode(new DefaultMutableTreeNode(((JButton)e.getSource()).getText(), true));
		else if (e.getSource() == m_btnText && !m_txtText.getText().trim().equals(""))
			addNode(new DefaultMutableTreeNode(m_txtText.getText().trim(), false));
		else if (e.getSource() == m_btnRemove)
		{
			// the root stays: it is the whole expression
			if (m_tree.getSelectionPath() != null && m_tree.getSelectionPath().getPathCount() > 1)
				m_model.removeNodeFromParent((DefaultMutableTreeNode)m_tree.getSelectionPath().getLastPathComponent());
		}
		else if (e.getSource() == m_btnOK)
		{
			String sExpression = getExpression((DefaultMutableTreeNode)m_model.getRoot());
			
			// Any owner that is not the add dialog is treated as the update dialog.
			if (getOwner() instanceof CL_CriteriaAddDialog)
				((CL_CriteriaAddDialog)getOwner()).setEvaluationExpression(sExpression);
			else
				((CL_CriteriaUpdateDialog)getOwner()).setEvaluationExpression(sExpression);
			setVisible(false);
		}
		else if (e.getSource() == m_btnCancel)
			setVisible(false);
	}
}
