package telronix;

/**
 * Parallel per-entry arrays share one index. Lattice lengths default to 1 and angles to 90
 * degrees.
 */
public final class ConditionData {
   int count = 12;
   String title;
   String[] fileNames;
   String[] headers;
   String[] notes;
   String[] indices;
   boolean[] selected;
   boolean[] checked;
   double[] scaleFactors;
   double[] startValues;
   double[] endValues;
   boolean[] enabled;
   int index;
   String path = null;
   double latticeA = 1.0D;
   double latticeB = 1.0D;
   double latticeC = 1.0D;
   double alpha = 90.0D;
   double beta = 90.0D;
   double gamma = 90.0D;
   int symmetry = 2;
   boolean active = false;
}
