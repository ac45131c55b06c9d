/*
 * Sets up a caller's chooser as a save dialog with the given filters, title, button text and
 * proposed file, shows it, and gives back the file chosen or null.
 */
package Util;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class CL_OptionSavePane
{
	/**
	 * The save chooser with these filters; returns the chosen file, or null !
	 */
	public static File showSaveDialogFileWithFilters(Component _parent,JFileChooser _chooser,ArrayList<CL_Filter> _alFilters,String _sTitle,String _sApprove,File _file)
	{
		for (int i=0; i<_alFilters.size(); i++)
			_chooser.addChoosableFileFilter(_alFilters.get(i));
		
		// The first filter becomes the selected one; an empty list leaves the chooser's current
		// filter.
		if (_alFilters.size()>0)
			_chooser.setFileFilter(_alFilters.get(0));
		
		_chooser.setDialogTitle(_sTitle);
		_chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		_chooser.setSelectedFile(_file);
		
		// Any answer but approve, such as cancel or closing, gives null.
		if (_chooser.showDialog(_parent,_sApprove)==JFileChooser.APPROVE_OPTION)
			return _chooser.getSelectedFile();
		return null;
	}
}
