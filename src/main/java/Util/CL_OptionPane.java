/*
 * Wraps JOptionPane dialogs so the message is a JLabel from the caller, keeping that label's font;
 * the input dialog places a new text field under it.
 */
package Util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

	/**
	 * JOptionPane's dialogs with a JLabel as message !
	 */
public class CL_OptionPane
{
	/**
	 * Returns the text typed, or null when cancelled !
	 */
	public static String showInputDialog(Component _parent,String _sMessage,JLabel _label,String _sText,int _iColumns)
	{
		// The caller's label is reused, so whatever text it held is replaced by this message.
		_label.setText(_sMessage);
		JTextField txt=new JTextField(_sText,_iColumns);
		
		// Only OK returns the text, even when empty; Cancel or closing the window gives null.
		if (JOptionPane.showConfirmDialog(_parent,new Object[]{_label,txt},"CVSelector",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.OK_OPTION)
			return txt.getText();
		return null;
	}
	
	public static void showMessageDialog(Component _parent,JLabel _label,String _sTitle,int _iType)
	{
		JOptionPane.showMessageDialog(_parent,_label,_sTitle,_iType);
	}
	
	public static int showConfirmDialog(Component _parent,JLabel _label,String _sTitle,int _iOptionType)
	{
		return JOptionPane.showConfirmDialog(_parent,_label,_sTitle,_iOptionType);
	}
}
