package com.novell.desnap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.help.HelpServer;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.desnap.utilities.UIClass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Snap-in page that charts the load of a server.
 *
 */
public class ServerChart extends Frame implements UIClass
{
	// Resource Bundle
	public static ResourceBundle		desnapRes = null;

	private ObjectEntry theObject = null;
	private PropertyBook thePB =  null;
	private PageSnapin thePageSnapin = null;
	private Shell theShell = null;
	private NDSNamespace ns = null;
	private NSObject nsObj = null;
	private int appsCount = 0;

	private JPanel tPanel = null;
	private JPanel thePanel = null;
	private JPanel checkPanel = null;
	private JPanel checkPanel1 = null;
	private JPanel scalePanel = null;

	private JLabel ULabel = null;
	private JLabel sLabel = null;
	private JLabel aLabel = null;
	private JLabel gLabel = null;
	private JLabel eLabel = null;
	private JLabel timeLabel = null;

	private boolean firstShown = true;
	private String root = null;

	private boolean bLBDown = false;
	private boolean bFlash = true;

	private JCheckBox memButton = null;
	private JCheckBox cpuButton = null;
	private JCheckBox userButton = null;
	private JCheckBox pageButton = null;
	private JCheckBox vmemButton = null;
    private JCheckBox overallButton = null;

	private static final Color memC = new Color(200,0,0);
	private static final Color cpuC = new Color(0,150,50);
	private static final Color userC = new Color(100,100,80);
	private static final Color vmemC = new Color(200,180,0);
	private static final Color pageC = new Color(200,50,150);
	private static final Color overallC = new Color(0,0,200);
	private static final Color bkColor = new Color(152,152,220);

	// Constant values.
	private static final int iWIDTH = 500;
	private static final int iHEIGHT = 300;
	private  int REFRESH_INT = (4 * 1000);                  // RefreshTimer interval

	// Store our time series data in a set of integer arrays.
	private int m_nMem[] = new int[21];
	private int m_nCPU[] = new int[21];
	private int m_nUser[] = new int[21];
	private int m_nPageFile[] = new int[21];
	private int m_nVirtualMem[] = new int[21];
	private int m_nOverAll[] = new int[21];

	private String lc = new String();
	Rectangle m_rectDraw = null;
	Graphics gg = null;
	Chart chart = null;
	Timer RefreshTimer = null;
	/**
	 * Always returns its argument unchanged. The UTF-8 encoding is written into a local buffer
	 * that nothing reads, and an IOException is only printed.
	 */
	String writeOutput(String s)
	{
		try {
				 ByteArrayOutputStream b = new ByteArrayOutputStream();
				 OutputStreamWriter osw = new OutputStreamWriter(b,"UTF8");
				 osw.write(s);
				 osw.close();
		 }
		 catch(IOException e){e.printStackTrace();}
		 return s;

	}

	/**
	 * Panel that draws the load chart
	 */

	static class Chart extends JPanel implements ActionListener
	{

		private final ServerChart owner;

		/**
		 * Sets up the drawing rectangle and the data arrays and starts the refresh timer.
		 */

