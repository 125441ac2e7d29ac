/*
 * Manages the activation state kept in a properties file and the checks behind it. getsettings and
 * writesettings read and rewrite one settings file, and the first read creates it with an empty
 * activation entry; writesettings expects the file to exist already. checkcdk accepts an entered
 * key when it equals a value derived from today's calendar fields. On success the host code from
 * gethostcode is stored as the activation value that gpagui.main compares against on later
 * launches.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.JOptionPane;

public class methods
{	
	static String gethostcode()	//Retrieves the host name of the computer and converts it to numbers
	{
		String code;
		try
		{
			String hostname = InetAddress.getLocalHost().getHostName();
			code = "";
			char[] ch = hostname.toCharArray();
			// Character codes multiply into a running product that starts at 7; each time it
			// passes 50000 its digits are appended and it restarts at 7, so host "aa" gives
			// 7*97=679, then 679*97=65863, and code "65863"; a final product that never passes
			// 50000 is not appended.
			int sum=7;
			for(int i = 0; i < ch.length; i++)
			{
				int temp = (int)ch[i];
				sum=sum*temp;
				if (sum>50000)
				{
					code = code + String.valueOf(sum);
					sum=7;
				}
			}
		}
		catch (UnknownHostException ex)
		{
			// The fixed fallback keeps the result non-null, and the input dialog puts its text in
			// an editable field so it can be copied.
			code="thereisnocode";
			JOptionPane.showInputDialog("Error in activation\n"
					+ "Please send the text below to Alex for further debugging.",
					"Cannot obtain hostname");
		}
		
		return code;
	}
	
	static boolean checkcdk(String cdkinput)
	{
		Calendar now=Calendar.getInstance();
		int date=now.get(Calendar.DATE);
		int month=now.get(Calendar.MONTH)+1;
		int year=now.get(Calendar.YEAR);
		int day=now.get(Calendar.DAY_OF_WEEK);
		
		long daycode=Math.round(((((Math.pow(date, day)*Math.pow(month,3))*Math.pow(year,2))/day)+year)*184); //The generated cdk depends on today's date
		// The key changes daily, since it combines day of month, month, year and weekday, and it
		// must match the lowercase hexadecimal text of that number exactly.
		String cdk=Long.toHexString(daycode);
		
		if (cdkinput.equals(cdk)) return true;
		return false;
	}
	
	static void makesettingfile() throws IOException
	{
		//Looking for the file
		File dir=new File("C:\\ProgramData\\GPACalculator");
		File file=new File("C:\\ProgramData\\GPACalculator\\settings.ini");
		
		//If it does not exist, create it
		dir.mkdir();
		file.createNewFile();
		
		//Open the file
		try (FileOutputStream output=new FileOutputStream(file))
		{
			try (FileInputStream input=new FileInputStream(file))
			{
				//Creates stream reading the file
				Properties config=new Properties();
				config.load(input);
				
				//Set default values
				config.setProperty("activation","");
				
				//Save the edited file
				config.store(output,"Settings");
			}
		}
	}
	
	static String getsettings(String value) throws IOException
	{
		//Open the file
		File file=new File("C:\\ProgramData\\GPACalculator\\settings.ini");
		// Creating the file first means a first call on a new machine finds an empty activation
		// entry and null for any other name, such as endtrialdate.
		if (!file.exists()) makesettingfile();
		FileInputStream input;
		input=new FileInputStream(file);
		
		//Creates stream reading the file
		Properties config=new Properties();
		config.load(input);
		
		// Returns null when the name is absent.
		return config.getProperty(value);
	}
	
	static void writesettings(String name,String value) throws IOException
	{
		//Open the file to be edited
		File file=new File("C:\\ProgramData\\GPACalculator\\settings.ini");
		FileInputStream input;
		// Throws FileNotFoundException if getsettings has not yet created the file.
		input=new FileInputStream(file);
		
		//Creates stream reading the file
		Properties config=new Properties();
		config.load(input);
		
		//Edit the property
		config.setProperty(name, value);
		
		//Save the edited file
		FileOutputStream output;
		output=new FileOutputStream(file);
		// The whole property set is written back, so the other entries survive the edit.
		config.store(output, "Settings");
	}
	
	static void activation() throws IOException
	{
		String cdkinput=JOptionPane.showInputDialog("You have not activated the program yet. Please activate it right now.\n"
				+ "To activate the trial version, type \"trial\".\n\n"
				+ "Enter CDKey:");
		// Cancelling the prompt closes the program.
		if (cdkinput==null) System.exit(0);
		boolean cdkisright=checkcdk(cdkinput);
		// A correct key is checked before the trial keyword; any input that is neither today's key
		// nor "trial" in any letter case ends the program.
		if (cdkisright)
		{
			writesettings("activation",gethostcode());
			JOptionPane.showMessageDialog(null,"Activation successful!","Congratulations!",JOptionPane.INFORMATION_MESSAGE);
		}
		else if (cdkinput.equalsIgnoreCase("trial")) trial.trial();
		else
		{
			JOptionPane.showMessageDialog(null,"You did not enter the CDKey correctly!\n"
					+ "Closing program.","ERROR!",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}
	
	/**
	 * Used while a trial is still running: cancelling or a wrong key only shows a message and
	 * returns, leaving the trial setting in place.
	 */
	static void trialactivation(String cdkinput) throws IOException
	{
		if (cdkinput==null) return;
		boolean cdkisright=checkcdk(cdkinput);
		if (cdkisright)
		{
			writesettings("activation",gethostcode());
			JOptionPane.showMessageDialog(null,"Activation successful!","Congratulations!",JOptionPane.INFORMATION_MESSAGE);
		}
		else JOptionPane.showMessageDialog(null,"You did not enter the CDKey correctly!\n"
				+ "Activation failed!","ERROR!",JOptionPane.ERROR_MESSAGE);
	}
	
	static boolean finalactivation(String cdkinput) throws IOException
	{
		// Used after the trial has expired; null is turned into empty text so checkcdk can compare
		// it, and a false result makes the caller exit.
		if (cdkinput==null) cdkinput="";
		boolean cdkisright=checkcdk(cdkinput);
		if (cdkisright)
		{
			writesettings("activation",gethostcode());
			JOptionPane.showMessageDialog(null,"Activation successful!","Congratulations!",JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		else
		{
			JOptionPane.showMessageDialog(null,"You did not enter the CDKey correctly!\n"
					+ "Activation failed!","ERROR!",JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
