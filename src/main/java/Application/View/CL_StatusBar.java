/*
 * Lays out a status panel: a translated label, a wide blank label used as a spacer, a 0–100
 * progress bar set through setValueProgress, and a small 0–10 bar that incProgress moves one step
 * per call, wrapping back to empty after it is full.
 */
package Application.View;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Util.CL_AWT;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

	/**
	 * Status bar with a progress bar and a small activity indicator !
	 */
public class CL_StatusBar extends JPanel
{
	private static final long serialVersionUID = -855652165993472150L;
	public JProgressBar m_progressbar = null;
	public JProgressBar m_progressbar2 = null;
	/**
	 * Step count of the small bar, kept here rather than read back from the bar so that the wrap
	 * test in incProgress can see the value 11.
	 */
	public int m_iValue = 0;
	
	public CL_StatusBar()
	{
		add(CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)));
		add(new JLabel("                                                                                              "));
		m_progressbar = new JProgressBar(JProgressBar.HORIZONTAL);
		m_progressbar.setMaximum(100);
		m_progressbar.setPreferredSize(new Dimension(200,15));
		add(m_progressbar); 
		m_progressbar2 = new JProgressBar(JProgressBar.HORIZONTAL);
		m_progressbar2.setMaximum(10);
		m_progressbar2.setPreferredSize(new Dimension(25,15));
		add(m_progressbar2); 
	}

	public void setValueProgress(int _iValue) 
	{
		// Values outside 0–100 are clamped by the bar's range model rather than rejected.
		m_progressbar.setValue(_iValue);
	}
	
	public void incProgress()
	{
		// With maximum 10 the count goes 1, 2, … 10, then 11 fails the test and becomes 0, so
		// repeated calls show the small bar filling and emptying in 11 states.
		m_iValue++;
		if(m_iValue>m_progressbar2.getMaximum())
			m_iValue = 0;
		m_progressbar2.setValue(m_iValue);
	}

}
