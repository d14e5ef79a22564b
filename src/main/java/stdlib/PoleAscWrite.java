/*
 * Writes a pole-figure intensity table as a tagged text file. The file holds a fixed 20-line
 * header describing the sample, the scan and the pole-figure method. After it comes one
 * *BEGIN…*END block per alpha section, holding the psi range, slit lines, LOW/HIGH bounds and one
 * value per mesh, and the file ends with *EOF. The setters only store fields, so they must run
 * before writeFile, which copies and rounds the data, builds the header, calls scanningData for
 * the blocks and passes the joined lines to FileLineWriter. The Decker flag picks the method line
 * and the 0 or 1 prefix of every *PF_ line.
 */
package stdlib;

public class PoleAscWrite {
       /**
        * Number of alpha sections; one block is written per section, and row i of the data belongs
        * to section i.
        */
       private int deckerMethodSections;
       /**
        * Working copy of the intensities, indexed [section][mesh], filled and rounded by writeFile
        * before scanningData reads it.
        */
       private double[][] yRaw;
       /**
        * Bound pairs per section: bounds[0][i] is the LOW value and bounds[1][i] the HIGH value of
        * section i.
        */
       private double[][] bounds;
       private int deckerMethodMeshes;
       private double deckerMethodSectionStep;
       private double deckerMethodMeshStep;
       private double deckerMethodSectionStartingAlpha;
       private double deckerMethodMeshStartingPsi ;
       private String[] slitInfos;
       /**
        * When true, every block gets LOW and HIGH of 0 and no correction is applied, whatever the
        * other bound settings are.
        */
       private boolean isdisabledBounds;
       private boolean isEnableBounds;
       /**
        * Correction mode 0 to 4, used only when isEnableBounds is set; mode 4 writes raw values
        * and is the one enabled mode that still prints the real bounds.
        */
       private int boundVal;
       private double thickness;

       private double absorptionCoef;
       private boolean isDisabledAbsorption;
       private boolean isDecker ;
       double deckerMethodTwoTheta1;
       /**
        * Size of the header array; the header fills exactly indices 0 to 19, and scanningData also
        * uses this value when sizing its buffer.
        */
       private int headerLength;

       String sampleName;

       /**
        * When true, scanningData writes one mesh value fewer per section.
        */
       private boolean disabledLine;

       public PoleAscWrite()
       {
        deckerMethodSections = 0;
        yRaw = null;
       bounds = null;
        deckerMethodMeshes = 0;
        deckerMethodSectionStep = 0;
        deckerMethodMeshStep = 0;
        deckerMethodSectionStartingAlpha = 0;
        deckerMethodMeshStartingPsi = 0;
        slitInfos = null;
        isEnableBounds = false;
        boundVal = 0;
        thickness = 0;

        absorptionCoef = 0;
        isDecker = false;
        deckerMethodTwoTheta1 = 0;
        headerLength = 20;
      }

      public final void setIndex(String idx)
      {
        sampleName = idx;
      }

      public final void setDropLast(boolean drop)
      {
        disabledLine = drop;
      }

      /**
       * thick is written on the *THICKNESS line and len on the *MU line.
       */
      public final void setSampleGeometry(double abs, double thick , double len , boolean enabled)
      {
        thickness = thick;
        absorptionCoef = len;
        isDisabledAbsorption = false;
      }

      public final void setSlitSpecs(String[] inSlitInfos)
      {
        slitInfos = inSlitInfos;
      }

      /**
       * bd needs two rows with at least one column per section whenever bounds are printed or used
       * for correction; e turns correction on and bdVal selects its mode.
       */
      public final void setBounds(double[][] bd, boolean e, int bdVal)
      {
        bounds = bd;
        isEnableBounds = e;
        boundVal = bdVal;
      }

      public final void setDeckerMethod(boolean sw)
      {
        isDecker = sw;
      }

      public final void setTwoThetaAngle(double val)
      {
        deckerMethodTwoTheta1 = val;
      }

