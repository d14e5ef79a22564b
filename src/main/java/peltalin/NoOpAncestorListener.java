/*
 * Gives all three AncestorListener callbacks empty bodies, so attaching it changes nothing when
 * the component's ancestors are added, removed or moved.
 */
package peltalin;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Ancestor listener that ignores all events.
 */
final class NoOpAncestorListener implements AncestorListener {
  private PoleFigureFrame owner;

  NoOpAncestorListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void ancestorAdded(AncestorEvent event) {
  }

  public final void ancestorRemoved(AncestorEvent event) {
  }

  public final void ancestorMoved(AncestorEvent event) {
  }
}
