/*
 * Wraps one ConditionData and exposes indexed getters and setters over its parallel per-entry
 * arrays. The constructor sizes every array to the given count and fills in defaults, and loadData
 * may later replace the whole data object with one read through ConditionFile. Each accessor
 * indexes the arrays directly, so an index outside 0 to count-1 throws
 * ArrayIndexOutOfBoundsException.
 */
package telronix;

public final class ConditionTable {
    ConditionData data = new ConditionData();
    String label = "";
    ConditionFile conditionFile = new ConditionFile();

    public ConditionTable(int count) {
        init(count);
    }

    /**
     * count is stored first because every allocation below reads it; strings start empty, flags
     * false and numbers zero, while formulas stay null until the fixed assignments below.
     */
    private void init(int count) {
        this.data.count = count;
        this.data.selected = new boolean[this.data.count];
        this.data.flagged = new boolean[this.data.count];
        this.data.names = new String[this.data.count];
        this.data.tags = new String[this.data.count];
        this.data.notes = new String[this.data.count];
        this.data.formulas = new String[this.data.count];
        this.data.enabled = new boolean[this.data.count];
        this.data.baseValues = new double[this.data.count];
        this.data.weights = new double[this.data.count];
        this.data.offsets = new double[this.data.count];
        for (int i = 0; i < this.data.count; i++) {
            this.data.names[i] = "";
            this.data.tags[i] = "";
            this.data.notes[i] = "";
            this.data.enabled[i] = false;
            this.data.baseValues[i] = 0.0;
            this.data.weights[i] = 0.0;
            this.data.offsets[i] = 0.0;
            this.data.selected[i] = false;
            this.data.flagged[i] = false;
        }
        // default index triples of the first twelve entries
        this.data.formulas[0] = "1,0,0";
        // These twelve writes need count to be at least 12, or init throws
        // ArrayIndexOutOfBoundsException; entries from index 12 upward keep a null formula.
        this.data.formulas[1] = "1,1,0";
        this.data.formulas[2] = "1,1,1";
        this.data.formulas[3] = "2,1,0";
        this.data.formulas[4] = "2,1,1";
        this.data.formulas[5] = "2,2,1";
        this.data.formulas[6] = "1,0,0";
        this.data.formulas[7] = "1,1,0";
        this.data.formulas[8] = "1,1,1";
        this.data.formulas[9] = "2,1,0";
        this.data.formulas[10] = "2,1,1";
        this.data.formulas[11] = "2,2,1";
    }

    public final void setUnits(int units) {
        data.units = units;
    }

    public final String getName(int i) {
        return data.names[i];
    }

    public final String getNote(int i) {
        return data.notes[i];
    }

    public final String getTag(int i) {
        return data.tags[i];
    }

    public final boolean isSelected(int i) {
        return data.selected[i];
    }

    public final double getWeight(int i) {
        return data.weights[i];
    }

    public final double getOffset(int i) {
        return data.offsets[i];
    }

    public final boolean isEnabled(int i) {
        return data.enabled[i];
    }

    public final void setName(int i, String value) {
        data.names[i] = value;
    }

    public final void setNote(int i, String value) {
        data.notes[i] = value;
    }

    public final void setTag(int i, String value) {
        data.tags[i] = value;
    }

    public final void setSelected(int i, boolean value) {
        data.selected[i] = value;
    }

    /**
     * A null value throws NullPointerException at the length check; for example "1,0" (length 3)
     * is stored as given, while "10" (length 2) becomes empty.
     */
    public final void setFormula(int i, String value) {
        // anything shorter than "h,k" style text is stored as empty
        if (value.length() < 3) {
            data.formulas[i] = "";
            return;
        }
        data.formulas[i] = value;
    }

    public final void setBaseValue(int i, double value) {
        data.baseValues[i] = value;
    }

    public final void setWeight(int i, double value) {
        data.weights[i] = value;
    }

    public final void setOffset(int i, double value) {
        data.offsets[i] = value;
    }

    public final void setEnabled(int i, boolean value) {
        data.enabled[i] = value;
    }

    public final boolean isFlagged(int i) {
        return data.flagged[i];
    }

    public final void setFlagged(int i, boolean value) {
        data.flagged[i] = value;
    }

    /**
     * loadCondition is called once to set the loaded flag, then a second time only when loaded is
     * true, and that second result is adopted; otherwise the current data is returned unchanged.
     */
    public final ConditionData loadData() {
        this.conditionFile.loadCondition();
        if (this.conditionFile.loaded) {
            // The returned object replaces data as a whole, so the arrays made by init are dropped
            // and every later accessor reads the loaded arrays and their count.
            data = this.conditionFile.loadCondition();
        }
        return data;
    }
}
