/*
 * Reads the saved language and look and feel, then builds and shows the main window and starts a
 * background upgrade check. The window is kept in the static m_controller, which the upgrade
 * thread uses as the parent of its dialogs.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import Upgrade.CL_AutomaticUpgradeThread;

import javax.swing.UIManager;

	/**
	 * The start: saved language and look and feel, then the main window !
	 */
public class CL_Application
{
	public static String        m_sLang     ="EN";
	public static CL_Controller m_controller=null;
	
	public CL_Controller getController()
	{
		return m_controller;
	}
	
	public static void main(String[] args)
	{
		m_sLang=CL_Parameters.get("LANG");
		
		// With no saved LANG, CL_Parameters.get returns "", so the program falls back to English.
		if (m_sLang.equals(""))
			m_sLang="EN";
		
		String sStyle=CL_Parameters.get("STYLE");
		
		if (!sStyle.equals(""))
			try
			{
				UIManager.setLookAndFeel(sStyle);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
		m_controller=new CL_Controller(new CL_Application());
		m_controller.setVisible(true);
		
		// This is the automatic mode, so the check stays silent unless a newer version is found.
		new CL_AutomaticUpgradeThread(true);
	}
}
