/*
 * Checks whether the C: drive's volume serial matches a serial rebuilt from a stored system file,
 * and reads a six-digit date from another such file. verifyVolume runs "vol c:" through cmd with
 * output redirected to a .v file, copies that output to DiskInfo_vol.txt, extracts the serial with
 * readVolumeSerial and compares it with readStoredSerial. readStoredSerial picks characters from
 * DiskInfo7.txt using the columnIndex table filled in the constructor. All paths are derived from
 * Home.getHome() when the object is built. main runs the check, writes a random line to
 * DiskInfo1.txt and prints the result and the date.
 */
package stdlib;

import java.io.File;
import java.util.Random;
import java.util.StringTokenizer;

public class getDiskInfo
{
	private String baseDir = Home.getHome();
  private String volumeInfoPath = (baseDir + "\\CTR\\work\\system\\DiskInfo_vol.txt");
	private String diskInfoPath = (baseDir + "\\CTR\\work\\system\\DiskInfo");

	private String diskInfo7Path = (baseDir + "\\CTR\\work\\system\\DiskInfo7.txt");

  /**
   * Eight rows, one per non-dash character of the rebuilt serial: column 0 is the position tested
   * for 'X', and columns 1 and 2 are the positions read when it is or is not 'X'.
   */
  private int[][] columnIndex = new int[8][3];

	private int sampleCount = 100;
	/**
	 * Character positions in the first line of DiskInfo10.txt that getDate reads, in order, as the
	 * six date digits.
	 */
	private int[] digitPositions = { 43, 21, 45, 73, 38, 87 };

  private String diskInfo10Path = (baseDir + "\\CTR\\work\\system\\DiskInfo10.txt");
  /**
   * Set by verifyVolume when CTR\ssd.TXT exists; DiskInfo_vol.txt is then kept after the check
   * instead of being deleted.
   */
  private boolean ssdFound = false;

  public getDiskInfo()
  {
    //see readStoredSerial()
    columnIndex[0][0] = 15;
    columnIndex[0][1] = 78;
    columnIndex[0][2] = 79;

    columnIndex[1][0] = 23;
    columnIndex[1][1] = 56;
    columnIndex[1][2] = 13;

    columnIndex[2][0] = 37;
    columnIndex[2][1] = 26;
    columnIndex[2][2] = 27;

    columnIndex[3][0] = 45;
    columnIndex[3][1] = 32;
    columnIndex[3][2] = 53;

    columnIndex[4][0] = 57;
    columnIndex[4][1] = 33;
    columnIndex[4][2] = 34;

    columnIndex[5][0] = 95;
    columnIndex[5][1] = 82;
    columnIndex[5][2] = 81;

    columnIndex[6][0] = 83;
    columnIndex[6][1] = 74;
    columnIndex[6][2] = 89;

    columnIndex[7][0] = 73;
    columnIndex[7][1] = 8;
    columnIndex[7][2] = 9;
  }

	/**
	 * Builds dd/dd/dd from the six characters at digitPositions, adding a slash after the second
	 * and fourth; e.g. digits 1,2,0,5,2,4 give "12/05/24". A missing file or any non-digit yields
	 * "00/00/00". The first line must be at least 88 characters long, or charAt throws.
	 */
	public final String getDate()
	{
    File diskInfo10 = new File(diskInfo10Path);
    if (!diskInfo10.exists())
    {
      return "00" + "/" + "00" + "/" + "00";
    }

    FileRead fr = new FileRead(diskInfo10Path);
	  String srcText = null; // line code
	  srcText = fr.readFirstLine();
	  char chr0; // chars code
	  String retDate = ""; // gives the date
	  for (int i = 0; i < 6; i++)
	  {
	    chr0 = srcText.charAt(digitPositions[i]);
	    switch (chr0)
	    {
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          break;
        default:
          return "00" + "/" + "00" + "/" + "00";
	    }

	    retDate += chr0;
	    if (i == 1 || i == 3) retDate += "/";
	  }
	  return retDate;
	}

  /**
  * Compares the serial number of volume C: with the stored one.
  */

