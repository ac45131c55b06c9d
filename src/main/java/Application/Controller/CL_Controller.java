/*
 * Main window that lets the user pick a group of text criteria, tick which of them apply, set a
 * date range and build an HTML report of files in the selected folders whose extracted text meets
 * every ticked criterion. Menus and both toolbars share the FileAction objects, whose
 * actionPerformed picks its job by comparing labels. refreshCriteria fills table row i from
 * element i of m_arlCriteria, and every write-back of checkbox states relies on that pairing. The
 * report is built on a ThreadCalc worker using Apache Tika and CL_ET_OU_NE, and clearing m_isAlive
 * stops it early. Date fields and the save directory persist through CL_Parameters.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Criteria;
import Application.Model.CL_CriteriaGroups;
import Application.Model.CL_Parameters;
import Application.Model.CL_Paths;
import Application.Model.CL_Translations;
import Application.View.CL_StatusBar;

import Bean.CL_BeanCriteria;
import Bean.CL_BeanCriteriaGroup;
import Bean.CL_BeanPath;

import Constants.CL_Constants;

import Criteria.CL_CriteriaAddDialog;
import Criteria.CL_CriteriaUpdateDialog;

import CriteriaGroups.CL_CriteriaGroupDeleteDialog;

import ET_OU_NE.CL_ET_OU_NE;

import Help.CL_AboutDialog;

import Licence.CL_RegistryUser;

import Options.CL_StyleLangDialog;

import Paths.CL_PathsDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_File;
import Util.CL_Filter;
import Util.CL_ListOfFiles;
import Util.CL_OptionPane;
import Util.CL_OptionSavePane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.tika.Tika;

/**
 * The fonts and date formats used unqualified below, such as FONT_ARIAL_PLAIN_13 and
 * DATEFORMATddMMyyyy, come from CL_Constants, which this frame implements.
 */
public class CL_Controller extends JFrame implements CL_Constants
{
	private static final long serialVersionUID = -2482392353143829231L;
	/**
	 * Top toolbar; m_toolbar2 is a second, vertical toolbar beside the criteria table holding
	 * several of the same actions, so one setEnabled call on an action updates its menu item and
	 * both buttons.
	 */
	private JToolBar m_toolbar =new JToolBar();
	private JToolBar m_toolbar2=new JToolBar();
	
	//============= menu ====================
	private JMenu    m_mnuFile   =null;
	private JMenu    m_mnuReport =null;
	private JMenu    m_mnuModel  =null;
	private JMenu    m_mnuHelp   =null;
	private JMenu    m_mnuOptions=null;
	
	private JMenuBar m_menuBar   =new JMenuBar();
	
	/**
	 * Each action is built once in the constructor and bound to a menu item and up to two toolbar
	 * buttons; its label is also the key FileAction.actionPerformed uses to decide what to do.
	 */
	private FileAction m_actSaveReport   =null;
	private FileAction m_actPrintReport  =null;
	private FileAction m_actQuit         =null;
	private FileAction m_actMakeReport   =null;
	private FileAction m_actPaths        =null;
	private FileAction m_actAbout        =null;
	private FileAction m_actLang         =null;
	private FileAction m_actBuy          =null;
	private FileAction m_actHelp         =null;
	private FileAction m_actLastVersion  =null;
	
	private FileAction m_actAddModel     =null;
	private FileAction m_actDeleteModel  =null;
	
	private FileAction m_actAddCriteria     =null;
	private FileAction m_actUpdateCriteria  =null;
	
	private FileAction m_actStopReport  =null;
	
	private CL_AboutDialog                  m_dlgAbout              =null;
	private CL_StyleLangDialog              m_dlgLang               =null;
	private CL_PathsDialog                  m_dlgPaths              =null;
	private CL_CriteriaGroupDeleteDialog    m_dlgCriteriaGroupDelete=null;
	private CL_CriteriaAddDialog            m_dlgCriteriaAdd        =null;
	private CL_CriteriaUpdateDialog         m_dlgCriteriaUpdate     =null;
	
	/**
	 * Only used to obtain the controller window that serves as parent for input, save and error
	 * dialogs.
	 */
	private CL_Application  m_theApp      =null;
	
	public  JEditorPane                     m_edtReport           =null;
	
	public  JList<String>                   m_lstCriteria         =null;

	public  JButton                         m_btnSelect           =null;
	
	public  JFormattedTextField             m_tffDateOfStart      =null;
	public  JFormattedTextField             m_tffDateOfEnd        =null;
	
	public  CL_StatusBar                    m_status              =null;
	
	/**
	 * Folder proposed by the save dialog; it keeps its trailing separator so that
	 * m_sDirectory+fileNameOUT forms a full path, and it is stored under DIRECTORY after each
	 * chosen save file.
	 */
	public  String                          m_sDirectory          =null;
	public  boolean                         m_isRunning           =false;
	/**
	 * Name proposed in the save dialog; the window title uses it once, at construction, so saving
	 * under another name does not change the title.
	 */
	public  String                          fileNameOUT           ="noname.html";
	
	private JComboBox<String>               m_cboCriteriaGroups   =null;
	private JTable                          m_tabCriteria         =null;
	private DefaultTableModel               m_modCriteria         =null;
	/**
	 * Three table headers: an empty one over the checkboxes, a translated one over the criterion
	 * text and an empty one over the delete buttons.
	 */
	private String[]                        m_sColumns            =null;
	/**
	 * Two values per row (ticked flag, criterion text), refilled from the table before each
	 * write-back or evaluation; refreshCriteria sizes it, and the loops index it by table row, so
	 * it must have at least as many rows as the table.
	 */
	private Object[][]                      m_oCriteria           =null;
	/**
	 * Volatile because the Stop action clears it on the event thread while ThreadCalc reads it in
	 * its loops; the worker sets it to true just before its folder loop.
	 */
	private volatile boolean                m_isAlive             =false;
	private ArrayList<CL_BeanCriteriaGroup> m_arlCriteriaGroups   =null;
	/**
	 * Criteria of the group shown in the combo, in table-row order; IDs, texts and group IDs for
	 * write-backs are taken from here, not from the table.
	 */
	private ArrayList<CL_BeanCriteria>      m_arlCriteria         =null;
	/**
	 * Makes the unlicensed notice in ThreadCalc appear only on the first report of a session.
	 */
	private boolean                         m_isOnlyOnce          =true;
	
