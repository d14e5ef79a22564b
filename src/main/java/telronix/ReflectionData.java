/*
 * Holds what LaboTexEpfWrite and LaboTexPpfWrite print: title and comment lines, two header lines
 * with default text, a structure code with six cell parameters, and per-peak arrays indexed from 0
 * to peakCount - 1. allocate sets peakCount and creates every per-peak array at that length, so it
 * must run before the writers index them; calling it again discards earlier values.
 */
package telronix;

public final class ReflectionData {
  String title = "";
  String comment = "";
  String structureHeader = "Structure Code a    b    c    alfa   beta   gamma";
  int structureCode = 0;
  double cellA;
  double cellB;
  double cellC;
  double cellAlpha;
  double cellBeta;
  double cellGamma;
  int peakCount;
  String peakHeader = "2Theta   alf-s   alf-e   d-alf   bet-s   bet-e   d-bet  index  H K L  P/B";
  double twoTheta[];
  double alfCorrectionBase[];
  double alfCorrection[];
  double alfCumulativeCorrection[];
  double alfStart[];
  double alfEnd[];
  double alfStep[];
  double betStart[];
  double betEnd[];
  double betStep[];
  int peakIndex[];
  int hIndices[];
  int kIndices[];
  int lIndices[];
  boolean noCorrection = false;
  /**
   * Null after allocate; each label must be set before a writer formats it.
   */
  String hklLabels[];
  int pbCodes[];

  public final void allocate(int i) {
    peakCount = i;
    twoTheta = new double[peakCount];
    alfCorrectionBase = new double[peakCount];
    alfCorrection = new double[peakCount];
    alfCumulativeCorrection = new double[peakCount];
    alfStep = new double[peakCount];
    alfStart = new double[peakCount];
    alfEnd = new double[peakCount];
    betStart = new double[peakCount];
    betEnd = new double[peakCount];
    betStep = new double[peakCount];
    peakIndex = new int[peakCount];
    hIndices = new int[peakCount];
    kIndices = new int[peakCount];
    lIndices = new int[peakCount];
    hklLabels = new String[peakCount];
    pbCodes = new int[peakCount];
  }
}