  public final boolean verifyVolume()
  {
    // Returns false at once if a leftover DiskInfo_vol.txt cannot be deleted, and also when either
    // serial is null or they do not match.
    boolean bCheckOK = false;

    // look for ssd.TXT
    String ssd_txt = (baseDir + "\\CTR\\ssd.TXT");
    File d = new File(ssd_txt);
    if (d.exists())
    {
      ssdFound = true;
    }

    // delete DiskInfo_vol.txt if exists
    String tmp_txt = (baseDir + "\\CTR\\work\\system\\DiskInfo_vol.txt");
    File tmp = new File(tmp_txt);
    if (tmp.exists())
    {
      if (!tmp.delete())
      {
        return false;
      }
    }

    // look for (and create as necessary) the sub-dir PeltaLin in work
    String odf = (baseDir + "\\CTR\\work\\ODFPoleFigure");
    File odfd = new File(odf);
    if (!odfd.exists()) 
    {
      odfd.mkdir();
    }

    // When a .v file from an earlier run exists, it is copied before vol overwrites it, so
    // DiskInfo_vol.txt then holds that earlier output. Only when no .v exists is the fresh output
    // copied after the command finishes.
    boolean bFoundCopy = false;
    String orgT_txt = (baseDir + "\\CTR\\work\\ODFPoleFigure\\.v");
    File org = new File(orgT_txt);
    if (org.exists())
    {
      new FileCopier().copyFile(orgT_txt, tmp_txt);
      bFoundCopy = true;
    }

    // run "vol c:" with its output redirected to ".v"
    String[] cmd = new String[6];
    cmd[0] = ("cmd");
    cmd[1] = "/C";
    cmd[2] = "vol";
    cmd[3] = "c:";
    cmd[4] = ">";
    cmd[5] = orgT_txt;
    final long sleepMillis = 50;
    AppsExecWait aew = new AppsExecWait(cmd, sleepMillis);
    Process process = aew.process;

    try
    {
      // Waiting for exit makes sure the .v file is complete before it is copied; an interrupt is
      // swallowed and the check goes on.
      process.waitFor();
    }
    catch (InterruptedException e1)
    {
    }

    if (!bFoundCopy)
    {
      // copy 
      new FileCopier().copyFile(orgT_txt, tmp_txt);
    }

    // look for DiskInfo_vol.txt
    String volumeSC = null;

    getDiskInfo gdi = this;
    File serialInfoF = new File(gdi.volumeInfoPath);
    if (serialInfoF.exists())
    {
      volumeSC = readVolumeSerial(gdi.volumeInfoPath);
    }

    String serialSC = volumeSC;

    // serialSC equal to serialST?
    String serialST = readStoredSerial();
    if (!ssdFound)
    {
      tmp_txt = (baseDir + "\\CTR\\work\\system\\DiskInfo_vol.txt");
      File relF = new File(tmp_txt);
      if (relF.exists())
      {
        relF.delete();
      }
    }

    // matches treats the stored serial as a regular expression that must match the whole volume
    // serial, not a substring.
    if (serialSC != null && serialST != null)
    {
        bCheckOK = serialSC.matches(serialST);
    }

    return bCheckOK;
  }

  /**
   * Returns null when DiskInfo7.txt is absent; otherwise returns the serial formatted from its
   * first line.
   */
  public final String readStoredSerial()
  {
    String serialCode10 = null;

    File serialInfoF = new File(diskInfo7Path);
    if (serialInfoF.exists())
    {
      FileRead fr = new FileRead(diskInfo7Path);
      String srcText = null;
      srcText = fr.readFirstLine();
      serialCode10 = formatSerial(srcText);
    }

    return serialCode10;
  }

  /**
   * Produces nine characters with '-' at index 4. Each other character comes from the position in
   * columnIndex row j, choosing column 1 or 2 by whether column 0 holds 'X'. For example, in row
   * 0, if position 15 is 'X' the character comes from position 78, otherwise from 79. The line
   * must be at least 96 characters long.
   */
  private String formatSerial(String srcText)
  {
    String serialCode10 = "";

    char[] codeText = new char[srcText.length()];
    for (int i = 0; i < srcText.length(); i++)
    {
      codeText[i] = srcText.charAt(i);
    }

    for (int k = 0, j = 0; k < 9; k++)
    {
      if (k == 4)
      {
        serialCode10 += '-';
      }
      else
      {
        if (codeText[columnIndex[j][0]] == 'X')
        {
          serialCode10 += codeText[columnIndex[j][1]];
        }
        else
        {
          serialCode10 += codeText[columnIndex[j][2]];
        }
        j++;
      }
    }

    return serialCode10;
  }

  /**
   * Takes the last entry from readTokens, splits it on spaces and keeps the last nine-character
   * word with '-' at index 4, the form vol prints for a serial. Returns null if no such word is
   * found. An empty token array makes the index -1 and throws.
   */
  private static String readVolumeSerial(String volumeInfoPath)
  {
    FileRead fileReader;
    String[] srcTExts = null;
    String lastLine = null;
    StringTokenizer st;
    String nextToken;
    String serialCode10 = null;

    fileReader = new FileRead(volumeInfoPath);
    srcTExts = fileReader.readTokens();

    lastLine = srcTExts[srcTExts.length - 1];
    st = new StringTokenizer(lastLine, " ");
    while (st.hasMoreTokens())
    {
      nextToken = st.nextToken();
      if (nextToken.length() == 9 && nextToken.charAt(4) == '-')
      {
        serialCode10 = nextToken;
      }
    }

    return serialCode10;
  }

  public static void main(String[] args)
  {
    getDiskInfo gdi = new getDiskInfo();
    boolean b = gdi.verifyVolume();
  
    String outFilePath = gdi.diskInfoPath;

    Random rn = new Random();
    String strOut = "";
    int n = 0;
    char[] charSet;
    // Builds sampleCount pairs of a digit and a random uppercase letter. A length of 10 is capped
    // to 9 so each digit stays one character, giving a 200-character line.
    for (int i = 0; i < gdi.sampleCount; i++)
    {
      n = rn.nextInt(10) + 1;
      charSet = new char[n];
      for (int j = 0; j < n; j++)
      {
        charSet[j] = (char) (65 + rn.nextInt(26));
      }
      if (n > 9)
      {
        n = 9; // max level 
      }
      strOut += String.valueOf(n);
      strOut += String.valueOf(charSet[0]);// get 1 char
    }
    char[] charOut = new char[strOut.length()];
    for (int i = 0; i < strOut.length(); i++)
    {
      charOut[i] = strOut.charAt(i);
    }
    // The output file becomes DiskInfo1.txt in the system folder.
    outFilePath = outFilePath + String.valueOf(1) + ".txt";
    String fileContent = String.valueOf(charOut);

    FileLineWriter lw = new FileLineWriter(outFilePath);
    String[] lines = new String[1];
    lines[0] = fileContent;
    lw.writeLines(lines);

    System.out.println("b=" + b);

    String date = gdi.getDate();
    System.out.println("date=" + date);
  }
}
