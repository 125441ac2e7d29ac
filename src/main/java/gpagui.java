/*
 * Builds the calculator window and runs the launch sequence. main reads the stored activation
 * setting and this machine's host code through methods and sends the user to the trial check or
 * the activation prompt. It then sets the look and feel and opens the window, and any exception
 * along that path writes a crash report instead. The constructor fills each level box with the
 * levels its subject supports, lays out four rows (headings, levels, scores, result) and registers
 * one shared gpacalculate instance on every control; that instance then reads these
 * package-visible fields directly.
 */
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class gpagui extends JFrame
{
	/**
	 * Created during field initialization, before the later fields are set; it only stores the
	 * reference, so those fields being unset at that moment does not matter.
	 */
	gpacalculate method=new gpacalculate(this);
	
	JPanel row1=new JPanel();
	JButton reset=new JButton("Reset");
	JLabel math=new JLabel("Math",SwingConstants.CENTER);
	JLabel english=new JLabel("English",SwingConstants.CENTER);
	JLabel chinese=new JLabel("Chinese",SwingConstants.CENTER);
	JLabel physics=new JLabel("Physics",SwingConstants.CENTER);
	JLabel biology=new JLabel("Biology",SwingConstants.CENTER);
	JLabel history=new JLabel("History",SwingConstants.CENTER);
	JLabel geography=new JLabel("Geography",SwingConstants.CENTER);
	
	JPanel row2=new JPanel();
	JLabel level=new JLabel("Level:",SwingConstants.CENTER);
	/**
	 * The first item added to a box becomes its initial selection, so a new window starts at H, or
	 * H+ for English.
	 */
	JComboBox matlevel=new JComboBox();
	JComboBox englevel=new JComboBox();
	JComboBox chilevel=new JComboBox();
	JComboBox phylevel=new JComboBox();
	JComboBox biolevel=new JComboBox();
	JComboBox hislevel=new JComboBox();
	JComboBox geolevel=new JComboBox();
	
	JPanel row3=new JPanel();
	JLabel scores=new JLabel("Scores:",SwingConstants.RIGHT);
	JTextField matscore=new JTextField(5);
	JTextField engscore=new JTextField(5);
	JTextField chiscore=new JTextField(5);
	JTextField physcore=new JTextField(5);
	JTextField bioscore=new JTextField(5);
	JTextField hisscore=new JTextField(5);
	JTextField geoscore=new JTextField(5);
	
	JPanel row4=new JPanel();
	JButton calculate=new JButton("Calculate!");
	JLabel ansprefix=new JLabel("Your GPA is:",SwingConstants.RIGHT);
	/**
	 * Starts at 0, the same value calculate writes when the input is incomplete.
	 */
	JTextField answer=new JTextField("0",5);

	public gpagui()
	{
		super("GPACalculator");
		setSize(600,300);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// Four stacked rows, one for each panel added below, with 30-pixel vertical gaps.
		GridLayout layout=new GridLayout(4,1,10,30);
		setLayout(layout);
		
		// These lists decide which ranks reach the grade tables: math, history and geography give
		// 2 to 4, English 1 to 4, physics and biology 2 or 4, and Chinese 2, 4 and 5 to 10.
		matlevel.addItem("H"); matlevel.addItem("S+"); matlevel.addItem("S");
		englevel.addItem("H+"); englevel.addItem("H"); englevel.addItem("S+"); englevel.addItem("S");
		chilevel.addItem("H"); chilevel.addItem("S"); chilevel.addItem("AdvI"); chilevel.addItem("V"); chilevel.addItem("IV"); chilevel.addItem("III"); chilevel.addItem("II"); chilevel.addItem("I");
		phylevel.addItem("H"); phylevel.addItem("S");
		biolevel.addItem("H"); biolevel.addItem("S");
		hislevel.addItem("H"); hislevel.addItem("S+"); hislevel.addItem("S");
		geolevel.addItem("H"); geolevel.addItem("S+"); geolevel.addItem("S");
		
		answer.setEditable(false);
		
		GridLayout layout1=new GridLayout(1,8,0,10);
		row1.setLayout(layout1);
		GridLayout layout2=new GridLayout(1,8,20,10);
		// The level row shares the heading row's grid with no horizontal gap, while the score row
		// uses the grid with a 20-pixel gap.
		row2.setLayout(layout1);
		row3.setLayout(layout2);
		FlowLayout layout3=new FlowLayout();
		row4.setLayout(layout3);
		
		row1.add(reset);
		row1.add(math);	row1.add(english); row1.add(chinese); row1.add(physics); row1.add(biology); row1.add(history); row1.add(geography);
		add(row1);
		row2.add(level);
		row2.add(matlevel);	row2.add(englevel); row2.add(chilevel); row2.add(phylevel); row2.add(biolevel); row2.add(hislevel); row2.add(geolevel);
		add(row2);
		row3.add(scores);
		row3.add(matscore);	row3.add(engscore); row3.add(chiscore); row3.add(physcore); row3.add(bioscore); row3.add(hisscore); row3.add(geoscore);
		add(row3);
		// FlowLayout keeps the button, label and result at their preferred widths instead of
		// stretching them across the row.
		row4.add(calculate); row4.add(ansprefix); row4.add(answer);
		add(row4);
		
		// Listeners are attached after the boxes are filled, so filling them runs no calculation.
		reset.addActionListener(method);
		calculate.addActionListener(method);
		matlevel.addActionListener(method); englevel.addActionListener(method); chilevel.addActionListener(method); phylevel.addActionListener(method); biolevel.addActionListener(method); hislevel.addActionListener(method); geolevel.addActionListener(method);
		// Listening on each Document rather than on the field makes every keystroke or deletion
		// recalculate.
		matscore.getDocument().addDocumentListener(method);
		engscore.getDocument().addDocumentListener(method);
		chiscore.getDocument().addDocumentListener(method);
		physcore.getDocument().addDocumentListener(method);
		bioscore.getDocument().addDocumentListener(method);
		hisscore.getDocument().addDocumentListener(method);
		geoscore.getDocument().addDocumentListener(method);
		
		// Shown last, once every control and listener is in place.
		setVisible(true);
	}
	
	public static void setlookandfeel()
	{
        // If Nimbus cannot be loaded, the exception is dropped and the default look and feel
        // stays.
        try {UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");}
        catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {}
	}

	public static void main(String[] args) throws IOException
    {
        try
        {
        	// The stored value is "trial", a host code written by a successful activation, or the
        	// default written when the settings file is first created.
        	String actstat = methods.getsettings("activation");
        	String code = methods.gethostcode();
        	
            // A stored value equal to this machine's host code skips both prompts and goes
            // straight to the window.
            if (actstat.equals("trial")) trial.trialopen();	//Checks if it is a trial version
            else if (!code.equals(actstat)) methods.activation();	//If not, then one continues to check if the product has been activated
            
            // Set before the window is built so that its components take on the Nimbus look.
            setlookandfeel(); //Use the Nimbus look and feel
            new gpagui();
        }
        catch (Exception e)
        {
            // Reached by any exception from reading settings, activation or building the window.
            JOptionPane.showMessageDialog(null, "An error has occured!\nA crash-report has been generated in the directory. Please send it to Alex for further debugging.","ERROR!",JOptionPane.ERROR_MESSAGE);
 			File crash_report=new File("crash-report.txt");
            crash_report.createNewFile();
            // The report holds every system property followed by the exception text and replaces
            // any earlier report in the working directory.
            String properties=System.getProperties().toString();
            try (FileOutputStream savereport = new FileOutputStream(crash_report))
            {savereport.write((properties+e.toString()).getBytes());}
        }
    }
}
