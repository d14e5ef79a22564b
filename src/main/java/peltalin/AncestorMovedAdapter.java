/*
 * Hierarchy-bounds listener built with a PoleFigureFrame whose ancestor-moved handler takes no
 * action on the event.
 */
package peltalin;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

final class AncestorMovedAdapter extends HierarchyBoundsAdapter {
   private PoleFigureFrame frame = null;

   AncestorMovedAdapter(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void ancestorMoved(HierarchyEvent event) {
   }
}
