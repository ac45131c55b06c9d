/*
 * Builds Swing labels, text fields, buttons, menus, menu items, a combo box and a masked field,
 * each set to one of the program's fonts. Most of them also get a fixed preferred size through
 * size, which sets the width asked for and a height of 25 pixels. size hands back the same
 * component, so creating and sizing fit in one expression.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

	/**
	 * Swing components of the program's sizes and fonts: the number is the width in pixels !
	 */
public class CL_AWT implements CL_Constants
{
	/**
	 * Generic on the component type, so callers get back a JLabel, JButton and so on without a
	 * cast; only the preferred size is set, and the layout may still give another size.
	 */
	private static <T extends JComponent> T size(T _component,int _iWidth)
	{
		_component.setPreferredSize(new Dimension(_iWidth,25));
		return _component;
	}
	
	public static JLabel createLabel(String _sText)
	{
		JLabel label=new JLabel(_sText);
		label.setFont(FONT_ARIAL_PLAIN_13);
		return label;
	}
	
	public static JLabel createLabel120(String _sText)
	{
		return size(createLabel(_sText),120);
	}
	
	public static JLabel createLabel200(String _sText)
	{
		return size(createLabel(_sText),200);
	}
	
	public static JLabel createLabel400(String _sText)
	{
		return size(createLabel(_sText),400);
	}
	
	public static JTextField createTextField500B16(String _sText)
	{
		JTextField txt=size(new JTextField(_sText),500);
		txt.setFont(FONT_ARIAL_BOLD_16);
		return txt;
	}
	
	public static JButton createButton120(ActionListener _listener,String _sText)
	{
		JButton button=size(new JButton(_sText),120);
		button.setFont(FONT_ARIAL_PLAIN_12);
		button.addActionListener(_listener);
		return button;
	}
	
	public static JMenu createMenu12(String _sText)
	{
		JMenu menu=new JMenu(_sText);
		menu.setFont(FONT_ARIAL_PLAIN_12);
		return menu;
	}
	
	public static JMenuItem createMenuItem12(JMenu _menu,Action _action)
	{
		// JMenu.add(Action) builds the menu item from the action, so its text and enabled state
		// follow the action; only the font is set here, on the item it returns.
		JMenuItem item=_menu.add(_action);
		item.setFont(FONT_ARIAL_PLAIN_12);
		return item;
	}
	
	public static JComboBox<String> createCombo400()
	{
		JComboBox<String> combo=size(new JComboBox<String>(),400);
		combo.setFont(FONT_ARIAL_PLAIN_13);
		return combo;
	}
	
	/**
	 * A field that takes only what the mask allows, such as "##/##/####" !
	 */
	public static JFormattedTextField createFormattedTextField200(String _sMask)
	{
		JFormattedTextField tff=null;
		
		try
		{
			// MaskFormatter throws ParseException for a mask it cannot read; it is rethrown
			// unchecked, so tff is never null past this block and callers need no checked
			// handling.
			tff=new JFormattedTextField(new MaskFormatter(_sMask));
		}
		catch (ParseException e)
		{
			throw new IllegalArgumentException(e);
		}
		tff.setFont(FONT_ARIAL_PLAIN_13);
		return size(tff,200);
	}
}
