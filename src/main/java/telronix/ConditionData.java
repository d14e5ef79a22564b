/*
 * Plain holder of condition settings: parallel per-entry arrays sized by count, plus scale, angle,
 * units and file-path fields that ConditionTable allocates, fills and exposes.
 */
package telronix;

public final class ConditionData {
   int count = 12;
   String title;
   String[] names;
   String[] tags;
   String[] notes;
   String[] formulas;
   boolean[] selected;
   boolean[] flagged;
   double[] baseValues;
   double[] weights;
   double[] offsets;
   boolean[] enabled;
   int index;
   String filePath = "";
   double scaleX = 1.0D;
   double scaleY = 1.0D;
   double scaleZ = 1.0D;
   double angleX = 90.0D;
   double angleY = 90.0D;
   double angleZ = 90.0D;
   int units = 2;
   boolean modified = false;
}