      /**
       * se sections start at alpha sb with step st, and me meshes per section start at psi mb with
       * step mt; these feed both the *PF_ header lines and every block's *START, *STOP and *STEP.
       */
      public final void setScanParams(int se, double sb, double st, int me, double mb, double mt)
      {
        deckerMethodSections = se;
        deckerMethodSectionStartingAlpha = sb;
        deckerMethodSectionStep = st;
        deckerMethodMeshes = me;
        deckerMethodMeshStartingPsi = mb;
        deckerMethodMeshStep = mt;
      }

      public final void writeFile(String fileName, double[][] data)
      {
        // data needs at least one row, and the first row's length sets the column count for all
        // rows; copying into yRaw keeps the rounding below off the caller's array.
        int rows = data.length;
        int cols = data[0].length;
        yRaw = new double[rows][cols];
        for (int i = 0; i < rows; i++)
          for (int j = 0; j < cols; j++)
            yRaw[i][j] = data[i][j];

        // Each copied value passes through Marume.roundTo with 8 before it is formatted.
        for (int i = 0; i < yRaw.length; i++)
          for (int j = 0; j < yRaw[0].length; j++)
            yRaw[i][j] = Marume.roundTo(yRaw[i][j], 8);

        String[] source;
        source = new String[headerLength];

        source[0] = "*TYPE\t=  Raw";

        source[1] = "*CLASS\t=  Polefig";
        // The sample, comment, file name and date tags are written with empty values, and index 6
        // is a blank separator line.
        source[2] = "*SAMPLE\t=";
        source[3] = "*COMMENT\t=";
        source[4] = "*FNAME\t=";
        source[5] = "*DATE\t=";

        source[6] = "";

        source[7] = "*GROUP_COUNT\t=  1";
        source[8] = "*THICKNESS\t= 0, " + String.valueOf(this.thickness);
        source[9] = "*MU\t\t= 0, " + String.valueOf(this.absorptionCoef);
        source[10] = "*MEAS_MODE\t=  Continuous Scanning";
        source[11] = "*SPEED_DIM\t=  sec./step";
        source[12] = "*YUNIT\t\t=  counts";
        source[13] = "*SEC_COUNT\t=  " + deckerMethodSections;

        // Each *PF_ line below is prefixed 0 for the Decker transmission method and 1 for the
        // Schulz reflection method, matching *PF_METHOD.
        if(isDecker)
          source[14] = "*PF_METHOD\t= 0, Decker transmission method";
        else
          source[14] = "*PF_METHOD\t= 1, Schulz reflection method";

        String work;

        work = String.valueOf(deckerMethodSections);
        if(isDecker)
          source[15] = "*PF_PCOUNT\t= 0," +  work;
        else
          source[15] = "*PF_PCOUNT\t= 1," +  work;

        work = String.valueOf(deckerMethodSectionStartingAlpha);
        if(isDecker)
          source[16] = "*PF_ASTART\t= 0," +  work;
        else
          source[16] = "*PF_ASTART\t= 1," +  work;

        // The last alpha is start + step*(sections-1); for example, start 15, step 5 and 13
        // sections give 75.
        work = String.valueOf(
            deckerMethodSectionStartingAlpha +
            deckerMethodSectionStep * (deckerMethodSections - 1));
        if(isDecker)
          source[17] = "*PF_ASTOP\t= 0," +  work;
        else
          source[17] = "*PF_ASTOP\t= 1," +  work;

        work = String.valueOf(deckerMethodSectionStep);
        if(isDecker)
          source[18] = "*PF_ASTEP\t= 0," +  work;
        else
          source[18] = "*PF_ASTEP\t= 1," +  work;

        work = String.valueOf(deckerMethodTwoTheta1);
        if(isDecker)
          source[19] = "*PF_2THANGLE\t= 0," +  work;
        else
          source[19] = "*PF_2THANGLE\t= 1," +  work;

        int length = source.length;

        //データ部分を作成
        String[] temp1 = scanningData();

        // One slot more than header plus blocks, for the closing *EOF; length still equals 20
        // here, so block lines are appended from index 20.
        String[] doc3 = new String[source.length + temp1.length + 1];
        for(int i = 0, j = 0; i < source.length; i++)
        {
          doc3[j] = source[i];
          j++;
        }

        for (int i = 0; i < temp1.length; i++)
          doc3[length++] = temp1[i];

        //終端
        doc3[length] = "*EOF";

        //末尾のnull要素を削除
        doc3 = trimTrailingNulls(doc3);

        // Every slot of doc3 is filled, the last one with *EOF, so the trim above returns the same
        // array.
        FileLineWriter creator = new FileLineWriter(fileName);
        creator.writeLines(doc3);
      }