		Chart( ServerChart owner )
		{
			this.owner = owner;
			setBackground( Color.gray );
			String date[] = new String[1];

			// set refresh interval variable if value in eDir attribute
			date = owner.retrieveAttr("deframeServerDeLoadInt");
			// The attribute holds seconds, so "10" gives a 10000 ms interval; without it the chart
			// keeps the default. A value that is not an integer makes parseInt throw a
			// NumberFormatException out of the constructor.
			if(date[0] != null)
			{
				Integer interval = new Integer(0);
				interval = Integer.parseInt(date[0]);
				// This must run before the Timer is built below, because the Timer reads its delay
				// only once, at construction.
				owner.REFRESH_INT = (1000 * interval);
			}

			// instantiate windows rectangle
			owner.m_rectDraw = new Rectangle();
			// The panel is not laid out yet, so this location is whatever the panel starts with.
			// Only width and height are fixed by constants.
			Point ccc = getLocation();

			// place characteristics into newly created rectangle
			owner.m_rectDraw.x = ccc.x;
			owner.m_rectDraw.y = ccc.y;
			owner.m_rectDraw.width = iWIDTH;
			owner.m_rectDraw.height = iHEIGHT;

			// fill arrays with zeroes as base value
			Arrays.fill(owner.m_nMem, 0);
			Arrays.fill(owner.m_nCPU, 0);
			Arrays.fill(owner.m_nUser, 0);
			Arrays.fill(owner.m_nPageFile, 0);
			Arrays.fill(owner.m_nVirtualMem, 0);
			Arrays.fill(owner.m_nOverAll, 0);

			// start the refresh timer
			owner.RefreshTimer = new Timer(owner.REFRESH_INT, this);
			owner.RefreshTimer.start();
		}

		/**
		 * Stops sampling. Nothing restarts the timer after this call.
		 */
		public void destroy()
		{
		  owner.RefreshTimer.stop();
		}


		public void stop()
		{
		  destroy();
		}

		/**
		 * This method is for the Timer. Each time it is called it adds the newest
		 * data point to every time series and repaints.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// One-element arrays act as out-parameters for GetServerLoad. If the load attribute is
			// missing they stay 0, so a 0 sample is shifted in.
			int values[] = new int[1];
			int cpuvalues[] = new int[1];
			int uservalues[] = new int[1];
			int pagevalues[] = new int[1];
			int vmemvalues[] = new int[1];
			int overvalues[] = new int[1];

			GetServerLoad(overvalues,values,cpuvalues,uservalues,pagevalues,vmemvalues);

			// Shift the previous points over by one, and add a new point for
			// for each value.

			int i;

			// Each series is a sliding window. Index 20 holds the newest sample and index 0 the
			// oldest, and the old index 0 value is dropped on every tick.
			for (i = 0 ; i < 20 ; i++)
				owner.m_nMem[i] = owner.m_nMem[i+1];
			owner.m_nMem[20] = values[0];

			for (i = 0 ; i < 20 ; i++)
				owner.m_nCPU[i] = owner.m_nCPU[i+1];
			owner.m_nCPU[20] = cpuvalues[0];


			for (i = 0 ; i < 20 ; i++)
				owner.m_nUser[i] = owner.m_nUser[i+1];
			owner.m_nUser[20] = uservalues[0];


			for (i = 0 ; i < 20 ; i++)
				owner.m_nPageFile[i] = owner.m_nPageFile[i+1];
			owner.m_nPageFile[20] = pagevalues[0];


			for (i = 0 ; i < 20 ; i++)
				owner.m_nVirtualMem[i] = owner.m_nVirtualMem[i+1];
			owner.m_nVirtualMem[20] = vmemvalues[0];

			for (i = 0 ; i < 20 ; i++)
				owner.m_nOverAll[i] = owner.m_nOverAll[i+1];
			owner.m_nOverAll[20] = overvalues[0];


			// Trigger a repaint.
			repaint();		// call paint() to do redraw.
		}

		/**
		 * Retrieve load information, sort into array that we return to actionPerformed
		 */

		private void GetServerLoad(int[] overall, int[] mem, int[] cpu, int[] user, int[] pagefile, int[] virtualmem)
		{
			int mylist[] = new int[7];

			int k = 0;
			String date[] = new String[1];
			Integer k13 = new Integer(0);

			date = owner.retrieveAttr("deframeServerDetailedLoad");

			// if getAttribute returned a valid value then load balancing exists
			if(date[0] != null)
			{
				// bLBDown decides in refresh whether the series are drawn or only the message is
				// shown.
				owner.bLBDown = false;
				StringTokenizer my_token = new StringTokenizer(date[0],",");
				while (my_token.hasMoreTokens())
				{
					mylist[k] = Integer.parseInt(my_token.nextToken());
					k++;
				}

				mem[0] = mylist[0];
				cpu[0] = mylist[1];
				user[0] = mylist[2];
				pagefile[0] = mylist[3];
				virtualmem[0] = mylist[4];
				overall[0] = mylist[5];
				return;
			}

			//If load balancing attribute not found
			owner.bLBDown = true;
		}

