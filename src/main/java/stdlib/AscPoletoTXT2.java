/*
 * Converts an ASC pole figure into a tab-separated text listing. loadFile parses the file into a
 * grid and a start and step for each axis. saveAsTxt writes one line per grid cell from those
 * fields, so loadFile must run first.
 */
package stdlib;

public class  AscPoletoTXT2 {
  private double startX=0.0;
  private double stepX=0.0;
  private double startY=0.0;
  private double stepY=0.0;
  private double grid[][] = null;
  public AscPoletoTXT2(){
  }

  /**
   * Reads an ASC pole figure file and stores its grid and axis settings.
   *
   * @param filename String
   */
  public final void loadFile(final String filename) {
    FileDataAllRead fdar = new FileDataAllRead(filename);
    String line[] = fdar.readLines();
    PoleAscFile paf = new PoleAscFile();
    paf.parseLines(line);

    //データセットを格納する
    grid = paf.getData();
    startX = paf.getAstart();
    stepX = paf.getAstep();
    startY = paf.getBstart();
    stepY = paf.getBstep();  //データ格納と変数入力が終了
  }

  public final void saveAsTxt(String mypath){
   int nx1, ny1, nx2;
   nx1 = grid.length;
   ny1 = grid[0].length;
   // Writes one line per cell with rows in the outer loop. With startX 0, stepX 5, startY 0 and
   // stepY 5, cell [1][2] becomes "5.0\t10.0\t" followed by the value passed through
   // Marume.roundTo with 3.
   String txt[] = new String[nx1*ny1];
   nx2=0;
   for (int i=0; i<nx1; i++){
      for (int j=0; j<ny1;j++){
        double val = Marume.roundTo(grid[i][j], 3);
        txt[nx2] = String.valueOf(startX+(double)i*stepX) + "\t" + String.valueOf(startY+(double)j*stepY) + "\t"+ String.valueOf(val);
        nx2++;
      }
    }
    FileLineWriter flw = new FileLineWriter(mypath);
    flw.writeLines(txt);
  }

  public static void main(String[] args) {
    Home home = new Home();
    String rootpath = Home.readHomeDirectory();
    AscPoletoTXT2 atx = new AscPoletoTXT2();
    // Only loads the file; nothing is written.
    atx.loadFile(rootpath + "\\CTR" + "\\DATA" + "\\ODFPoleFigure" +"\\111-OSC.ASC");
  }

}
