/*
 * Unit checks of the scoring and level tables in gpacalculate and of the settings and key helpers
 * in methods, reusing jobsTest's settings file and dialog answerer.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class rulesTest
{
	/**
	 * Built with null; the methods tested here do not touch a GUI.
	 */
	gpacalculate method=new gpacalculate(null);
	
	@Test
	void scoresroundedupandbanded()
	{
		// Scores round up: 87.2 becomes 88.
		assertEquals(88,method.trimscore(new JTextField("87.2")));
		// Band floors: a floor maps to 7-i and one below it to 6-i, so 93 gives 7, 92 gives 6, 60
		// gives 1 and 59 gives 0.
		int[] bands={93,88,83,78,73,68,60};
		for (int i=0;i<bands.length;i++)
		{
			assertEquals(7-i,method.getscoreint(bands[i]));
			assertEquals(6-i,method.getscoreint(bands[i]-1));
		}
	}
	
	@Test
	void levelnumbers()
	{
		String[] levels={"H+","H","S+","S","AdvI","V","IV","III","II","I"};
		// "H+" is 1 through "I" as 10; any other text gives 0.
		for (int i=0;i<levels.length;i++) assertEquals(i+1,method.getlevelint(levels[i]));
		assertEquals(0,method.getlevelint("X"));
	}
	
	@Test
	void subjecttables()	//A level that the subject does not offer, or a score under 60, gives 0
	{
		// First argument is the level number, second the score band; for example, level 2 with
		// band 7 gives 4.3.
		assertEquals(2.4f,method.getordgpa(2,1));
		assertEquals(4.3f,method.getordgpa(2,7),1e-5);
		assertEquals(2.25f,method.getordgpa(3,1));
		assertEquals(2.8f,method.getordgpa(4,3),1e-5);
		assertEquals(0f,method.getordgpa(1,7));
		assertEquals(0f,method.getordgpa(2,0));
		assertEquals(4.4f,method.getenggpa(1,7),1e-5);
		assertEquals(2.2f,method.getenggpa(3,1));
		assertEquals(2.5f,method.getenggpa(4,2));
		assertEquals(0f,method.getenggpa(5,7));
		assertEquals(4.4f,method.getchigpa(2,7),1e-5);
		assertEquals(2.4f,method.getchigpa(4,1));
		assertEquals(2.3f,method.getchigpa(6,1));
		assertEquals(2.5f,method.getchigpa(10,2));
		assertEquals(0f,method.getchigpa(3,7));
		assertEquals(0f,method.getchigpa(1,7));
	}
	
	@Test
	void settingsmadeonfirstuseandreadback() throws Exception
	{
		jobsTest.settings.delete();
		// A missing file yields "" and is created on the first read.
		assertEquals("",methods.getsettings("activation"));
		assertTrue(jobsTest.settings.exists());
		methods.writesettings("endtrialdate","5");
		assertEquals("5",methods.getsettings("endtrialdate"));
		// Writing one key leaves the other keys unchanged.
		assertEquals("",methods.getsettings("activation"));
	}
	
	@Test
	void wrongoremptycdkeyrefused() throws Exception
	{
		assertFalse(methods.checkcdk(""));
		assertFalse(methods.checkcdk("trial"));
		assertFalse(methods.checkcdk("1a2b3c4d"));
		jobsTest.settings.delete();
		methods.getsettings("activation");
		Thread t=jobsTest.answer(null,"OK");
		// A null key returns false after one failure dialog and leaves activation empty.
		assertFalse(methods.finalactivation(null));
		jobsTest.done(t);
		assertTrue(jobsTest.seen.get(0).endsWith("Activation failed!"));
		assertEquals("",methods.getsettings("activation"));
	}
}