		/**
		 * This method erases old graph and draws new one 
		 */
		
		public void paint (Graphics g)
		{
			// save my graphics context
			owner.gg = g;

			Rectangle rMyClip = new Rectangle();
			g.getClipBounds(rMyClip);
			g.clearRect(rMyClip.x, rMyClip.y, rMyClip.x + rMyClip.width, rMyClip.y + rMyClip.height);
			refresh(g);
		}

		/**
		* erase a series immediately regardless of interval timers
		*/
		
		public void eraseNow(int values[],Graphics g)
		{
			double currentPixs;
			double previousPixs;
			double previousy;
			Rectangle rppMyClip = new Rectangle();
			Graphics2D g2  = (Graphics2D)g;
			g.getClipBounds(rppMyClip);
			g2.setColor(Color.lightGray);

			// draw over the line in the erase color, at the points graph draws it
			previousy  = values[20] * 2.5;

			// Walks from the newest sample toward the oldest. Each step joins sample 21-i to
			// sample 20-i.
			for (int i = 1; i < 21; i++)
			{
				currentPixs = values[21-i] * 2.5;
				previousPixs = values[21-i-1] * 2.5;
				if(i == 1)
				g2.drawLine((owner.m_rectDraw.width/20 * 19) + 95, (owner.m_rectDraw.height + 40) - (int)previousy - 37,(owner.m_rectDraw.width/20 * (20 - i)) + 95, (owner.m_rectDraw.height + 40) - (int)currentPixs - 37);
				else
				{
				 g2.drawLine((owner.m_rectDraw.width/20 * (20 - i - 1)) + 95, (owner.m_rectDraw.height + 40) - (int)previousPixs - 37,(owner.m_rectDraw.width/20 * (20 - i)) + 95, (owner.m_rectDraw.height + 40) - (int)currentPixs - 37);
				}
			}
		}

		/**
		* This routine simulate erasing over old graph
		*/
		
		void erase(int values[],Graphics g)
		{						  

			// Track the current as well as the previous value. We'll draw the next
			// section of our line in one go.
			double currentPixs;
			double previousPixs;
			double previousy;

			Rectangle rMyClip = new Rectangle();
			Graphics2D g2  = (Graphics2D)g;
			g2.getClipBounds(rMyClip);
			// paint has just cleared to this colour, so no copy of a series shows
			g2.setColor(g2.getBackground());

			previousy  = values[20] * 2.5;

			for (int i = 1; i < 21; i++)
			{
				currentPixs = values[21-i] * 2.5;
				previousPixs = values[21-i-1] * 2.5;
				if(i == 1)
				g2.drawLine((owner.m_rectDraw.width/20 * 19) + 50 + 9, (owner.m_rectDraw.height + 40) - (int)previousy - 37,(owner.m_rectDraw.width/20 * (20 - i - 1)) + 50 + 9, (owner.m_rectDraw.height + 40) - (int)currentPixs - 37);
				else
				{
				 g2.drawLine((owner.m_rectDraw.width/20 * (20 - i - 1)) + 50 + 9, (owner.m_rectDraw.height + 40) - (int)previousPixs - 37,(owner.m_rectDraw.width/20 * (20 - i)) + 50 + 9, (owner.m_rectDraw.height + 40) - (int)currentPixs - 37);
				}

			}

		}

		/**
		 * Draws the grid lines
		 */
		
