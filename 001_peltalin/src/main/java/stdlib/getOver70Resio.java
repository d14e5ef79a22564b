/*
 * Blends a transmission grid with a reflection grid into one corrected grid over angle. load
 * copies both matrices and their angle ranges and derives one step from the transmission rows.
 * computeCorrected scales the transmission data by the ratio from get_diffCoeff, keeps it below
 * the overlap, cross-fades linearly to reflection data inside the overlap, and uses reflection
 * rows beyond it. load must run first, since the other methods read the fields it sets. main reads
 * two text files through TXT2Read and prints the first column of the result.
 */
package stdlib;

public class getOver70Resio
{
  private double[][] sampleData = null;
  private double[][] referenceData = null;
  private double startAngle = 0;
  private double endAngle = 0;
  private double stepSize = 0;
  private double startValue = 0;
  private double endValue = 0;

  public final void load
  (
    double[][] trnsMatrix,
    double trnsSTarT,
    double trnsEnD,
    double[][] refMatrix,
    double refSTarT,
    double refEnD
  )
  {
    // Load calculation table of transmission
    int rows = trnsMatrix.length; // Angle Number 
    int cols = trnsMatrix[0].length;
    sampleData = new double[rows][cols];
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        sampleData[i][j] = trnsMatrix[i][j];
      }
    }
    startAngle = trnsSTarT;
    endAngle = trnsEnD;
    // One step per gap between rows; e.g. angles 0 to 90 over 19 rows give 5. The same step
    // indexes the reflection grid. A single row divides by zero.
    stepSize = (endAngle - startAngle) / (rows - 1);

    // Load calculation metrix of reflection
    rows = refMatrix.length;
    cols = refMatrix[0].length;
    referenceData = new double[rows][cols];
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        referenceData[i][j] = refMatrix[i][j];
      }
    }
    startValue = refSTarT;
    endValue = refEnD;
  }

  public final double[][] computeCorrected
  (
    double position, double percentCorrective
  )
  {
    double[][] myCorrected = null;
    // The overlap runs from the reflection start (startValue) to the transmission end (endAngle).
    double start = getOver70Resio.this.startValue;
    double end = getOver70Resio.this.endAngle;

    double[][] tmpData;
    tmpData = new double[sampleData.length][sampleData[0].length];
    double coeff = get_diffCoeff(start, end);
    for (int i = 0; i < sampleData.length; i++)
    {
      for (int j = 0; j < sampleData[0].length; j++)
      {
        tmpData[i][j] = sampleData[i][j] * coeff;
      }
    }
    double[][] samData = new double[sampleData.length][sampleData[0].length];
    for (int i = 0; i < sampleData.length; i++)
    {
      for (int j = 0; j < sampleData[0].length; j++)
      {
        samData[i][j] = tmpData[i][j];
      }
    }

    double[][] refData = new double[referenceData.length][referenceData[0].length];
    for (int i = 0; i < referenceData.length; i++)
    {
      for (int j = 0; j < referenceData[0].length; j++)
      {
        refData[i][j] = referenceData[i][j];
      }
    }

    // Angles become row indices relative to the transmission start; adding 0.01 before truncation
    // absorbs floating-point shortfall, so 24.999/5 still gives 5. With transmission start 0, step
    // 5, reflection start 60 and transmission end 90, stt is 12 and endd is 18.
    int init = (int) ((startAngle / stepSize) + 0.01);
    int stt = (int) ((start / stepSize) + 0.01) - init;

    int endd = (int) ((end / stepSize) + 0.01) - init;

    // Row count spans from the transmission start to the reflection end inclusive; +1.001 adds the
    // end row and absorbs rounding, e.g. 0 to 180 at step 5 gives 37 rows.
    myCorrected = new double[(int) (((endValue - startAngle) / stepSize) + 1.001)][samData[0].length];
    for (int i = 0; i < myCorrected.length; i++)
    {
      for (int j = 0; j < myCorrected[0].length; j++)
      {
        if (i < stt)
        {
          myCorrected[i][j] = samData[i][j];
        }
        if (i >= stt && i <= endd)
        {
          // An overlap of one or two rows is averaged. Otherwise the weight moves linearly from
          // samData at stt to refData at endd; e.g. with stt 12 and endd 18, row 15 takes half of
          // each.
          if (endd - stt <= 1)
          {
            myCorrected[i][j] = (samData[i][j] + refData[i - stt][j]) / 2.0;
          }
          else
          {
            myCorrected[i][j] = samData[i][j] * (endd - i) / (endd - stt) + refData[i - stt][j] * (i - stt) / (endd - stt);
          }
        }

        if (i > endd)
        {
          // The index i - endd + (endd - stt) equals i - stt, so reflection rows continue straight
          // on from the blend. The reflection grid needs at least myCorrected.length - stt rows.
          myCorrected[i][j] = refData[i - endd + (endd - stt)][j];
        }
      }
    }

    return myCorrected;
  }

  /**
   * Averages reflection values over rows from start to end, leaving out the last column, and
   * returns that average times r. For any finite average the result is 0.0.
   */
  private double average_ref(double start, double end)
  {
    double avg = 0;

    double baseValue = startValue;
    double fTmp = (start - baseValue) / stepSize + 0.01;
    int startSt = (int) fTmp;

    fTmp = (end - baseValue) / stepSize + 0.01;
    int endEd = (int) fTmp;
    int cnt = 0;
    for (int i = startSt; i <= endEd; i++)
    {
      for (int j = 0; j < referenceData[0].length - 1; j++)
      {
        avg += referenceData[i][j];
        cnt++;
      }
    }
    avg = avg / cnt;
    double r = 0.0;
    return avg * r;
  }

  /**
   * Returns summed reflection divided by summed transmission over the overlap, counting only cells
   * whose transmission value exceeds r; computeCorrected multiplies samData by this ratio. If no
   * cell qualifies, the ratio is 0/0, which is NaN.
   */
  private double get_diffCoeff(double start, double end)
  {
    // calculation of correction coeff
    double coeff;

    // for corresponded transmission values in transmission havind the same value in reflection
    double r = 0.0;
    r = this.average_ref(start, end);

    double baseValue = startValue;
    double fTmp = (start - baseValue) / stepSize + 0.01;
    int startSt = (int) fTmp;

    fTmp = (end - baseValue) / stepSize + 0.01;
    int endEd = (int) fTmp;

    double sample_coeff = 0;
    double ref_coeff = 0;
    for (int i = startSt; i <= endEd; i++)
    {
      // Reflection row i lies at angle startValue + i*step, and shift converts that angle to the
      // transmission row; e.g. startValue 60, transmission start 0 and step 5 map i=0 to row 12.
      double shift_c = (i * stepSize) + startValue;
      int shift = (int) ((shift_c - startAngle) / stepSize + 0.01);
      for (int j = 0; j < referenceData[0].length - 1; j++)
      {
        if (sampleData[shift][j] > r)
        {
          ref_coeff += referenceData[i][j];
          sample_coeff += sampleData[shift][j];
        }
      }
    }
    coeff = ref_coeff / sample_coeff;

    return coeff;
  }

  public static void main(String[] args)
  {
    getOver70Resio gor70 = new getOver70Resio();

    String refFilePath = "C:\\tmp\\002_ref_2.TXT";
    TXT2Read txt2Read = new TXT2Read();
    String filePath = "C:\\tmp\\002_trans_2.TXT";
    txt2Read.readFile(filePath);
    double[][] fileMatrix = txt2Read.grid;
    double startPoint = txt2Read.startX;
    double endPoint = txt2Read.endX;

    TXT2Read txtRefRead = new TXT2Read();
    txtRefRead.readFile(refFilePath);
    double[][] refMatrix = txtRefRead.grid;
    double refStart = txtRefRead.startX;
    double refEnd = txtRefRead.endX;
    gor70.load(fileMatrix, startPoint, endPoint, refMatrix, refStart, refEnd);
 
    double[][] retMatrix = gor70.computeCorrected(0.0, 0.0);
    for (int i = 0; i < retMatrix.length; i++)
    {
      System.out.println(retMatrix[i][0]);
    }
  }
}
