/*
 * Drives the Swing program end to end: each test starts a flow that opens modal option dialogs,
 * while answer runs a background thread that waits for each new dialog, records its message in
 * seen, and types into it and clicks it on the event thread. Call done after each flow, so a
 * dialog that never appeared fails the test and lists the messages seen. All tests share the
 * settings file and the crash report, which clean deletes before each test, and close disposes the
 * program frames afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class jobsTest
{
	/**
	 * Also used by rulesTest; deleting this file means every test starts with no stored activation
	 * or trial date.
	 */
	static final File settings=new File("C:\\ProgramData\\GPACalculator\\settings.ini");
	/**
	 * A CopyOnWriteArrayList because the answering thread adds to it while the test thread reads
	 * it.
	 */
	static final List<String> seen=new CopyOnWriteArrayList<>();	//Messages of the dialogs answered
	
	//From another thread, answers the next dialogs: pairs of the text to type (or null) and the label of the button to press
	static Thread answer(String... steps)
	{
		// Cleared here, so index 0 is always the first dialog of this call.
		seen.clear();
		Thread t=new Thread(() -> {
			Window last=null;
			for (int i=0;i<steps.length;i+=2)
			{
				String text=steps[i], label=steps[i+1];
				Window dialog=null;
				while (dialog==null)
				{
					// Skipping last keeps the dialog just answered from being answered twice while
					// it closes.
					for (Window w:Window.getWindows()) if (w instanceof JDialog && w!=last && w.isShowing()) dialog=w;
					// Polls every 50 ms; an interrupt ends the answering thread quietly.
					try {Thread.sleep(50);} catch (InterruptedException e) {return;}
				}
				last=dialog;
				Window shown=dialog;
				// invokeAndWait keeps this thread waiting until the click has been handled before
				// it looks for the next dialog.
				on(() -> {
					JOptionPane pane=(JOptionPane)find(shown,JOptionPane.class,null);
					seen.add(String.valueOf(pane.getMessage()));
					// The text goes into the first text field of the pane, which is the input box
					// of an input dialog.
					if (text!=null) ((JTextField)find(pane,JTextField.class,null)).setText(text);
					((AbstractButton)find(pane,AbstractButton.class,label)).doClick();
				});
			}
		});
		t.start();
		return t;
	}
	
	static void done(Thread t) throws InterruptedException
	{
		// Waits up to 10 seconds; a thread that is still polling after that means an expected
		// dialog never showed.
		t.join(10000);
		assertFalse(t.isAlive(),"a dialog was not shown: "+seen);
	}
	
	static Component find(Component c,Class<?> kind,String label)
	{
		// Depth-first search that returns the first match in child order; the label test casts to
		// AbstractButton, so pass a label only when kind is a button type.
		if (kind.isInstance(c) && (label==null || label.equals(((AbstractButton)c).getText()))) return c;
		if (c instanceof Container) for (Component child:((Container)c).getComponents())
		{
			Component found=find(child,kind,label);
			if (found!=null) return found;
		}
		return null;
	}
	
	static void on(Runnable r)
	{
		// Wrapping the checked exceptions keeps callers free of throws clauses, and an error
		// inside the Runnable still fails the test.
		try {SwingUtilities.invokeAndWait(r);}
		catch (Exception e) {throw new RuntimeException(e);}
	}
	
	static JTextField[] fields(gpagui gui)
	{
		// The order in which type fills the fields, matscore first.
		return new JTextField[] {gui.matscore,gui.engscore,gui.chiscore,gui.physcore,gui.bioscore,gui.hisscore,gui.geoscore};
	}
	
	static void type(gpagui gui,String... scores)
	{
		JTextField[] fields=fields(gui);
		// Only the first scores.length fields change, so type(gui,"abc") replaces matscore alone.
		on(() -> {for (int i=0;i<scores.length;i++) fields[i].setText(scores[i]);});
	}
	
	@BeforeEach
	void clean()
	{
		settings.delete();
		new File("crash-report.txt").delete();
	}
	
	@AfterEach
	void close()
	{
		for (Frame f:Frame.getFrames()) if (f instanceof gpagui) f.dispose();
	}
	
	@Test
	void firststart() throws Exception	//Jobs 1, 2, 3 and 9
	{
		// Metal is set first, so the Nimbus check below proves that main switched the look and
		// feel itself.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		// The key prompt gets "trial", then the 30-day confirmation gets Yes.
		Thread t=answer("trial","OK",null,"Yes");
		gpagui.main(new String[0]);
		done(t);
		assertTrue(seen.get(0).endsWith("Enter CDKey:"));
		assertEquals("Are you sure you want to register the trial version of 30 days?",seen.get(1));
		assertEquals("trial",methods.getsettings("activation"));
		// The end date is stored as an epoch day, today plus 30.
		assertEquals(String.valueOf(LocalDate.now().toEpochDay()+30),methods.getsettings("endtrialdate"));
		assertEquals("Nimbus",UIManager.getLookAndFeel().getName());
		boolean open=false;
		for (Frame f:Frame.getFrames()) open|=f instanceof gpagui && f.isShowing() && f.getTitle().equals("GPACalculator");
		assertTrue(open);
	}
	
	@Test
	void trialstart() throws Exception	//Job 4
	{
		// Reading a setting creates the settings file before the trial flow runs.
		methods.getsettings("activation");
		Thread t=answer(null,"Yes",null,"Cancel",null,"OK");
		trial.trial();
		trial.trialopen();
		done(t);
		assertTrue(seen.get(1).startsWith("There are 30 days left"));
		assertEquals("Program will continue.",seen.get(2));
		
		// An end date of today plus 1 gives the one-day message.
		methods.writesettings("endtrialdate",String.valueOf(LocalDate.now().toEpochDay()+1));
		t=answer(null,"Cancel",null,"OK");
		trial.trialopen();
		done(t);
		assertTrue(seen.get(0).startsWith("There is only 1 day left"));
		
		// An end date equal to today gives the last-day prompt; a wrong key brings a failure
		// message, the program continues, and activation stays "trial".
		methods.writesettings("endtrialdate",String.valueOf(LocalDate.now().toEpochDay()));
		t=answer("wrongkey","OK",null,"OK",null,"OK");
		trial.trialopen();
		done(t);
		assertTrue(seen.get(0).startsWith("Today is the last day"));
		assertTrue(seen.get(1).endsWith("Activation failed!"));
		assertEquals("Program will continue.",seen.get(2));
		assertEquals("trial",methods.getsettings("activation"));
	}
	
	@Test
	void livegpa()	//Job 6
	{
		gpagui gui=new gpagui();
		type(gui,"91","91","91","91","91","91");
		// With six of the seven fields filled, the answer stays "0"; the result updates as text
		// changes, without pressing calculate.
		assertEquals("0",gui.answer.getText());
		type(gui,"91","91","91","91","91","91","90.2");
		assertEquals("4.043",gui.answer.getText());
		on(() -> gui.englevel.setSelectedItem("H"));
		assertEquals("4.018",gui.answer.getText());
		// A non-number in matscore also brings the answer back to "0".
		type(gui,"abc");
		assertEquals("0",gui.answer.getText());
	}
	
	@Test
	void calculate() throws Exception	//Job 7
	{
		gpagui gui=new gpagui();
		type(gui,"60","60","93","88","88","88","88");
		// Clearing the answer first ensures that the checked value comes from the click.
		on(() -> gui.answer.setText(""));
		on(() -> gui.calculate.doClick());
		assertEquals("3.310",gui.answer.getText());
		type(gui,"");
		// The answering thread must start before the click, because doClick inside invokeAndWait
		// blocks until the modal error dialog is closed.
		Thread t=answer(null,"OK");
		on(() -> gui.calculate.doClick());
		done(t);
		assertEquals("You did not enter the scores properly!",seen.get(0));
	}
	
	@Test
	void reset()	//Job 8
	{
		gpagui gui=new gpagui();
		type(gui,"91","91","91","91","91","91","91");
		on(() -> gui.reset.doClick());
		for (JTextField f:fields(gui)) assertEquals("",f.getText());
		assertEquals("0",gui.answer.getText());
	}
	
	@Test
	void crashreport() throws Exception	//Job 10
	{
		methods.getsettings("activation");
		// Activation is "trial" but no endtrialdate is stored, so startup fails; the test expects
		// one error dialog and a report holding system properties and the NumberFormatException.
		methods.writesettings("activation","trial");
		Thread t=answer(null,"OK");
		gpagui.main(new String[0]);
		done(t);
		assertTrue(seen.get(0).startsWith("An error has occured!"));
		String report=Files.readString(new File("crash-report.txt").toPath());
		assertTrue(report.contains("java.version=") && report.contains("NumberFormatException"));
	}
}
