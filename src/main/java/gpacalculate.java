/*
 * Turns the seven subject levels and scores entered in the gpagui window into one weighted GPA and
 * writes it to the answer field. A single instance listens to the buttons, the level boxes and
 * every score field's document, so each edit runs calculate again. For each subject, getlevelint
 * turns the level string into a rank, and trimscore with getscoreint turns the typed score into a
 * band. A per-subject table method then maps rank and band to grade points before the weighted
 * average is taken.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class gpacalculate implements ActionListener, DocumentListener
{
	/**
	 * Window whose combo boxes and text fields are read on every calculation and written by
	 * clearall and calculate.
	 */
	gpagui gui;
	
	public gpacalculate(gpagui in)	{gui=in;}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Buttons report their label as the command and a JComboBox reports "comboBoxChanged"; any
		// other command is ignored.
		String command=e.getActionCommand();
		switch (command)
		{
			case "Reset"		: clearall(); break;
			// Only the button passes true, so only an explicit request shows the error dialog,
			// while live updates stay silent.
			case "Calculate!"	: calculate(true); break;
			case "comboBoxChanged"	: calculate(false); break;
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e)	{calculate(false);}

	@Override
	public void removeUpdate(DocumentEvent e)	{calculate(false);}
	
	@Override
	public void changedUpdate(DocumentEvent e){}
	
	
	void clearall()
	{
		// Clearing each non-empty field fires removeUpdate, whose calculate(false) fails on the
		// empty text and writes 0; the final setText still forces 0 when every field was already
		// empty.
		gui.matscore.setText(null);
		gui.engscore.setText(null);
		gui.chiscore.setText(null);
		gui.physcore.setText(null);
		gui.bioscore.setText(null);
		gui.hisscore.setText(null);
		gui.geoscore.setText(null);
		gui.answer.setText("0");
	}
	
	int getlevelint(String level)	//Integer number of level, lower equals higher GPA
	{
		switch (level)
		{
			case "H+" : return 1;
			case "H" : return 2;
			case "S+" : return 3;
			case "S" : return 4;
			case "AdvI" : return 5;
			case "V" : return 6;
			case "IV" : return 7;
			case "III" : return 8;
			case "II" : return 9;
			case "I" : return 10;
			// Unknown strings give 0, which no table method matches, so that subject scores 0.
			default : return 0;
		}
	}
	
	int getscoreint(int score)		//Integer number of score range, higher equals higher GPA
	{
		// Thresholds are checked top down and the first one met wins: 90 fails 93 and passes 88,
		// giving band 6, and anything under 60 is band 0.
		if (score>=93) return 7;
		else if (score>=88) return 6;
		else if (score>=83) return 5;
		else if (score>=78) return 4;
		else if (score>=73) return 3;
		else if (score>=68) return 2;
		else if (score>=60) return 1;
		return 0;
	}
	
	float getordgpa(int level,int score)
	{
		// Band 0 (under 60) earns nothing at any level.
		if (score==0) return 0;
		switch (level)
		{
			case 2 :
			{
				// Band 1 has its own value, and bands 2 to 7 climb by 0.3 from a base 0.4 above
				// it, so level 2 with band 6 gives 2.8+0.3*4=4.0; ranks other than 2, 3 and 4 fall
				// through to 0.
				if (score==1) return 2.4f;
				else return 2.8f+(0.3f*(score-2));
			}
			case 3 :
			{
				if (score==1) return 2.25f;
				else return 2.65f+(0.3f*(score-2));
			}
			case 4 :
			{
				if (score==1) return 2.1f;
				else return 2.5f+(0.3f*(score-2));
			}
		}
		return 0;
	}
	
	/**
	 * Same shape as getordgpa, plus rank 1 (H+), which is 0.1 above rank 2 in every band; rank 3
	 * sits 0.05 lower than in getordgpa.
	 */
	float getenggpa(int level,int score)
	{
		if (score==0) return 0;
		switch (level)
		{
			case 1 :
			{
				if (score==1) return 2.5f;
				else return 2.9f+(0.3f*(score-2));
			}
			case 2 :
			{
				if (score==1) return 2.4f;
				else return 2.8f+(0.3f*(score-2));
			}
			case 3 :
			{
				if (score==1) return 2.2f;
				else return 2.6f+(0.3f*(score-2));
			}
			case 4 :
			{
				if (score==1) return 2.1f;
				else return 2.5f+(0.3f*(score-2));
			}
		}
		return 0;
	}
	
	/**
	 * Covers rank 2 and ranks 4 to 10, the ranks the Chinese box can produce; the pairs 5 and 6, 7
	 * and 8, and 9 and 10 earn equal points, so rank 10 with band 7 gives 2.5+0.3*5=4.0.
	 */
	float getchigpa(int level,int score)
	{
		if (score==0) return 0;
		switch (level)
		{
			case 2 :
			{
				if (score==1) return 2.5f;
				else return 2.9f+(0.3f*(score-2));
			}
			case 4 :
			{
				if (score==1) return 2.4f;
				else return 2.8f+(0.3f*(score-2));
			}
			case 5 :
			{
				if (score==1) return 2.3f;
				else return 2.7f+(0.3f*(score-2));
			}
			case 6 :
			{
				if (score==1) return 2.3f;
				else return 2.7f+(0.3f*(score-2));
			}
			case 7 :
			{
				if (score==1) return 2.2f;
				else return 2.6f+(0.3f*(score-2));
			}
			case 8 :
			{
				if (score==1) return 2.2f;
				else return 2.6f+(0.3f*(score-2));
			}
			case 9 :
			{
				if (score==1) return 2.1f;
				else return 2.5f+(0.3f*(score-2));
			}
			case 10 :
			{
				if (score==1) return 2.1f;
				else return 2.5f+(0.3f*(score-2));
			}
		}
		return 0;
	}
	
	int trimscore(JTextField field)
	{
		// Empty or non-numeric text throws NumberFormatException, which calculate catches.
		float text=Float.parseFloat(field.getText());
		// Rounding up means 87.2 becomes 88 and lands in band 6 rather than band 5.
		return (int) Math.ceil(text);
	}
	
	void calculate(boolean ret)	//lots of messy variables and code
	{
		try
		{
			int matlevint=getlevelint((String)gui.matlevel.getSelectedItem());
			int englevint=getlevelint((String)gui.englevel.getSelectedItem());
			int chilevint=getlevelint((String)gui.chilevel.getSelectedItem());
			int phylevint=getlevelint((String)gui.phylevel.getSelectedItem());
			int biolevint=getlevelint((String)gui.biolevel.getSelectedItem());
			int hislevint=getlevelint((String)gui.hislevel.getSelectedItem());
			int geolevint=getlevelint((String)gui.geolevel.getSelectedItem());
			
			// All seven fields must parse, so one blank field fails the whole calculation instead
			// of skipping that subject.
			int matscoint=getscoreint(trimscore(gui.matscore));
			int engscoint=getscoreint(trimscore(gui.engscore));
			int chiscoint=getscoreint(trimscore(gui.chiscore));
			int physcoint=getscoreint(trimscore(gui.physcore));
			int bioscoint=getscoreint(trimscore(gui.bioscore));
			int hisscoint=getscoreint(trimscore(gui.hisscore));
			int geoscoint=getscoreint(trimscore(gui.geoscore));
			
			float matgpa=getordgpa(matlevint,matscoint);
			float enggpa=getenggpa(englevint,engscoint);
			float chigpa=getchigpa(chilevint,chiscoint);
			float phygpa=getordgpa(phylevint,physcoint);
			float biogpa=getordgpa(biolevint,bioscoint);
			float hisgpa=getordgpa(hislevint,hisscoint);
			float geogpa=getordgpa(geolevint,geoscoint);
			
			float ans;
			// The weights sum to 30.5 (7.5+7.5+5.5+3+3+2+2), so the result is a weighted average
			// on the same scale as the per-subject points.
			ans=(((matgpa+enggpa)*7.5f)+(chigpa*5.5f)+((phygpa+biogpa)*3)+((hisgpa+geogpa)*2))/30.5f;
			
			// Keeps three decimals: 3.45678 times 1000 is 3456.78, which rounds to 3457 and
			// divides back to 3.457.
			float ansrounded=(float)Math.round((ans*1000))/1000;
			
			String gpa=String.valueOf(ansrounded);
			// A four-character result such as 3.45 gets a trailing zero and shows as 3.450, like
			// the three-decimal results.
			if (gpa.length()==4) gpa+="0";
			gui.answer.setText(gpa);
		}
		catch (Exception e)
		{
			// Any failure is shown as a dialog for the button and as an answer of 0 for live
			// edits.
			if (ret) JOptionPane.showMessageDialog(gui, "You did not enter the scores properly!","ERROR!",JOptionPane.ERROR_MESSAGE);
			else if (!ret) gui.answer.setText("0");
		}
	}
}