      /**
       * Counts the run of null entries at the end of lines; with no trailing nulls the input array
       * itself is returned without copying.
       */
      private static String[] trimTrailingNulls(String[] lines)
      {
        int length = lines.length;
        int nullCount = 0;
        for (int i = 0; i < length && lines[length - 1 - i] == null; i++)
          nullCount++;

        if (nullCount != 0)
        {
          String[] result = new String[length - nullCount];
          for (int i = 0; i < length - nullCount - 1; i++)
            result[i] = lines[i];
          return result;
        }
        return lines;
      }

      public final void disableBounds(boolean b)
      {
        isdisabledBounds = b;
      }

      /**
       * Builds the blocks into a buffer of 27 + meshes lines per section plus one, while a block
       * takes at most 19 + meshes lines. It then marks the end with *EOF and returns only the
       * lines before that marker.
       */
      private String[] scanningData()
      {
        // Lowering the field shortens *STOP, *COUNT and the value loop together, so the last
        // column of each yRaw row is left out.
        if (disabledLine)
          deckerMethodMeshes--;
        String[] sourceDual = null;
        String[] s = new String[deckerMethodSections * (headerLength + deckerMethodMeshes + 2 + 1 + 4 )+1];
        String worker = null;
        int ptr = 0;

        for (int i = 0; i < deckerMethodSections; i++)
        {
          s[ptr++] = "";
          s[ptr++] = "*BEGIN";
          s[ptr++] = "*GROUP\t= 0";

          worker = String.valueOf(deckerMethodMeshStartingPsi);
          s[ptr++] = "*START\t= " + worker;

          // The last psi is start + step*(meshes-1); for example, 0 + 5*71 = 355 for 72 meshes at
          // 5 degrees.
          worker = String.valueOf(
              deckerMethodMeshStartingPsi +
              deckerMethodMeshStep * (deckerMethodMeshes - 1));

          s[ptr++] = "*STOP\t= " + worker;

          worker = String.valueOf(deckerMethodMeshStep);
          s[ptr++] = "*STEP\t= " + worker;

          s[ptr++] = "*SPEED\t= 1.0";

          // Four slit entries are read. If the first already starts with the *SLIT_SPEC tag, all
          // four are copied as they are; otherwise the tag is put in front of each. A null array
          // writes no slit lines.
          if (slitInfos != null)
          {
            if (!slitInfos[0].startsWith("*SLIT_SPEC"))
            {
              s[ptr++] = "*SLIT_SPEC\t= " + slitInfos[0];
              s[ptr++] = "*SLIT_SPEC\t= " + slitInfos[1];
              s[ptr++] = "*SLIT_SPEC\t= " + slitInfos[2];
              s[ptr++] = "*SLIT_SPEC\t= " + slitInfos[3];
            }
            else
            {
              s[ptr++] = slitInfos[0];
              s[ptr++] = slitInfos[1];
              s[ptr++] = slitInfos[2];
              s[ptr++] = slitInfos[3];
            }
          }

          double tmp = 0;

          // By operator precedence, the second test reads as (enabled and mode not 4) or bounds
          // null. So real bounds are printed only when bounds exist and correction is off or in
          // mode 4. In modes 0 to 3 the header shows 0, and the values below carry the correction
          // instead.
          if (isdisabledBounds)
          {
            s[ptr++] = "*LOW\t= 0";
            s[ptr++] = "*HIGH\t= 0" ;
          }
          else if (isEnableBounds == true && boundVal != 4 || bounds == null)
          {
            s[ptr++] = "*LOW\t= 0";
            s[ptr++] = "*HIGH\t= 0";
          }
          else
          {
            tmp = bounds[0][i];
            s[ptr++] = "*LOW\t= " + String.valueOf(tmp);
            tmp = bounds[1][i];
            s[ptr++] = "*HIGH\t= " + String.valueOf(tmp);
          }

          s[ptr++] = "*FULL_SCALE\t= 1000";
          // Alpha of this section; for example, start 15, step 5 and i = 2 give 25.
          tmp = deckerMethodSectionStartingAlpha + deckerMethodSectionStep * i;
          s[ptr++] = "*PF_AANGLE\t= " + String.valueOf(tmp);
          tmp = 0.0;
          s[ptr++] = "*PF_BANGLE\t= " + String.valueOf(tmp);
          // Without a sample name the index falls back to 0,0,0.
          if (this.sampleName != null)
            s[ptr++] = "*INDEX\t= " + sampleName;
          else
            s[ptr++] = "*INDEX\t= " +  (0) + "," + (0) + "," + (0);

          s[ptr++] = "*COUNT\t= " + String.valueOf(deckerMethodMeshes);


           for (int j = 0; j < deckerMethodMeshes; j++)
            {
              if (isEnableBounds && bounds != null && !isdisabledBounds)
              {
                // Each bound is divided by 360/meshStep, the number of meshes in a full turn; with
                // a 5 degree step that is 72, so a bound of 144 gives a bias of 2.
                double biasC = bounds[0][i] / (360 / deckerMethodMeshStep);
                double biasD = bounds[1][i] / (360 / deckerMethodMeshStep);
                // Mode 0: when both biases are positive their mean is subtracted, so 2 and 4
                // subtract 3. When only one is positive, twice that one is subtracted, and when
                // neither is, the raw value is kept.
                if (boundVal == 0)
                {
                  if (biasC > 0 && biasD > 0)
                  {
                    double correction = (biasC + biasD) / 2;
                    s[ptr++] = String.valueOf(yRaw[i][j] - (correction));
                  }
                  if (biasC > 0 && biasD <= 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasC*2));
                  if (biasC <= 0 && biasD > 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasD*2));
                  if (biasC <= 0 && biasD <= 0)
                    s[ptr++] = String.valueOf(yRaw[i][j]);
                }
                // Mode 1: when both biases are nonzero, twice the smaller is subtracted. When one
                // is zero, twice the other is subtracted if it is positive, and the raw value is
                // kept if it is not. Any non-NaN pair of biases passes exactly one of the three
                // tests, so one line is written per mesh.
                if (boundVal == 1)
                {
                	if ( biasC != 0 && biasD != 0 && biasC > biasD || biasC == 0 && biasD > 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasD*2));
                  if ( biasC != 0 && biasD != 0 && biasC <= biasD || biasD == 0 && biasC > 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasC*2));
                  if (biasC == 0 && biasD <= 0 || biasD == 0 && biasC < 0)
                    s[ptr++] = String.valueOf(yRaw[i][j]);
                }
                // Modes 2 and 3 look only at the LOW bias (mode 2) or the HIGH bias (mode 3),
                // subtracting twice it when it is positive.
                if (boundVal == 2)
                {
                  if (biasC > 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasC*2));
                  else
                    s[ptr++] = String.valueOf(yRaw[i][j]);
                }
                if (boundVal == 3)
                {
                  if (biasD > 0)
                    s[ptr++] = String.valueOf(yRaw[i][j] - (biasD*2));
                  else
                    s[ptr++] = String.valueOf(yRaw[i][j]);
                }
                // Mode 4 writes the raw value, as does the else branch when correction is off or
                // disabled.
                if (boundVal == 4)
                {
                  s[ptr++] = String.valueOf(yRaw[i][j]);
                }
              }
              else
              {
                s[ptr++] = String.valueOf(yRaw[i][j]);
              }
            }
          s[ptr++] = "*END";
        }
        // The marker lets the loop below find where the filled part of the oversized buffer ends.
        s[ptr] = "*EOF";

        //最後の[]の値の不必要な要素削除
        for (int i = 0; i < s.length; i++)
          if (s[i].equals("*EOF"))
          {
            // Copies the lines before *EOF, leaving out the marker and the null slots after it;
            // writeFile adds its own *EOF.
            sourceDual = new String[i];

            for (int j = 0; j < i; j++)
              sourceDual[j] = s[j];
            break;
          }
        return sourceDual;
      }

      //Debug用
      public static void main(String[] args)
      {
        PoleAscWrite pa = new PoleAscWrite();
      }
}
