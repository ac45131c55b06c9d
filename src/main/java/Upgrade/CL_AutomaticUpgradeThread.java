/*
 * Checks for a newer version on a thread of its own, started by the constructor. run() downloads
 * the upgrade file to PATH_UPGRADE, takes its first line as the latest version and compares it
 * with VERSION. When the version is newer, it offers to open the downloads page in the browser.
 * The automatic check shows nothing on failure or when up to date, while a manual check reports
 * both cases.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;

import java.awt.Desktop;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

	/**
	 * Downloads the upgrade file, reads the latest version from its first line and compares it
	 * with VERSION. The system property URL_UPGRADE, when set, replaces the vendor's address !
	 */
public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants
{
	// true: the check at start, which stays silent unless a newer version exists
	private boolean m_isAutomatic = false;
	
	public CL_AutomaticUpgradeThread(boolean _isAutomatic)
	{
		m_isAutomatic = _isAutomatic;
		// Starting here means that creating the object is enough to run the check.
		start();
	}
	
	// true when the version is later than VERSION, compared part by part
	private static boolean isNewer(String _sVersion)
	{
		String[] sNew = _sVersion.split("\\.");
		String[] sOld = VERSION.split("\\.");
		
		// Missing parts count as 0, so 1.2 equals 1.2.0. Parts compare as numbers, so 1.10 is
		// newer than 1.9: 10 > 9 on the second part.
		for (int i = 0; i < Math.max(sNew.length, sOld.length); i++)
		{
			int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
			int iOld = i < sOld.length ? Integer.parseInt(sOld[i]) : 0;
			
			if (iNew != iOld)
				return iNew > iOld;
		}
		return false;
	}
	
	private void message(int _iID, int _iType)
	{
		// Dialogs use the main window from CL_Application.m_controller as their parent.
		CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(_iID, CL_Application.m_sLang)), SOFTWARE, _iType);
	}
	
	@Override
	public void run()
	{
		String sVersion = null;
		boolean isNewer = false;
		
		try
		{
			URLConnection connection = new URI(System.getProperty("URL_UPGRADE", URL_UPGRADE)).toURL().openConnection();
			// Each timeout is 10000 ms, so an unreachable server ends the check after about ten
			// seconds per step.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			
			File file = new File(PATH_UPGRADE);
			// The folder is created first so that the copy can write the file.
			file.getParentFile().mkdirs();
			
			try (InputStream is = connection.getInputStream())
			{
				Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// An empty file makes get(0) throw, and a non-numeric part makes isNewer throw. Both
			// land in the catch below, like a network failure.
			sVersion = Files.readAllLines(file.toPath()).get(0).trim();
			isNewer = isNewer(sVersion);
		}
		catch (Exception e)
		{
			if (!m_isAutomatic)
				message(81, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (isNewer)
		{
			// The browser opens only after Yes, and only when the desktop supports browsing. The
			// page address ends with the language code.
			if (CL_OptionPane.showConfirmDialog(CL_Application.m_controller,
			                                    CL_AWT.createLabel(CL_Translations.translateByID(83, CL_Application.m_sLang) + " " + sVersion + ". " + CL_Translations.translateByID(84, CL_Application.m_sLang)),
			                                    SOFTWARE,
			                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				try
				{
					Desktop.getDesktop().browse(new URI(URL_DOWNLOADS + CL_Application.m_sLang));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		}
		else if (!m_isAutomatic)
			message(82, JOptionPane.INFORMATION_MESSAGE);
	}
}