		void OnStart(Graphics g)
		{	   
		  Rectangle rMyClip = new Rectangle();
		  Graphics2D g2  = (Graphics2D)g;
		  g2.getClipBounds(rMyClip);
		  g2.setColor(bkColor);
		  g2.setBackground(Color.gray);
	 
			// draw the horizontal lines
			for (int i = 1; i < 22; i++)
			{
				g2.drawLine(owner.m_rectDraw.x +50, (owner.m_rectDraw.height/22 * i) + 40 ,owner.m_rectDraw.width + 50,(owner.m_rectDraw.height/22 * i) + 40);
			}

			// draw the vertical lines
			for (int i = 1; i <= 20; i++)
			{  
			  g2.drawLine((owner.m_rectDraw.width/20 * i) + 50, owner.m_rectDraw.y + 52, (owner.m_rectDraw.width/20 * i) + 50, owner.m_rectDraw.height +11);
			}
		}

		/**
		 * Draws the graph of one series if its check box is selected
		 */
		
		public void graph(int values[],int cord,Graphics g)
		{  

			// Track the current as well as the previous value. We'll draw the next
			// section of our line in one go.
			boolean flag=false;
			Rectangle rMyClip = new Rectangle();
			Graphics2D g2  = (Graphics2D)g;
			g2.getClipBounds(rMyClip);
			// set the color according to cb that is checked.
			switch(cord)
			{
				case 1:
				if(owner.memButton.isSelected())
				{ flag=true;
				  g2.setColor(memC);
				}
				break;

				case 2:
				if(owner.cpuButton.isSelected())
				{ flag=true;
				  g2.setColor(cpuC);
				}
				break;

				case 3:
				if(owner.userButton.isSelected())
				{ flag=true;
					g2.setColor(userC);
				}
				break;

				case 4:
				if(owner.pageButton.isSelected())
				{ flag=true;
				  g2.setColor(pageC);
				}
				break;

				case 5:
				if(owner.vmemButton.isSelected())
				{ flag=true;
				  g2.setColor(vmemC);
				}
				break;

				case 6:
				if(owner.overallButton.isSelected())
				{ flag=true;
				  g2.setColor(overallC);
				}
				break;

			}

			// Unchecked series are skipped, so only the grid and the other series appear.
			if(flag)
			{
				// draw the next section of the line
			  double firsty;
			  double previousy;
			  double currenty;

			  // get scaled coordinates. This is how much scaling is done. y * 2.5
			  firsty  = values[20] * 2.5;
			  for (int i = 1; i < 21; i++)
			  {
				currenty = values[21-i] * 2.5;
				previousy = values[21-i-1] * 2.5;

				if(i == 1)
				 g2.drawLine((owner.m_rectDraw.width/20 * 19) + 95, (owner.m_rectDraw.height + 40) - (int)firsty - 37,(owner.m_rectDraw.width/20 * (20 - i)) + 95, (owner.m_rectDraw.height + 40) - (int)currenty - 37);
				else
				{
				 g2.drawLine((owner.m_rectDraw.width/20 * (20 - i - 1)) + 95, (owner.m_rectDraw.height + 40) - (int)previousy - 37,(owner.m_rectDraw.width/20 * (20 - i)) + 95, (owner.m_rectDraw.height + 40) - (int)currenty - 37);
				}
			  }
		   }
			
		}

		/**
		 * Redraws the chart.
		 */
		
		 private void refresh(Graphics g1)
		{
		 erase(owner.m_nMem,g1);
		 erase(owner.m_nCPU,g1);
		 erase(owner.m_nUser,g1);
		 erase(owner.m_nPageFile,g1);
		 erase(owner.m_nVirtualMem,g1);
		 erase(owner.m_nOverAll,g1);
		 OnStart(g1);
	 
		 // If no load balancing abort graph and display the message
		 if(!owner.bLBDown)
		 {	  
		 graph(owner.m_nMem,1,g1);
		 graph(owner.m_nCPU,2,g1);
		 graph(owner.m_nUser,3,g1);
		 graph(owner.m_nPageFile,4,g1);
		 graph(owner.m_nVirtualMem,5,g1);
		 graph(owner.m_nOverAll,6,g1);
		}

		else
		{
		 // no load data available
		 int k = 0;
		 int loc = 0;
		 // The message starts further left for non-English locales, at x = 60 instead of 120,
		 // presumably to fit longer translated text.
		 if(owner.lc.compareTo("en")==0)
		  loc = 120;
		 else
		  loc = 60;
		 g1.setColor(Color.blue);
		 g1.drawString( owner.writeOutput(desnapRes.getString( "LOAD_BALANCING_MESSAGE" )), loc, 200 );
		}
	 }
  }