	public CL_Controller(CL_Application _theApp)
	{

		// The headers are built here because refreshCriteria, run at the end of the constructor,
		// passes them to the table model.
		m_sColumns=new String[]{"",CL_Translations.translateByID(50,CL_Application.m_sLang),""};
		
		this.setFont(FONT_ARIAL_PLAIN_13);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/cvselector.gif"));

		this.addWindowListener(new WindowHandler());
		
        this.setTitle("CVSelector : "+this.fileNameOUT);
        
        m_theApp=_theApp;
        
		// Each dialog is created once with this frame as owner and reused; FileAction only
		// reinitializes and shows it.
		m_dlgAbout              =new CL_AboutDialog(this);
		m_dlgLang               =new CL_StyleLangDialog(this);
		m_dlgPaths              =new CL_PathsDialog(this);		
		m_dlgCriteriaGroupDelete=new CL_CriteriaGroupDeleteDialog(this);
		m_dlgCriteriaAdd        =new CL_CriteriaAddDialog(this);
		m_dlgCriteriaUpdate     =new CL_CriteriaUpdateDialog(this);

		this.setJMenuBar(m_menuBar);

		m_mnuFile   =CL_AWT.createMenu12(CL_Translations.translateByID(32, CL_Application.m_sLang));
		m_mnuReport =CL_AWT.createMenu12(CL_Translations.translateByID(41, CL_Application.m_sLang));
		m_mnuModel  =CL_AWT.createMenu12(CL_Translations.translateByID(36, CL_Application.m_sLang));
		m_mnuHelp   =CL_AWT.createMenu12(CL_Translations.translateByID( 4, CL_Application.m_sLang));
		m_mnuOptions=CL_AWT.createMenu12(CL_Translations.translateByID( 5, CL_Application.m_sLang));

		m_menuBar.add(m_mnuFile);
		m_menuBar.add(m_mnuModel);
		m_menuBar.add(m_mnuReport);
		m_menuBar.add(m_mnuOptions);
		m_menuBar.add(m_mnuHelp);

		// Label and tooltip use the same translation, and the null keystroke means no accelerator
		// is set.
		m_actBuy=new FileAction(CL_Translations.translateByID(69, CL_Application.m_sLang),null, CL_Translations.translateByID(69, CL_Application.m_sLang));
		m_actBuy.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/buy.png")); 

		m_actAbout=new FileAction(CL_Translations.translateByID(2, CL_Application.m_sLang),null, CL_Translations.translateByID(2, CL_Application.m_sLang));
		m_actAbout.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/about.png")); 

		m_actHelp=new FileAction(CL_Translations.translateByID(4, CL_Application.m_sLang),null, CL_Translations.translateByID(4, CL_Application.m_sLang));
		m_actHelp.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/help.png"));

		m_actLang=new FileAction(CL_Translations.translateByID(19, CL_Application.m_sLang),null, CL_Translations.translateByID(19, CL_Application.m_sLang));
		m_actLang.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/style.png"));  

		// Unlike the others, this action shows text 20 as its tooltip while text 3 is its label
		// and dispatch key.
		m_actLastVersion=new FileAction(CL_Translations.translateByID(3, CL_Application.m_sLang),null, CL_Translations.translateByID(20, CL_Application.m_sLang));
		m_actLastVersion.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/download.png"));
		
		m_actSaveReport=new FileAction(CL_Translations.translateByID(30, CL_Application.m_sLang),null, CL_Translations.translateByID(30, CL_Application.m_sLang));
		m_actSaveReport.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/save.png"));
		
		m_actPrintReport=new FileAction(CL_Translations.translateByID(40, CL_Application.m_sLang),null, CL_Translations.translateByID(40, CL_Application.m_sLang));
		m_actPrintReport.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/print.png"));
		
		m_actQuit=new FileAction(CL_Translations.translateByID(29, CL_Application.m_sLang),null, CL_Translations.translateByID(29, CL_Application.m_sLang));
		m_actQuit.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/exit.png"));
		
		m_actPaths=new FileAction(CL_Translations.translateByID(9, CL_Application.m_sLang),null, CL_Translations.translateByID(9, CL_Application.m_sLang));
		m_actPaths.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/paths.png"));
		
		m_actMakeReport=new FileAction(CL_Translations.translateByID(6, CL_Application.m_sLang),null, CL_Translations.translateByID(6, CL_Application.m_sLang));
		m_actMakeReport.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/select.png"));
		
		m_actAddModel=new FileAction(CL_Translations.translateByID(46, CL_Application.m_sLang),null, CL_Translations.translateByID(46, CL_Application.m_sLang));
		m_actAddModel.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/add.png"));
		
		m_actDeleteModel=new FileAction(CL_Translations.translateByID(47, CL_Application.m_sLang),null, CL_Translations.translateByID(47, CL_Application.m_sLang));
		m_actDeleteModel.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/delete.png"));
		
		m_actAddCriteria=new FileAction(CL_Translations.translateByID(1, CL_Application.m_sLang),null, CL_Translations.translateByID(1, CL_Application.m_sLang));
		m_actAddCriteria.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/plus.png"));		
		
		m_actUpdateCriteria=new FileAction(CL_Translations.translateByID(58, CL_Application.m_sLang),null, CL_Translations.translateByID(58, CL_Application.m_sLang));
		m_actUpdateCriteria.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/edit.png"));		
		
		m_actStopReport=new FileAction(CL_Translations.translateByID(62, CL_Application.m_sLang),null, CL_Translations.translateByID(62, CL_Application.m_sLang));
		m_actStopReport.putValue(Action.SMALL_ICON,new ImageIcon(CL_Path.getDefault()+"Images/stop.png"));	
		
		CL_AWT.createMenuItem12(m_mnuFile,m_actSaveReport);
		CL_AWT.createMenuItem12(m_mnuFile,m_actPrintReport);
		m_mnuFile.addSeparator();
		CL_AWT.createMenuItem12(m_mnuFile,m_actQuit);
		CL_AWT.createMenuItem12(m_mnuModel,m_actAddModel);
		CL_AWT.createMenuItem12(m_mnuModel,m_actDeleteModel);
		m_mnuModel.addSeparator();
		CL_AWT.createMenuItem12(m_mnuModel,m_actAddCriteria);
		CL_AWT.createMenuItem12(m_mnuModel,m_actUpdateCriteria);
		CL_AWT.createMenuItem12(m_mnuReport,m_actPaths);
		m_mnuReport.addSeparator();
		CL_AWT.createMenuItem12(m_mnuReport,m_actMakeReport);
		CL_AWT.createMenuItem12(m_mnuReport,m_actStopReport);
		CL_AWT.createMenuItem12(m_mnuOptions,m_actLang);
		CL_AWT.createMenuItem12(m_mnuHelp,m_actLastVersion);
		m_mnuHelp.addSeparator();
		CL_AWT.createMenuItem12(m_mnuHelp,m_actHelp);
		CL_AWT.createMenuItem12(m_mnuHelp,m_actBuy);
		CL_AWT.createMenuItem12(m_mnuHelp,m_actAbout);

		// Buttons show only icons, since addToolBarButton clears their text; the tooltip set on
		// each action remains.
		addToolBarButton(m_actSaveReport);
		addToolBarButton(m_actPrintReport);
		m_toolbar.addSeparator();
		addToolBarButton(m_actAddModel);
		addToolBarButton(m_actDeleteModel);
		m_toolbar.addSeparator();
		addToolBarButton(m_actAddCriteria);
		addToolBarButton(m_actUpdateCriteria);
		m_toolbar.addSeparator();
		addToolBarButton(m_actMakeReport);
		addToolBarButton(m_actStopReport);
		m_toolbar.addSeparator();
		addToolBarButton(m_actPaths);
		m_toolbar.addSeparator();
		addToolBarButton(m_actHelp);

		m_toolbar.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.darkGray),
				BorderFactory.createEmptyBorder(2,2,4,2)));
		
				m_toolbar.setFloatable(false);
		this.getContentPane().add(m_toolbar, BorderLayout.NORTH);
		
		m_toolbar2.setFloatable(false);
		m_toolbar2.setOrientation(SwingConstants.VERTICAL);
		
		m_edtReport=new JEditorPane();
		m_edtReport.setContentType("text/html");
		m_edtReport.setEditable(false);
		
		// links in the report point to local files: open them with the system application
		m_edtReport.addHyperlinkListener(new HyperlinkListener(){
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
					try
					{
						Desktop.getDesktop().open(new File(e.getDescription().substring(e.getDescription().indexOf("file://")+7)));
					}
					catch (Exception _e)
					{
						_e.printStackTrace();
					}
			}});
		
		JScrollPane scrReport=new JScrollPane(m_edtReport);
		
		// Screens under 738 pixels high get a shorter report pane; the same threshold sizes the
		// criteria table and the frame below.
		if (Toolkit.getDefaultToolkit().getScreenSize().getHeight()<738)
	       scrReport.setPreferredSize(new Dimension(400,360));
		else
		   scrReport.setPreferredSize(new Dimension(400,400));
        
		JPanel pnlCriteria=new JPanel();
		
		final GridBagConstraints c=new GridBagConstraints();
		c.fill  =GridBagConstraints.NONE;
		c.anchor=GridBagConstraints.WEST;
		c.ipadx =3;
		c.ipady =3;
		
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=2;
		pnlCriteria.add(CL_AWT.createLabel400(CL_Translations.translateByID(28, CL_Application.m_sLang)),c);
		
		c.gridx=0;
		c.gridy=1;
		pnlCriteria.add((m_cboCriteriaGroups=CL_AWT.createCombo400()),c);
		
		// Combo item i is the name of group i in this list, so getSelectedIndex serves as an index
		// into m_arlCriteriaGroups.
		m_arlCriteriaGroups=CL_CriteriaGroups.selectAll();
		
		for (int i=0; i<m_arlCriteriaGroups.size();i++)
			m_cboCriteriaGroups.addItem(m_arlCriteriaGroups.get(i).getName()+"");
		
		pnlCriteria.add(m_cboCriteriaGroups);
		// The listener is added only after the first fill, while m_tabCriteria is still null;
		// filling the combo can select its first item, which would otherwise run this code too
		// early.
		m_cboCriteriaGroups.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// States are saved while m_arlCriteria still holds the previous group's rows;
				// refreshCriteria then loads the newly selected group, so swapping the two steps
				// would lose the ticks made in the previous group.
				for (int c=0; c<m_tabCriteria.getRowCount(); c++)
				{
					m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
					m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
							
					CL_BeanCriteria bc=new CL_BeanCriteria();
					bc.setID(m_arlCriteria.get(c).getID());
					// Only the ticked flag is taken from the table; ID, text and group come from
					// m_arlCriteria. toString then parseBoolean turns a Boolean or its text into
					// the flag, and anything other than "true" gives false.
					bc.setState(Boolean.parseBoolean(m_oCriteria[c][0].toString()));
					bc.setCriteria(m_arlCriteria.get(c).getCriteria());
					bc.setGroupID(m_arlCriteria.get(c).getGroupID());
									
					CL_Criteria.updateRecord(bc);
				}
				
				refreshCriteria();
			}});
		
		JPanel pnlCriteriaButtons=new JPanel();
		pnlCriteriaButtons.setLayout(new FlowLayout(FlowLayout.LEADING));
		
		m_modCriteria=new DefaultTableModel();
		
		m_tabCriteria=new JTable(m_modCriteria);
		m_tabCriteria.setFont(FONT_ARIAL_PLAIN_13);
		m_tabCriteria.setRowHeight(30);
		m_tabCriteria.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Single selection matters: the update action and the delete button both act on
		// getSelectedRow.
		m_tabCriteria.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scrCriteria=new JScrollPane(m_tabCriteria);
		if (Toolkit.getDefaultToolkit().getScreenSize().getHeight()<738)
			scrCriteria.setPreferredSize(new Dimension(360,280));
		else
			scrCriteria.setPreferredSize(new Dimension(360,460));
		
		pnlCriteriaButtons.add(scrCriteria);
		pnlCriteriaButtons.add(m_toolbar2);
		
		c.gridx=0;
		c.gridy=3;
		pnlCriteria.add(pnlCriteriaButtons,c);
		
		// The side toolbar repeats the group, criteria, report and path actions next to the table;
		// save, print and help stay on the top toolbar only.
		addToolBarButton2(m_actAddModel);
		addToolBarButton2(m_actDeleteModel);
		m_toolbar2.addSeparator();
		addToolBarButton2(m_actAddCriteria);
		addToolBarButton2(m_actUpdateCriteria);
		m_toolbar2.addSeparator();
		addToolBarButton2(m_actMakeReport);
		addToolBarButton2(m_actStopReport);
		m_toolbar2.addSeparator();
		addToolBarButton2(m_actPaths);
		
		c.gridx=0;
		c.gridy=5;
		JPanel pnlStart=new JPanel();
		pnlStart.add(CL_AWT.createLabel200(CL_Translations.translateByID(31, CL_Application.m_sLang)));
		// The mask takes two, two and four digits; an untouched field reads "  /  /    ", which
		// controls() treats as empty. Whether day or month comes first is decided by the
		// DATEFORMAT_IS_FR parameter, not by the mask.
		pnlStart.add((m_tffDateOfStart=CL_AWT.createFormattedTextField200("##/##/####")));
		pnlCriteria.add(pnlStart,c);
		
		c.gridx=0;
		c.gridy=6;
		JPanel pnlEnd=new JPanel();
		pnlEnd.add(CL_AWT.createLabel200(CL_Translations.translateByID(34, CL_Application.m_sLang)));
		pnlEnd.add((m_tffDateOfEnd=CL_AWT.createFormattedTextField200("##/##/####")));
		pnlCriteria.add(pnlEnd,c);
		
		// Report on the left, criteria on the right; the starting divider at 600 pixels matches
		// the minimum the resize listener enforces.
		final JSplitPane split=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,scrReport,pnlCriteria);
		split.setDividerLocation(600);
		split.setDividerSize(12);
		pnlCriteria.setMaximumSize(new Dimension(424,600));
		pnlCriteria.setMinimumSize(new Dimension(424,600));
		scrReport.setMaximumSize  (new Dimension(600,600));
		scrReport.setMinimumSize  (new Dimension(600,600));
		split.setOneTouchExpandable(true);
		
		// keep the report pane at least 600 pixels wide
		pnlCriteria.addComponentListener(new ComponentListener(){
			public void componentShown(ComponentEvent e)
			{			}
			public void componentResized(ComponentEvent e)
			{
				if (split.getDividerLocation()<600)
				   split.setDividerLocation(600);
			}
			public void componentMoved(ComponentEvent e)
			{	}
			public void componentHidden(ComponentEvent e)
			{	}
		});
		
		this.getContentPane().add(split, BorderLayout.CENTER);
		
		m_status=new CL_StatusBar();
		this.getContentPane().add(m_status, BorderLayout.SOUTH);
		
		// An empty stored directory falls back to the user's home folder plus a separator, the
		// same trailing-separator form the save action stores.
		m_sDirectory=CL_Parameters.get("DIRECTORY");
		
		if (m_sDirectory.equals(""))
			m_sDirectory=System.getProperty("user.home")+File.separator;
		
		restoreParameters();
		
		if (Toolkit.getDefaultToolkit().getScreenSize().getHeight()<738)
		   setSize(1024,560);
		else
		   setSize(1024,738);
		
		// refreshCriteria fills the table for the group shown in the combo; setMenusEnabled(true)
		// then enables everything except Stop, which is active only during a report.
		refreshCriteria();
		setMenusEnabled(true);
		
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		// The frame is left hidden and not resizable; showing it is up to the caller.
		this.setVisible(false);
		
	}
	
	class WindowHandler extends WindowAdapter
	{
		/**
		 * Closing the window does the same as the Quit action: stores both date fields, writes
		 * back each row's checkbox state, then ends the JVM.
		 */
		public void windowClosing(WindowEvent e)
		{

			saveParameters();
			
			// store the checkbox states of the table before leaving
			for (int c=0; c<m_tabCriteria.getRowCount(); c++)
			{
				m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
				m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
						
				CL_BeanCriteria bc=new CL_BeanCriteria();
				bc.setID(m_arlCriteria.get(c).getID());
				bc.setState(Boolean.parseBoolean(m_oCriteria[c][0].toString()));
				bc.setCriteria(m_arlCriteria.get(c).getCriteria());
				bc.setGroupID(m_arlCriteria.get(c).getGroupID());
								
				CL_Criteria.updateRecord(bc);
			}
			
			System.exit(0);
		}
	}
	
	/**
	 * Fills the two date fields from the DATEOFSTART and DATEOFEND parameters; saveParameters
	 * writes the same keys.
	 */
	private void restoreParameters()
	{
		m_tffDateOfStart.setText(CL_Parameters.get("DATEOFSTART"));
		m_tffDateOfEnd  .setText(CL_Parameters.get("DATEOFEND"));
	}
	
	private void saveParameters()
	{
		CL_Parameters.set("DATEOFSTART",m_tffDateOfStart.getText()+"");
		CL_Parameters.set("DATEOFEND",m_tffDateOfEnd.getText());	
	}
	
	/**
	 * JToolBar.add(Action) creates a button bound to the action, so its enabled state and tooltip
	 * follow the action; clearing the text leaves only the icon. addToolBarButton2 does the same
	 * for the side toolbar.
	 */
	private JButton addToolBarButton(Action _action)
	{
		JButton button=m_toolbar.add(_action);
		
		button.setBorder(BorderFactory.createRaisedBevelBorder());
		button.setText(null);
		button.setFont(FONT_ARIAL_PLAIN_13);
		
		return button;
	}
	
	private JButton addToolBarButton2(Action _action)
	{
		JButton button=m_toolbar2.add(_action);
		
		button.setBorder(BorderFactory.createRaisedBevelBorder());
		button.setText(null);
		button.setFont(FONT_ARIAL_PLAIN_13);
		
		return button;
	}
		
	public void refreshCriteria()
	{
	   // Resetting to an empty model first means that with no groups the table has zero rows but
	   // still three columns, so the column setup below always finds columns 0 to 2.
	   m_oCriteria=new Object[0][2];
	   m_modCriteria.setDataVector(m_oCriteria,m_sColumns);
	   
	   if (m_cboCriteriaGroups.getItemCount()>0)
	   {
		  // Loads the criteria of the group at the combo's selected index; the item count test
		  // above covers the empty combo.
		  m_arlCriteria=CL_Criteria.selectAllByGroupID(m_arlCriteriaGroups.get(m_cboCriteriaGroups.getSelectedIndex()).getID());

		  // Rows carry two values while m_sColumns names three columns; DefaultTableModel pads
		  // each row to the column count, so the button column holds null, which its renderer
		  // ignores.
		  m_oCriteria=new Object[m_arlCriteria.size()][2];
			
		  for (int i=0; i<m_arlCriteria.size(); i++)
		  {
			  m_oCriteria[i][0]=m_arlCriteria.get(i).getState();
			  m_oCriteria[i][1]=m_arlCriteria.get(i).getCriteria();
		  }
		  
		  m_modCriteria.setDataVector(m_oCriteria,m_sColumns);
	   }
	   
	   // setDataVector rebuilds the table's columns, so renderers, editors and widths have to be
	   // set again after every refresh.
	   TableColumn col0=m_tabCriteria.getColumnModel().getColumn(0);
	   col0.setCellRenderer(new MyCheckBoxRenderer());
	   col0.setCellEditor(new DefaultCellEditor(new JCheckBox()));
	   col0.setPreferredWidth(50);
	   
	   TableColumn col1=m_tabCriteria.getColumnModel().getColumn(1);
	   JTextField tf=new JTextField();
	   tf.setEnabled(false);
	   // A disabled text field as editor keeps the criterion text from being changed in the cell;
	   // changes go through the update dialog.
	   col1.setCellEditor(new DefaultCellEditor(tf));
	   col1.setPreferredWidth(250);
	   
	   TableColumn col2=m_tabCriteria.getColumnModel().getColumn(2);
	   col2.setCellRenderer(new myButtonRenderer());
	   col2.setCellEditor  (new myButtonEditor());
	   col2.setPreferredWidth(40);
	}
	
	/**
	 * One action class for every command: its label is kept in m_strName and compared in
	 * actionPerformed with the NAME of each stored action.
	 */
	public  class FileAction extends AbstractAction
	{
		private static final long serialVersionUID = -5401948103402060774L;
		
		private String m_strName=null;

		   FileAction(String _strName, String _strTooltip)
		   {
		      super(_strName);

		      m_strName=_strName;
		      
		      if (_strTooltip!=null)
		         putValue(SHORT_DESCRIPTION, _strTooltip);
		   }

		   /**
		    * This form adds an optional accelerator; every action built in this class passes null
		    * for it.
		    */
		   FileAction(String _strName, KeyStroke _keyStroke, String _strTooltip)
		   {
		      this(_strName,_strTooltip);

		      if (_keyStroke!=null)
		         putValue(ACCELERATOR_KEY, _keyStroke);
		      
		      if (_strTooltip!=null)
			         putValue(SHORT_DESCRIPTION, _strTooltip);
		   }

		   @Override
		   public void actionPerformed(ActionEvent e)
		   {
			   // Branches are tried in order and the first label match wins, so two actions whose
			   // translations were equal would both run the earliest matching branch.
			   if (m_strName.equals(m_actBuy.getValue(NAME)))
			   {
				   // Opens the purchase page in the default browser with the current language code
				   // as a query parameter; nothing happens when browsing is unsupported, and
				   // errors are only printed.
				   if( Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ) )
		        	  try
					  {
						  Desktop.getDesktop().browse( new URI ("https://www.software-shop.example/shareware-windows-macintosh-linux-solaris-cvselector/cvselector.aspx?LANGUAGE="+CL_Application.m_sLang));
					  }
					  catch (IOException e1)
					  {
						  e1.printStackTrace();
					  }
		              catch (URISyntaxException e1)
					  {
		            	  e1.printStackTrace();
					  }
				}
			   else if (m_strName.equals(m_actAddCriteria.getValue(NAME)))
			   {
				   // a criterion needs a group: ask for one first when none exists
				   if (CL_CriteriaGroups.countAll()==0)
				   {
					   // The entered name becomes the first group; the add dialog opens only when
					   // the name is non-empty and not already used, and a cancelled prompt
					   // returns null and does nothing.
					   String sCriteriaGroup=CL_OptionPane.showInputDialog(m_theApp.getController(),CL_Translations.translateByID(33, CL_Application.m_sLang),CL_AWT.createLabel(""),"",40);
				       
					   if (sCriteriaGroup!=null && !sCriteriaGroup.equals(""))
					   {
						   if (!CL_CriteriaGroups.exists(sCriteriaGroup))
						   {
							   CL_CriteriaGroups.addRecord(new CL_BeanCriteriaGroup(sCriteriaGroup));
					       
						       refreshCriteriaGroups();
						   
						       m_dlgCriteriaAdd.initialize();
						       m_dlgCriteriaAdd.setVisible(true);
						   }
						   else
						      CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang)), "CVSelector", JOptionPane.ERROR_MESSAGE);
					   }
				   }
				   else
				   {
					   m_dlgCriteriaAdd.initialize();
				       m_dlgCriteriaAdd.setVisible(true);
				   }
			   }
			   else if (m_strName.equals(m_actUpdateCriteria.getValue(NAME)))
			   {				
				   // Exactly one selected row is required; its index picks the criterion bean
				   // passed to the dialog, relying on rows matching m_arlCriteria.
				   if (m_tabCriteria.getSelectedRowCount()==1)
				   {
					   m_dlgCriteriaUpdate.initialize(m_arlCriteria.get(m_tabCriteria.getSelectedRow()));
				       m_dlgCriteriaUpdate.setVisible(true);
				   }
				   else
				      CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(60, CL_Application.m_sLang)), "CVSelector", JOptionPane.ERROR_MESSAGE);
			   }
			   else if (m_strName.equals(m_actAddModel.getValue(NAME)))
			   {
				   // Same prompt as in the add-criteria branch, without opening the add dialog
				   // afterwards; refreshCriteriaGroups rebuilds the combo so the new group
				   // appears.
				   String sCriteriaGroup=CL_OptionPane.showInputDialog(m_theApp.getController(),CL_Translations.translateByID(33, CL_Application.m_sLang),CL_AWT.createLabel(""),"",40);
			       
				   if (sCriteriaGroup!=null && !sCriteriaGroup.equals(""))
				   {
					   if (!CL_CriteriaGroups.exists(sCriteriaGroup))
					   {
						   CL_CriteriaGroups.addRecord(new CL_BeanCriteriaGroup(sCriteriaGroup));
				       
					       refreshCriteriaGroups();
					   }
					   else
					      CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang)), "CVSelector", JOptionPane.ERROR_MESSAGE);
				   }
			   }
			   else if (m_strName.equals(m_actDeleteModel.getValue(NAME)))
			   {
					   // The delete dialog reloads its contents before it is shown.
					   m_dlgCriteriaGroupDelete.refresh();
					   m_dlgCriteriaGroupDelete.setVisible(true);
			   }
			   else if (m_strName.equals(m_actPaths.getValue(NAME)))
			   {
				   m_dlgPaths.refreshPaths();
				   m_dlgPaths.setVisible(true);
			   }   
			   else if (m_strName.equals(m_actMakeReport.getValue(NAME)))
			   {
				   // The report starts only when controls() accepts both dates; ThreadCalc then
				   // runs off the event thread, so the window stays responsive and Stop can be
				   // pressed.
				   if (controls())
				   {
					   new ThreadCalc().start();
				   }
			   }
			   else if (m_strName.equals(m_actStopReport.getValue(NAME)))
			   {
				   // Clearing the flag makes ThreadCalc leave its file and folder loops at the
				   // next check; matches found so far still reach the report with the totals.
				   m_isAlive=false;				   
			   }
			   else if (m_strName.equals(m_actPrintReport.getValue(NAME)))
			   {
				  // Printing is skipped when the editor text is empty; print() opens the print
				  // dialog, and a PrinterException shows error text 25.
				  if (!m_edtReport.getText().equals(""))
					  try
					  {
						  m_edtReport.print();
					  }
					  catch (PrinterException e1)
					  {
						  e1.printStackTrace();
						  CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(25, CL_Application.m_sLang)), "CVSelector", JOptionPane.ERROR_MESSAGE);
					   }
			   }  	
			   else if (m_strName.equals(m_actQuit.getValue(NAME)))
			   {
				   // Same steps as windowClosing in WindowHandler: persist the dates, write back
				   // checkbox states, exit.
				   saveParameters();
				   
					for (int c=0; c<m_tabCriteria.getRowCount(); c++)
					{
						m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
						m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
								
						CL_BeanCriteria bc=new CL_BeanCriteria();
						bc.setID(m_arlCriteria.get(c).getID());
						bc.setState(Boolean.parseBoolean(m_oCriteria[c][0].toString()));
						bc.setCriteria(m_arlCriteria.get(c).getCriteria());
						bc.setGroupID(m_arlCriteria.get(c).getGroupID());
										
						CL_Criteria.updateRecord(bc);
					}
					
				   System.exit(0);
			   }
			   else if (m_strName.equals(m_actLastVersion.getValue(NAME)))
			   {
				   new CL_AutomaticUpgradeThread(false);
			   }
			   else if (m_strName.equals(m_actSaveReport.getValue(NAME)))
			   {
				   // Only one filter, for .html files, is offered.
				   ArrayList<CL_Filter> alFilters=new ArrayList<CL_Filter>();
				   
				   alFilters.add(new CL_Filter("html","html - Document Internet Explorer"));
					
				   File file=CL_OptionSavePane.showSaveDialogFileWithFilters(m_theApp.getController(),
						          new JFileChooser(),
				                  alFilters,
				                  CL_Translations.translateByID(35,CL_Application.m_sLang),
				                  CL_Translations.translateByID(37,CL_Application.m_sLang),
				                  new File(m_sDirectory+fileNameOUT));	
				   
				   // A cancelled dialog returns null and leaves everything unchanged; otherwise
				   // the folder part is kept with its trailing separator, so /home/u/out.html
				   // gives /home/u/.
				   if (file==null)
					  return;
				   else
					  m_sDirectory=file.getPath().substring(0,file.getPath().length()-file.getName().length());
				   
				   // When the name has no extension, ".html" is added before the overwrite check, and
				   // fileNameOUT follows so the next save proposes the same name.
				   if (CL_File.getExtension(file)==null)
					  file=new File(file.getPath()+".html");
				   
				   fileNameOUT=file.getName();
				   
				   CL_Parameters.set("DIRECTORY", m_sDirectory);
				  
				   // Anything but YES (NO, or the window closed) leaves the file untouched. The
				   // directory and name chosen above are already stored.
				   if (file.exists() && JOptionPane.YES_OPTION!=CL_OptionPane.showConfirmDialog(CL_Application.m_controller, 
							                                               CL_AWT.createLabel(file.getName()+" "+CL_Translations.translateByID(38, CL_Application.m_sLang)),
							                                               CL_Translations.translateByID(39, CL_Application.m_sLang),
							                                               JOptionPane.YES_NO_OPTION))  
					   return;
				   else
					   saveReport(file);				  
			   }
			   else if (m_strName.equals(m_actHelp.getValue(NAME)))
			   {
				   // Opens the online help in the default browser with the language code; as with
				   // the purchase page, errors are only printed.
				   if( Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
		        	  try
					  {
						  Desktop.getDesktop().browse( new URI ("https://help.software-shop.example/default.aspx?SOFTWARE=CV&LANGUAGE="+CL_Application.m_sLang));
					  }
		              catch (URISyntaxException e1)
					  {
		                   e1.printStackTrace();
					  }
					  catch (IOException e1)
					  {
						   e1.printStackTrace();
					  }	    
			   } 
			   else if (m_strName.equals(m_actAbout.getValue(NAME)))
			   {
				   // The about dialog is reinitialized and centred on the screen each time it
				   // opens.
				   m_dlgAbout.initialize();
				   m_dlgAbout.setLocationRelativeTo(null);
                   m_dlgAbout.setVisible(true);
			   }  
			   else if (m_strName.equals(m_actLang.getValue(NAME)))
			   {
				   m_dlgLang.setLocationRelativeTo(null);
				   m_dlgLang.setVisible(true);
		       }  
		   }
	}
	
	public void refreshCriteriaGroups()
	{
		// Clearing and refilling the combo changes its selection, which runs the combo's listener:
		// checkbox states are written back and refreshCriteria reloads the table.
		// m_arlCriteriaGroups is reloaded before the first addItem so that listener reads the new
		// list.
		m_cboCriteriaGroups.removeAllItems();
		
        m_arlCriteriaGroups=CL_CriteriaGroups.selectAll();
		
		for (int i=0; i<m_arlCriteriaGroups.size();i++)
			m_cboCriteriaGroups.addItem(m_arlCriteriaGroups.get(i).getName()+"");	
	}
	
	public CL_PathsDialog getPathDialog()
	{
		return m_dlgPaths;
	}
	
	// checks both dates and marks the invalid ones in red
	private boolean controls()
	{
		boolean bOK    =true;
		// The flag is true only when the stored text reads "true" in any case; then
		// DATEFORMATddMMyyyy is used, otherwise, including a missing value, DATEFORMATMMddyyyy.
		boolean isDateFR=Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR"));
		
		// Both fields go back to white first, so a field corrected since the last attempt loses
		// its red mark.
		m_tffDateOfStart.setBackground(Color.WHITE);
		m_tffDateOfEnd.setBackground(Color.WHITE);
		
		// Only the untouched mask text counts as empty; a partly filled value such as "12/  /    "
		// passes this test and is left to the parser.
		if (m_tffDateOfStart.getText().equals("  /  /    "))
		{
			bOK=false;
		    m_tffDateOfStart.setBackground(Color.RED);
		}
	    else
	    {       	  
	      try
	      {
	    	  if (isDateFR)
	    	     DATEFORMATddMMyyyy.parse(m_tffDateOfStart.getText());
	    	  else
	    	     DATEFORMATMMddyyyy.parse(m_tffDateOfStart.getText());
	      }
	      catch (Exception e)
	      {
	    	  bOK=false;
	    	  m_tffDateOfStart.setBackground(Color.RED);
	      }
	    }
		
		// The end date is checked even when the start date failed, so every bad field gets marked;
		// the order of the two dates is not compared.
		if (m_tffDateOfEnd.getText().equals("  /  /    "))
		{
			bOK=false;
		    m_tffDateOfEnd.setBackground(Color.RED);
		}
	    else
	    {       	  
	      try
	      {
	    	  if (isDateFR)
	    	     DATEFORMATddMMyyyy.parse(m_tffDateOfEnd.getText());
	    	  else
	    	     DATEFORMATMMddyyyy.parse(m_tffDateOfEnd.getText());
	      }
	      catch (Exception e)
	      {
	    	  bOK=false;
	    	  m_tffDateOfEnd.setBackground(Color.RED);
	      }
	    }
		
		return bOK;
	}
	
	private void saveReport(File outFile)
	{
		// createNewFile does nothing for an existing file and FileOutputStream truncates it, so an
		// accepted overwrite replaces the whole content. The report is written as UTF-8, and any
		// IOException shows error text 24.
		OutputStreamWriter osw=null;
		FileOutputStream   fos=null;
		
		try
		{
		   outFile.createNewFile();
		   fos=new FileOutputStream(outFile);
           osw=new OutputStreamWriter(fos,"UTF-8");
	      
		   osw.write(m_edtReport.getText());
		   // flushed here, so that a failure to write the text is reported below
		   osw.flush();
		}
	    catch(IOException ex)
   	    {
		   JOptionPane.showMessageDialog(m_theApp.getController(),CL_Translations.translateByID(24,CL_Application.m_sLang),"CVSelector",JOptionPane.ERROR_MESSAGE);
	    }
	    finally
	    {
	       // The writer is closed first, then the stream as well; a second close causes no error.
	       if (osw!=null) try{ osw.close(); } catch(Exception ex){}
	           osw=null;
	       if (fos!=null) try{ fos.close(); } catch(Exception ex){}
	           fos=null;
	    }
	}
	
	// builds the HTML report of the files matching the checked criteria
	class ThreadCalc extends Thread
	{
		/**
		 * Order of work: licence limit and notice, paths check, controls disabled, header with the
		 * current time, range and ticked criteria, then one block per selected folder, the totals,
		 * and finally the editor text and re-enabled controls.
		 */
		@Override
		public void run()
		{
			// without a valid licence only the first 20 files of each folder are examined
			int iLimited=999999;
			
			// iLimited is compared with iCountAll, which counts visible regular files in one
			// folder; with the limit 20, the 21st file and later ones are counted but not opened.
			if (!CL_RegistryUser.isLicenceOK)
				iLimited=20;
			
			if (!CL_RegistryUser.isLicenceOK && m_isOnlyOnce)
			{
				 m_isOnlyOnce=false;

				 JOptionPane.showMessageDialog(m_theApp.getController(),
		                                       CL_Translations.translateByID(49, CL_Application.m_sLang),
		                                       "CVSelector",
		                                       JOptionPane.INFORMATION_MESSAGE);
			}
			
			// With no folder selected the paths dialog is shown; the folder list itself is read
			// later, at selectAllSelected.
			if (CL_Paths.countAllSelected()==0)
			{
				m_dlgPaths.refreshPaths();
       		    m_dlgPaths.setVisible(true);
			}
			
			// Disables the editing and report actions and enables Stop while the report is built;
			// setMenusEnabled(true) at the end restores them.
			setMenusEnabled(false);
			
			boolean isDateFR =Boolean.parseBoolean(CL_Parameters.get("DATEFORMAT_IS_FR"));
			
			// The whole report is built as one string and set into the editor only at the end, so
			// the pane keeps the previous report until then.
			String sReport="<html><body>";
			
			sReport+="<center><table border='1'>";
			sReport+="<tr><td align='center'><font face='Courier' size='6'>CVSelector</font><br />";
			
			if (isDateFR)
			   sReport+="<font face='Courier' color='gray' size='4'>("+DATEFORMATddMMyyyyHHmm.format(new java.util.Date())+")</font></td></tr>";
			else
			   sReport+="<font face='Courier' color='gray' size='4'>("+DATEFORMATMMddyyyyHHmm.format(new java.util.Date())+")</font></td></tr>";
			   
			sReport+="</table></center><br />";
			
			long lDateOfStart=0;
			long lDateOfEnd  =0;
			
			try
			{
				sReport+="<b><i><font face='Courier' color='brown' size='5'>["+m_tffDateOfStart.getText()+" - "+m_tffDateOfEnd.getText()+"]</i></b></font>";
				sReport+="<b><i><font face='Courier' color='brown' size='5'>";
				
				// Lists the text of each ticked row in brackets, e.g. "[a][b]" when rows a and b
				// are ticked.
				for (int c=0; c<m_tabCriteria.getRowCount(); c++)
				{
					m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
					m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
					
					if (Boolean.parseBoolean(m_oCriteria[c][0].toString()))
					   sReport+="["+m_oCriteria[c][1].toString()+"]";
				}
				
				sReport+="</font></i></b><br /><br />";
				
				// controls() has already parsed these fields; if parsing fails here anyway, the
				// empty catch leaves lDateOfEnd at 0, and the range test then excludes every file
				// with a modification time after the epoch.
				if (isDateFR)
				{
				   lDateOfStart=DATEFORMATddMMyyyy.parse(m_tffDateOfStart.getText()).getTime();
				   lDateOfEnd  =DATEFORMATddMMyyyy.parse(m_tffDateOfEnd.getText()).getTime();
				}
				else
			    {
				   lDateOfStart=DATEFORMATMMddyyyy.parse(m_tffDateOfStart.getText()).getTime();
				   lDateOfEnd  =DATEFORMATMMddyyyy.parse(m_tffDateOfEnd.getText()).getTime();
				}
				
				// the end day counts whole: up to the last millisecond before the next midnight
				java.util.Calendar calEnd=java.util.Calendar.getInstance();
				calEnd.setTimeInMillis(lDateOfEnd);
				calEnd.add(java.util.Calendar.DATE, 1);
				lDateOfEnd=calEnd.getTimeInMillis()-1;
			}
			catch (java.text.ParseException e1)
			{	}
			
			int iTotal   =0;
			int iTotalAll=0;
			
			m_isAlive=true;
			
			// Paths are read once per run; setMaximum makes the bar's range the folder count, and
			// setValueProgress(i+1) after each folder moves it to the number of folders done.
			ArrayList<CL_BeanPath> arlPaths=CL_Paths.selectAllSelected();
			
			m_status.m_progressbar.setMaximum(arlPaths.size());
			
			for (int i=0; i<arlPaths.size() && m_isAlive; i++)
			{
				// getIsSubDirectories, read from the paths dialog, chooses between a recursive
				// file list with a folder row under each match and the plain listing of the folder
				// itself.
				if (m_dlgPaths.getIsSubDirectories())
					sReport+="<b><font face='Courier' color='green' size='5'>*"+arlPaths.get(i).getPath()+"</font></b><br /><br /><table align='left' width='90%' border='0'>";
				else
				    sReport+="<b><font face='Courier' color='green' size='5'>*"+arlPaths.get(i).getPath()+"</font></b><br /><table align='left' width='90%' border='0'>";
				
				File[] files=null;
				
				if (m_dlgPaths.getIsSubDirectories())
				{
			       // CL_ListOfFiles keeps its list in static state; for each folder it is used in
			       // the order initialize, execute, getList.
			       CL_ListOfFiles.initialize();
			       CL_ListOfFiles.execute(new File(arlPaths.get(i).getPath()));
			       files=CL_ListOfFiles.getList();
				}
				else
				   files=new File(arlPaths.get(i).getPath()+File.separator).listFiles();
				
				// a folder that is gone or cannot be read lists no file
				if (files==null)
					files=new File[0];

				// iCount counts matches and iCountAll counts visible regular files in this folder;
				// both feed the per-folder line and the run totals.
				int iCount   =0;
				int iCountAll=0;
				
				String sReportSubDirectories=""; 
				boolean isContainingSubDirectories=false;
				
				if (!m_dlgPaths.getIsSubDirectories())
				{
				   for (int f=0; f<files.length && m_isAlive; f++)
				   {
					  m_status.incProgress();
					  
					  // Directories and hidden entries are skipped before the counter moves; for
					  // other files the pre-increment counts the file, and past the limit it is
					  // skipped but stays counted. With limit 20, the 25th visible file makes
					  // iCountAll 25 and is skipped.
					  if (!(files[f].isFile() && !files[f].isHidden()) || ++iCountAll>iLimited)
		                 continue;
				   
					  try
					  {
						 // Text is extracted before the date test, so each visible file within the
						 // limit is parsed even when its date then excludes it; a parse failure
						 // prints the trace and the file still counts in iCountAll.
						 Tika tika = new Tika();
						 String sDocument=tika.parseToString(files[f]);
						 
						 // Starts true, so with no ticked row every file in the date range
						 // matches.
						 boolean isContaining=true;
						 
						 if (files[f].lastModified()>=lDateOfStart && files[f].lastModified()<=lDateOfEnd)
						 {
						    for (int c=0; c<m_tabCriteria.getRowCount(); c++)
						    {
						       m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
						       m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
							
						       // resetTraces runs for every row, ticked or not. The document is
						       // lowercased while the criterion text is passed as it is, and &&
						       // skips evaluate for later rows once a ticked criterion has failed.
						       CL_ET_OU_NE.resetTraces();
							  
						       if (Boolean.parseBoolean(m_oCriteria[c][0].toString()))
						          isContaining=isContaining && CL_ET_OU_NE.evaluate(sDocument.toLowerCase(),m_oCriteria[c][1].toString());
						     }
					    
							if (isContaining)
							{
								iCount++;
								
								if (isDateFR)
								   sReport+="<tr><td><a href='file://"+files[f].getPath().replace("\\", "/").replace("'", "&#39;")+"'>"+files[f].getName()+"</a></td><td>"+giga(files[f].length()+"")+"</td><td>"+DATEFORMATddMMyyyyHHmm.format(new java.util.Date(files[f].lastModified()))+"</td></tr>";
								else
								   sReport+="<tr><td><a href='file://"+files[f].getPath().replace("\\", "/").replace("'", "&#39;")+"'>"+files[f].getName()+"</a></td><td>"+giga(files[f].length()+"")+"</td><td>"+DATEFORMATMMddyyyyHHmm.format(new java.util.Date(files[f].lastModified()))+"</td></tr>";
							}
						 }
					  }
					  catch (Exception ex)
					  {
						  ex.printStackTrace();
					  }			    
				    }
				}
				else
				{
				   for (int f=0; f<files.length && m_isAlive; f++)
				   {
					  // Both are reset per file, so each matching file adds its rows exactly once.
					  isContainingSubDirectories=false;
					  sReportSubDirectories="";
					  
					  m_status.incProgress();
					  
					  if (!(files[f].isFile() && !files[f].isHidden()) || ++iCountAll>iLimited)
		                 continue;
				   
					  try
					  {
						 Tika tika = new Tika();
						 String sDocument=tika.parseToString(files[f]);
						 
						 boolean isContaining=true;
						 
						 if (files[f].lastModified()>=lDateOfStart && files[f].lastModified()<=lDateOfEnd)
						 {
						    for (int c=0; c<m_tabCriteria.getRowCount(); c++)
						    {
						       m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
						       m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
							
						       CL_ET_OU_NE.resetTraces();
							  
						       if (Boolean.parseBoolean(m_oCriteria[c][0].toString()))
						          isContaining=isContaining && CL_ET_OU_NE.evaluate(sDocument.toLowerCase(),m_oCriteria[c][1].toString());
						     }
					    
							if (isContaining)
							{
								iCount++;
								
								if (isDateFR)
								{
								   isContainingSubDirectories=true;
								   sReportSubDirectories+="<tr><td><a href='file://"+files[f].getPath().replace("\\", "/").replace("'", "&#39;")+"'>"+files[f].getName()+"</a></td><td>"+giga(files[f].length()+"")+"</td><td>"+DATEFORMATddMMyyyyHHmm.format(new java.util.Date(files[f].lastModified()))+"</td></tr>";
								   // Second row: the file's folder, its path minus the name, e.g.
								   // /docs/cv/ for /docs/cv/a.pdf.
								   sReportSubDirectories+="<tr><td><font size='3' color='#FF8000'>" +files[f].getPath().substring(0,files[f].getPath().length()-files[f].getName().length())+"</font></td></tr>";
								}
								else
								{							  
								   isContainingSubDirectories=true;
								   sReportSubDirectories+="<tr><td><a href='file://"+files[f].getPath().replace("\\", "/").replace("'", "&#39;")+"'>"+files[f].getName()+"</a></td><td>"+giga(files[f].length()+"")+"</td><td>"+DATEFORMATMMddyyyyHHmm.format(new java.util.Date(files[f].lastModified()))+"</td></tr>";
								   sReportSubDirectories+="<tr><td><font size='3' color='#FF8000'>" +files[f].getPath().substring(0,files[f].getPath().length()-files[f].getName().length())+"</font></td></tr>";
								}
							}
						 }
					  }
					  catch (Exception ex)
					  {	
						  ex.printStackTrace();
					  }
					  
					  if (isContainingSubDirectories)
					     sReport+=sReportSubDirectories;
				    }
				}
				
				// Per-folder line, e.g. "3/40" followed by text 45 when 3 of 40 counted files
				// matched.
				sReport+="</table><p align='left'><i><font face='Courier' color='red' size='3'> "+iCount+"/"+iCountAll+" "+CL_Translations.translateByID(45,CL_Application.m_sLang)+"</font></i></p><br />";
			
				// Totals add up the per-folder counts, including a folder cut short by Stop.
				iTotal   =iCount   +iTotal;
				iTotalAll=iCountAll+iTotalAll;
				
				m_status.setValueProgress(i+1);
			 }
			
			sReport+="<p align='left'><i><font face='Courier' color='red' size='5'>"+iTotal+"/"+iTotalAll+" "+CL_Translations.translateByID(48,CL_Application.m_sLang)+"</font></i></p>";
			
 	        sReport+="<br /><center><i><font face='Courier' color='gray' size='4'>***** "+CL_Translations.translateByID(52,CL_Application.m_sLang)+" *****</font></i></center><br /></body></html>";
	
			// setText replaces the previous report; the controls are then re-enabled and Stop
			// disabled.
			m_edtReport.setText(sReport);
			
			setMenusEnabled(true);
		}
	}
	
	// keeps a single digit after the decimal point
	private String dec(float _s)
	{
		// Works on the float's string form and cuts without rounding: 1.536 gives "1.5", 12.99
		// gives "12.9", and 2.0 stays "2.0".
		String s=_s+"";
		
		if (s.indexOf(".")>0)
			if (s.substring(s.indexOf(".")).length()>2)
			    return s.substring(0,s.indexOf(".")+2);
		    else
		       return s;
		else
		    return s;
	}
	
	private String giga(String _sValue)
	{
		// Decimal units with thresholds just above each power of ten: 1536000 bytes gives 1.536
		// and then "1.5 Mo/MB"; 1001 bytes falls through to "1001.0o/B "; 0 gives "0 o/B".
		float f=Long.parseLong(_sValue);
		
		if (f>1000000000)
			return dec(f/1000000000)+" Go/GB";
		else if (f>1000001)
			    return dec(f/1000000)+" Mo/MB";
		     else
		       if (f>1001)
		          return dec(f/1000)+" Ko/KB";	     
		       else
		           if (f>0)
		              return f+"o/B ";
		           else
		              return "0 o/B";
	}
	
	/**
	 * Toggles the editing and report actions, the group combo and the table together; Stop always
	 * gets the opposite state, so it is active only while the others are off.
	 */
	private void setMenusEnabled(boolean _b)
	{
		m_actPaths      .setEnabled(_b);
		m_actMakeReport .setEnabled(_b);
		m_actStopReport .setEnabled(!_b);
		m_actSaveReport .setEnabled(_b);
		m_actPrintReport.setEnabled(_b);
		m_actAddCriteria.setEnabled(_b);
		m_actUpdateCriteria.setEnabled(_b);
		m_actAddModel.setEnabled(_b);
		m_actDeleteModel.setEnabled(_b);
		m_cboCriteriaGroups.setEnabled(_b);
		m_tabCriteria.setEnabled(_b);
	}
	
	/**
	 * One button with the minus icon is returned for every cell of column 2; the cell value is
	 * ignored.
	 */
	public class myButtonRenderer extends JButton implements TableCellRenderer
	{
	    private static final long serialVersionUID = 587683008967698419L;

	    public myButtonRenderer ()
	    {
			setText(null);
			setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/minus.png")));
			setFont(FONT_ARIAL_PLAIN_13);
	    }

	    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
	    {
	        return this;
	    }
	}
		
	// button in the table that deletes the selected criterion
	public class myButtonEditor extends AbstractCellEditor implements javax.swing.table.TableCellEditor 
    {	
        private static final long serialVersionUID = 5810009028124530524L;
		
	    private JButton button=null;
	
	    /**
	     * Clicking a cell in column 2 starts editing and shows this button; its listener then
	     * deletes the selected row's criterion after confirmation.
	     */
	    public myButtonEditor() 
		{
	    	button=new JButton();
		    button.setText(null);
		    button.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/minus.png")));
		    button.setFont(FONT_ARIAL_PLAIN_13);
		    
			button.setBorderPainted(false);
			
			button.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					// The confirmation quotes the selected row's criterion text, read from model
					// column 1.
					if (m_tabCriteria.getSelectedRowCount()>0)
						if(CL_OptionPane.showConfirmDialog(m_theApp.getController(), 
						                                   CL_AWT.createLabel(CL_Translations.translateByID(27, CL_Application.m_sLang)+" ("+m_tabCriteria.getModel().getValueAt(m_tabCriteria.getSelectedRow(),1).toString()+")"),
						                                   "CVSelector",
						                                   JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
						{
							// The record is deleted by the ID at the selected index of
							// m_arlCriteria; the loop then writes back each row's checkbox state,
							// and refreshCriteria reloads the group without it.
							CL_Criteria.deleteRecordByID(m_arlCriteria.get(m_tabCriteria.getSelectedRow()).getID());
							
							for (int c=0; c<m_tabCriteria.getRowCount(); c++)
							{
								m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
								m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
										
								CL_BeanCriteria bc=new CL_BeanCriteria();
								bc.setID(m_arlCriteria.get(c).getID());
								bc.setState(Boolean.parseBoolean(m_oCriteria[c][0].toString()));
								bc.setCriteria(m_arlCriteria.get(c).getCriteria());
								bc.setGroupID(m_arlCriteria.get(c).getGroupID());
												
								CL_Criteria.updateRecord(bc);
							}
							
							refreshCriteria();
						}
				}});
		}

	    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	    {	
	         return button;  
	    }

	    public Object getCellEditorValue() 
	    {
	      // The editor holds no value; false is what the table receives for the cell when editing
	      // stops.
	      return false;
	    }
    }
	
	/**
	 * Draws column 0 as a checkbox labelled "ET"; a null value is shown unchecked.
	 */
	public class MyCheckBoxRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = 8618176883417046299L;
		
		public MyCheckBoxRenderer()
		{
			super();
			this.setFont(FONT_ARIAL_BOLD_13);
			this.setText("ET");
		}
		
		public Component getTableCellRendererComponent(JTable _table, Object _value, boolean _isSelected, boolean _hasFocus, int _row, int _column)
		{
		    setSelected(_value!=null && (boolean)_value);
		     
		    return this;
		}
	}
	
	public void setCriteriaGroup(String _sCriteriaGroup)
	{
		// Changing the selection runs the combo's listener, which saves the current rows and loads
		// the chosen group.
		m_cboCriteriaGroups.setSelectedItem(_sCriteriaGroup);
	}
	
	public void addCriteria(String _sCriteria)
	{
		// Adds the criterion to the selected group, unticked, unless it is null, empty or already
		// present there; either way checkbox states are written back and the table reloaded. A
		// group must be selected, since its index is used to read m_arlCriteriaGroups.
		if (_sCriteria!=null && !_sCriteria.equals("") && !CL_Criteria.existsByCriteriaByGroupID(_sCriteria,m_arlCriteriaGroups.get(m_cboCriteriaGroups.getSelectedIndex()).getID()))
		{
			CL_BeanCriteria bc=new CL_BeanCriteria();
			bc.setCriteria(_sCriteria);
			bc.setState(false);
			bc.setGroupID(m_arlCriteriaGroups.get(m_cboCriteriaGroups.getSelectedIndex()).getID());
							
		    CL_Criteria.addRecord(bc);		
		}
				
		for (int c=0; c<m_tabCriteria.getRowCount(); c++)
		{
			m_oCriteria[c][0]=m_tabCriteria.getValueAt(c, 0);
			m_oCriteria[c][1]=m_tabCriteria.getValueAt(c, 1);
					
			CL_BeanCriteria bc=new CL_BeanCriteria();
			bc.setID(m_arlCriteria.get(c).getID());
			bc.setState(Boolean.parseBoolean(m_oCriteria[c][0].toString()));
			bc.setCriteria(m_arlCriteria.get(c).getCriteria());
			bc.setGroupID(m_arlCriteria.get(c).getGroupID());
							
			CL_Criteria.updateRecord(bc);
		}
		
		refreshCriteria();		
	}
	
}//*****************************************************END OF FILE*****************************************************************
