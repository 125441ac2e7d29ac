/*
 * Registers and enforces a 30-day trial through the activation and endtrialdate settings. trial()
 * stores the end day when the user confirms. trialopen() compares that day with today on each
 * launch, offers activation while days remain, and requires it once the end day has passed.
 */
import java.io.IOException;
import java.time.LocalDate;

import javax.swing.JOptionPane;

public class trial
{
	public static void trial() throws IOException
	{
		int trialconfirm=JOptionPane.showConfirmDialog(null,"Are you sure you want to register the trial version of 30 days?","Confirm!",JOptionPane.YES_NO_OPTION);
		// Closing the dialog without choosing leaves the settings unchanged, and startup goes on
		// to the window.
		if (trialconfirm==JOptionPane.YES_OPTION)
		{
			methods.writesettings("activation","trial");
			// Stored as an epoch day count 30 past today, so later checks need only a subtraction.
			methods.writesettings("endtrialdate",String.valueOf(LocalDate.now().toEpochDay()+30));
		}
		else if (trialconfirm==JOptionPane.NO_OPTION)
		{
			JOptionPane.showMessageDialog(null,"Program will exit.");
			System.exit(0);
		}
	}
	
	public static void trialopen() throws IOException
	{
		// With the end day 30 past registration, a launch on the day of registration shows 30 days
		// left, and the day after the end day gives -1 and the expired branch.
		long difference=Long.parseLong(methods.getsettings("endtrialdate"))-LocalDate.now().toEpochDay();
		
		if (difference>1)
		{
			methods.trialactivation(JOptionPane.showInputDialog("There are "+difference+" days left for the trial version. "
					+ "Do you want to activate it right now?\n\nCDKey:"));
			JOptionPane.showMessageDialog(null,"Program will continue.");
		}
		else if (difference==1)
		{
			methods.trialactivation(JOptionPane.showInputDialog("There is only 1 day left for the trial version. "
					+ "Do you want to activate it right now?\n\nCDKey:"));
			JOptionPane.showMessageDialog(null,"Program will continue.");
		}
		else if (difference==0)
		{
			methods.trialactivation(JOptionPane.showInputDialog("Today is the last day of your trial. "
					+ "Do you want to activate it right now?\n\nCDKey:"));
			JOptionPane.showMessageDialog(null,"Program will continue.");
		}
		else if (difference<0)
		{
			String expirecdk=JOptionPane.showInputDialog("Your trial version has expired. Please activate your product right now.\n\nCDKey:");
			// Only a correct key lets the program continue; any other input exits.
			if (methods.finalactivation(expirecdk)) JOptionPane.showMessageDialog(null,"Program will continue.");
			else System.exit(0);
		}
	}
}