	/**
	 * Constructor expected when called with 1st class parameters
	 */
	
	public ServerChart(ObjectEntry theObject, PropertyBook thePB, Shell theShell, PageSnapin thePageSnapin)
	{
		this.theObject = theObject;
		this.thePB = thePB;
		this.theShell = theShell;
		this.thePageSnapin = thePageSnapin;

		ns = (NDSNamespace)theObject.getObjectType().getNamespace();
		CurrentLocale pLocale = new CurrentLocale(getLocale());
		lc = pLocale.str_Locale;
		// desnapRes is static, so the bundle for the most recently built page is the one every
		// chart uses.
		desnapRes = ResourceBundle.getBundle( "com.novell.desnap.resources.DeframeResourceBundle", pLocale.RetLocale());
		try
		{
			nsObj = ((AdminNamespace)ns).getDetails(theObject);
		}
		catch(SPIException e)
		{
				   JOptionPane.showMessageDialog(null,writeOutput( desnapRes.getString( "SPIEXCEPTION" ) ) + e.getLocalizedMessage());
		}

		BuildUI();

	}

	// page activation needs no handling
	public void setActive(boolean page)
	{
	}

	// does nothing since no data saved from this page. Just returns true so execution
	// can continue in the calling routine.
	public boolean killActive()
	{
		return true;
	}

	public boolean canSave()
	{
		// page does not save, just displays
		return false;
	}

	public boolean saveData()
	{
		// page does not save, just displays
		return false;
	}
	
	/**
	* show page-specific help
	*/
	public void showHelp()
	{

	   HelpServer myHS = new HelpServer();
	   if(lc.compareTo("ja")==0)
	   {
		if(myHS.helpExists("deframeproperties_ja","dserverlchart"))
		 myHS.launchHelp("deframeproperties_ja","dserverlchart", this);
	   }
	  
	   else if(lc.compareTo("fr")==0)
	   {
		if(myHS.helpExists("deframeproperties_fr","dserverlchart"))
			 myHS.launchHelp("deframeproperties_fr","dserverlchart", this);
	   }

	   else if(lc.compareTo("pt")==0)
	   {
		if(myHS.helpExists("deframeproperties_pt","dserverlchart"))
			 myHS.launchHelp("deframeproperties_pt","dserverlchart", this);
	   }

	   else if(lc.compareTo("es")==0)
	   {
		if(myHS.helpExists("deframeproperties_es","dserverlchart"))
		 myHS.launchHelp("deframeproperties_es","dserverlchart", this);
	   }

	   else if(lc.compareTo("de")==0)
	   {
		if(myHS.helpExists("deframeproperties_de","dserverlchart"))
		 myHS.launchHelp("deframeproperties_de","dserverlchart", this);
	   }

	   else 
	   {
		if(myHS.helpExists("deframeproperties","dserverlchart"))
		 myHS.launchHelp("deframeproperties","dserverlchart", this);
	   }

	}

	public boolean hasHelp()
	{
		// this property page has help
		return true;
	}

	public Component getPage()
	{
		return tPanel;
	}

	/**
	 * Retrieve the last value of an attribute of the object; the array element is null if the attribute is missing
	 * or the object cannot be read
	 */
	
