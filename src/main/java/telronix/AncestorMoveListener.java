/*
 * Hierarchy-bounds listener that keeps a PoleToTextFrame reference and does nothing when an
 * ancestor moves.
 */
package telronix;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

final class AncestorMoveListener extends HierarchyBoundsAdapter {
   private PoleToTextFrame frame;

   AncestorMoveListener(PoleToTextFrame frame) {
      this.frame = frame;
   }

   public final void ancestorMoved(HierarchyEvent event) {
   }
}
