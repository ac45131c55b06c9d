/*
 * Shared constants that classes pick up by implementing this interface, as the criteria dialogs
 * do, which lets them use names such as FONT_ARIAL_PLAIN_13 without qualification. It holds the
 * product name and version strings, a family of ready-made fonts, reusable date formatters, web
 * addresses, an upgrade file path and a set of key names. Every field is implicitly public, static
 * and final, and each one is built once when the interface is first initialized.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants
{
	 //************************************************************* Constants Part
	 final static String VERSION = "2024.0.0";
	 final static String SOFTWARE = "CVSelector";
	 /**
	  * Prefix string that the key names below all begin with.
	  */
	 final static String PREFIX1 = "CV"; 
	 //************************************************************* Fonts Part
	 final static Font FONT_COURIER_PLAIN_8 = new Font("Courier", Font.PLAIN, 8); 
	 final static Font FONT_COURIER_PLAIN_11 = new Font("Courier", Font.PLAIN, 11); 
	 final static Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12); 
	 final static Font FONT_COURIER_PLAIN_14 = new Font("Courier", Font.PLAIN, 14); 
	 final static Font FONT_COURIER_PLAIN_16 = new Font("Courier", Font.PLAIN, 16); 
	 
	 /**
	  * The same plain and bold family at sizes from 8 to 62 points.
	  */
	 final static Font FONT_ARIAL_PLAIN_8 = new Font("Arial Unicode MS", Font.PLAIN, 8); 
	 final static Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11); 
	 final static Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12); 
	 final static Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13); 
	 final static Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16); 
	 final static Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62); 
	 
	 final static Font FONT_ARIAL_BOLD_8 = new Font("Arial Unicode MS", Font.BOLD, 8); 
	 final static Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11); 
	 final static Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12); 
	 final static Font FONT_ARIAL_BOLD_13 = new Font("Arial Unicode MS", Font.BOLD, 13); 
	 final static Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16); 
	 final static Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18); 
	 final static Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20); 
	 final static Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24); 
	 final static Font FONT_ARIAL_BOLD_32 = new Font("Arial Unicode MS", Font.BOLD, 32); 
	 
	 
	 
	 /**
	  * SimpleDateFormat instances are not synchronized, so these shared formatters must not be
	  * used by two threads at the same time; callers that need that should create their own
	  * copies.
	  */
	 final static DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	 final static DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	 final static DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	 final static DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	 /**
	  * Patterns whose names contain yyyyddMM put the day before the month after the year, unlike
	  * the yyyyMMdd variants, so the two families are not interchangeable when parsing.
	  */
	 final static DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	 final static DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	 final static DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	 final static DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	 final static DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	 final static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	 final static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	 final static DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	 final static DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	 final static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	 final static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");
	 
	 /**
	  * Most of these addresses end in an open query parameter, so callers append a value such as a
	  * language code. URL_INSTALL ends with "?", so callers append the whole query.
	  */
	 final static String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
	 final static String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
	 final static String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-cvselector/cvselector.aspx?LANGUAGE=";
	 final static String URL_INSTALL = "https://activation.vendor.example/install.aspx?";
	 final static String URL_SUPPORT = "https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";
	 final static String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE=CV&LANGUAGE=";

	 final static String URL_UPGRADE = "https://www.vendor.example/UPGRADE/cvselector.txt";
	 /**
	  * Local upgrade file location, resolved against CL_Path.getDefault() once at interface
	  * initialization, so later changes to that default are not reflected here.
	  */
	 final static String PATH_UPGRADE = CL_Path.getDefault() + "Upgrade/cvselector.txt";
	 
	 /**
	  * Fixed key names, each starting with the value of PREFIX1.
	  */
	 final static String KEY = "CVKEY";
	 final static String YEARKEY = "CVYEARKEY";
	 final static String OKKEY = "CVOKKEY";
	 final static String NAMEKEY = "CVNAMEKEY";
	 final static String LICENCEKEY = "CVLICENCEKEY";
	 final static String HTTPKEY = "CVHTTPKEY";
	 final static String DECLAREDKEY = "CVDECLAREDKEY";
	 final static String PIRATEKEY = "CVPIRATEKEY";
}