	private String[] retrieveAttr(String attribute)
	{
		Integer k13 = new Integer(0);
		String arr[] = new String[1];
		String value = null;
		try
		{
			nsObj = ((AdminNamespace)ns).getDetails(theObject);
		}

		catch(SPIException e)
		{
		// a failed read stops the polling, so the message shows once, and reads as a missing attribute
		if(RefreshTimer != null)
			RefreshTimer.stop();
		JOptionPane.showMessageDialog(null,writeOutput( desnapRes.getString( "SPIEXCEPTION" ) ) + e.getLocalizedMessage());
		return(arr);
		}

		// Only the last value component is kept.
		ObjectAttribute oaLBAttribute = nsObj.getAttribute(attribute);
		appsCount = 0;

		// the attribute may be missing, so we have to test for it.
		if(oaLBAttribute != null)
		{
			// get attribute strings
			for (Enumeration en = oaLBAttribute.getValueComponents(); en.hasMoreElements();)
			{
				arr[0] = en.nextElement().toString();
			}

			return(arr);
		}  else {
			return(arr);
		}
	}

	/**
	 * This method constructs the UI.
	 */
	void BuildUI()
	{

		// Panel is a border layout.
		tPanel  = new JPanel(new BorderLayout(0, 0));

		// Panel holding the labels, the scale and the chart.
		thePanel  = new JPanel(new BorderLayout(15, 5));

		scalePanel = new JPanel(new FlowLayout());

		// Checkbox placeholder in tPanel.
		checkPanel = new JPanel(new GridLayout(2, 3));
		JPanel cPanel = new JPanel(new BorderLayout(0, 0));
		Box hb1 =  Box.createHorizontalBox();
		Box hb2 =  Box.createHorizontalBox();

		// Non-English locales put the check boxes into two single-cell panels.
		if(lc.compareTo("en") != 0)
		{
			checkPanel = new JPanel(new GridLayout(1,1));
			checkPanel1 = new JPanel(new GridLayout(1,1));
		}

		//y-axis new measurement labels, plus time_label
		timeLabel = new JLabel("Time");

		ULabel = new JLabel("U");
		sLabel = new JLabel("s");
		aLabel = new JLabel("a");
		gLabel = new JLabel("g");
		eLabel = new JLabel("e");

		// horizontal and vertical box placement objects
		Box vb2 = Box.createVerticalBox();
		Box vb3 = Box.createVerticalBox();
		Box vb4 = Box.createVerticalBox();
		Box scaleBox = Box.createHorizontalBox();
		Box scale1Box = Box.createHorizontalBox();

		// make label panels
		vb3.add(Box.createVerticalStrut(60));
		vb3.add(ULabel);
		vb3.add(sLabel);
		vb3.add(aLabel);
		vb3.add(gLabel);
		vb3.add(eLabel);

		// y-axis scale
		vb4.add(Box.createVerticalStrut(20));
		vb4.add(Box.createVerticalStrut(26));

		//write y-axis percentages, label
		for(int j = 100; j >= 0 ; j -= 10)
		{
		   Integer k1 = new Integer(j);
		   vb4.add(new JLabel(k1.toString()));
		   vb4.add(Box.createVerticalStrut(9));
		}

		// time label
		scale1Box.add(Box.createHorizontalStrut(300));
		scale1Box.add(timeLabel);

		// All checkbox items use same listener.
		CheckBoxListener myListener = new CheckBoxListener();
		memButton = new JCheckBox(writeOutput(desnapRes.getString( "MEMORY")));
		memButton.setMnemonic(KeyEvent.VK_M);
		memButton.addItemListener(myListener);
		memButton.setForeground(memC);

		cpuButton = new JCheckBox(writeOutput(desnapRes.getString( "C_P_U" )));
		cpuButton.setMnemonic(KeyEvent.VK_C);
		cpuButton.addItemListener(myListener);
		cpuButton.setForeground(cpuC);

		userButton = new JCheckBox(writeOutput(desnapRes.getString( "USERS" )));
		userButton.setMnemonic(KeyEvent.VK_U);
		userButton.addItemListener(myListener);
		userButton.setForeground(userC);

		vmemButton = new JCheckBox(writeOutput(desnapRes.getString( "VIRTUAL_MEMORY" )));
		vmemButton.setMnemonic(KeyEvent.VK_V);
		vmemButton.addItemListener(myListener);
		vmemButton.setForeground(vmemC);

		pageButton = new JCheckBox(writeOutput(desnapRes.getString( "PAGE_FILE" )));
		pageButton.setMnemonic(KeyEvent.VK_P);
		pageButton.addItemListener(myListener);
		pageButton.setForeground(pageC);

		overallButton = new JCheckBox(writeOutput(desnapRes.getString( "OVERALL" )));
		overallButton.setMnemonic(KeyEvent.VK_O);
		overallButton.addItemListener(myListener);
		overallButton.setForeground(overallC);

		if(lc.compareTo("en")==0)
		{
			checkPanel.add(cpuButton);
			checkPanel.add(userButton);
			checkPanel.add(vmemButton);
			checkPanel.add(pageButton);
			checkPanel.add(memButton);
			checkPanel.add(overallButton);
			vb2.add(checkPanel);
		}

		else // other languages
		{
			hb1.add(cpuButton);
			hb1.add(userButton);
			hb1.add(vmemButton);
		   
			hb2.add(memButton);
			hb2.add(pageButton);
			hb2.add(overallButton);
	  
		   checkPanel.add(hb1);
		   checkPanel1.add(hb2);
	  
		   vb2.add(checkPanel);
		   vb2.add(checkPanel1);
		} 

		// The chart panel does all the drawing.
		chart = new Chart(this);

		//add item pane (usage per value)
		scaleBox.add(Box.createHorizontalStrut(5));
		scaleBox.add(vb3);


		cPanel.add(vb4, BorderLayout.WEST);

		cPanel.add(chart, BorderLayout.CENTER);

		// add item pane
		thePanel.add(scaleBox, BorderLayout.WEST);

		// add scale and chart to panel
		thePanel.add(cPanel, BorderLayout.CENTER);

		// add time label to panel
		thePanel.add(scale1Box,BorderLayout.SOUTH);

		// add all to main panel
		tPanel.add(thePanel, BorderLayout.CENTER);

		// add just checkboxes to panel
		tPanel.add(vb2, BorderLayout.SOUTH);

		// fill in background color.
		chart.setBackground( Color.gray);
	}

