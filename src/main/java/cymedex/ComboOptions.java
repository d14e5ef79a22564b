package cymedex;

/**
 * The choices of the eight pole figure boxes. Item 0,
 * a single space, is "no figure"; the others are the cubic reflections as MainFrame names them
 * after reducing an hkl by its gcd and sorting it descending ("2,2,0" -> "110"), with indices up
 * to 3.
 */
final class ComboOptions {

	private ComboOptions() {}

	static String[] getOptions() {
		return new String[] {" ", "100", "110", "111", "210", "211", "221", "310", "311", "320", "321",
				"322", "331", "332"};
	}
}
