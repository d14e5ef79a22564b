package sellavo;

/**
 * Held by MainFrame as a field; it has no state and no action.
 */
class Stringdisp {
}