	/* 
	 * Referenced by Check-box items on BuildUI -- not an object in 
	 * its own right

	 */
	
	class CheckBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
		  Object source = e.getSource();
		  // before the chart's first paint there is no context to draw on; that paint draws the boxes checked
		  if(gg == null)
			return;
		  //erase old graph
		  if(source == memButton)
		  {
			chart.eraseNow(m_nMem,gg);
		  }

		  else if(source == cpuButton)
		  {
			chart.eraseNow(m_nCPU,gg);
		  }

		  else if(source == vmemButton)
		  {
			chart.eraseNow(m_nVirtualMem,gg);
		  }

		  else if(source == pageButton)
		  {
			chart.eraseNow(m_nPageFile,gg);
		  }

		  else if(source == userButton)
		  {
			chart.eraseNow(m_nUser,gg);
		  }

		  else if(source == overallButton)
		  {
			chart.eraseNow(m_nOverAll,gg);
		  }

		  // display new graph
		  chart.OnStart(gg);

		  chart.graph(m_nMem,1,gg);
		  chart.graph(m_nCPU,2,gg);
		  chart.graph(m_nUser,3,gg);
		  chart.graph(m_nPageFile,4,gg);
		  chart.graph(m_nVirtualMem,5,gg);
		  chart.graph(m_nOverAll,6,gg);

		  // gg is the context of the last paint, kept past its end and clipped to that paint's
		  // area, so a repaint is what shows the change in full
		  chart.repaint();
		}
	}

}
