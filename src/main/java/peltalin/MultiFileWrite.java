/*
 * Writes a tab-separated table: an 11-line header of line count, angle range, object file,
 * comment, axis names and row count, then one line per data row. setContent must supply the axis
 * names and the values, laid out as [axis][row], before writeToFile runs. FileLineWriter then
 * writes all lines at once.
 */
package peltalin;

import stdlib.FileLineWriter;

public class MultiFileWrite {
    private double startAngle;
    private double stopAngle;

    private double stepAngle;
    private String objectFile;


    private String comment;
    private String[] axisNames;
    private double[][] dataValues;

    public MultiFileWrite() {
      this.startAngle = 0.0d;
      this.stopAngle = 0.0d;
      this.stepAngle = 0.0d;
      this.objectFile = "";
      this.comment = "";
      this.axisNames = null;
      this.dataValues = null;
    }

    public final void setAngles(double s, double e, double st) {
      this.startAngle = s;
      this.stopAngle = e;
      this.stepAngle = st;
    }

    public final void setContent(String objfile, String comm, String[] axisNa, double[][] dataVal) {
      this.objectFile = objfile;
      this.comment=comm;
      this.axisNames= axisNa;
      this.dataValues= dataVal;
    }

    public final void writeToFile(String filePath) {
        // Row count comes from the first axis, so every axis array must be at least this long.
        // There must also be at least axisNames.length arrays.
        final int dataLines=dataValues[0].length;
        final int nData=axisNames.length;
        final int header=11;
        final String[] writData = new String[ dataLines+header];

        int i=0;
        // The first line counts every line in the file, including this one. For example, 5 rows
        // gives 16.
        writData[i] = String.valueOf(dataLines+header); // length
        i++;
        writData[i] = "";
        i++;
        writData[i] = "";
        i++;
        writData[i] = "STARTANGLE=" + String.valueOf(this.startAngle);
        i++;
        writData[i] = "STOPANGLE=" + String.valueOf(this.stopAngle);
        i++;
        writData[i] = "STEPANGLE=" + String.valueOf(this.stepAngle);
        i++;
        writData[i] = "";
        i++;
        writData[i] = "OBJFILE=" + objectFile;
        i++;
        writData[i] = "COMMENT=" + comment;
        i++;
        writData[i] = "AXIS=";
        for (int k=0; k < nData; k++) {
          writData[i] += "\t" + axisNames[k];
        }
        i++;
        writData[i] = "DATA-NUMBER=" + dataLines;
        i++;

        // 1列目に続けて各軸の値をタブ区切りで出力
        for (int j=0; j< dataLines; j++  ) {
          // Row j starts with axis 0's value and appends each further axis after a tab.
          writData[i+j] = String.valueOf(dataValues[0][j]);
          for (int k=1; k < nData; k++) {
            writData[i+j] += "\t" + String.valueOf((dataValues[k][j]));
          }
        }
        FileLineWriter ul = new FileLineWriter(filePath);

        ul.writeLines(writData);
    }

    public final void writeToFolder(String folder,String filename) {
      writeToFile(folder+"/"+filename);
    }

    public static void main(String[] args) {
      MultiFileWrite multiOut = new MultiFileWrite();
    }

}
