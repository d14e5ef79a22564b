package telronix;

/**
 * Per-entry conditions are kept in parallel arrays of one ConditionData. Index i means the same
 * entry in every array.
 */
public final class ConditionTable {
    ConditionData data = new ConditionData();
    String name = "";
    ConditionFile conditionFile = new ConditionFile();

    /**
     * count must be at least 12 because init fills indices 0 to 11. A smaller count throws
     * ArrayIndexOutOfBoundsException, and a negative one throws NegativeArraySizeException.
     */
    public ConditionTable(int count) {
        init(count);
    }

    private void init(int count) {
        this.data.count = count;
        this.data.selected = new boolean[this.data.count];
        this.data.checked = new boolean[this.data.count];
        this.data.fileNames = new String[this.data.count];
        this.data.headers = new String[this.data.count];
        this.data.notes = new String[this.data.count];
        this.data.indices = new String[this.data.count];
        this.data.enabled = new boolean[this.data.count];
        this.data.scaleFactors = new double[this.data.count];
        this.data.startValues = new double[this.data.count];
        this.data.endValues = new double[this.data.count];
        // Every entry starts empty, unselected, disabled and zeroed. Indices beyond the twelfth
        // stay null.
        for (int i = 0; i < this.data.count; i++) {
            this.data.fileNames[i] = "";
            this.data.headers[i] = "";
            this.data.notes[i] = "";
            this.data.enabled[i] = false;
            this.data.scaleFactors[i] = 0.0;
            this.data.startValues[i] = 0.0;
            this.data.endValues[i] = 0.0;
            this.data.selected[i] = false;
            this.data.checked[i] = false;
        }
        // default index triples of the first twelve entries
        this.data.indices[0] = "1,0,0";
        this.data.indices[1] = "1,1,0";
        this.data.indices[2] = "1,1,1";
        this.data.indices[3] = "2,1,0";
        this.data.indices[4] = "2,1,1";
        this.data.indices[5] = "2,2,1";
        // Entries 6 to 11 repeat the triples of entries 0 to 5.
        this.data.indices[6] = "1,0,0";
        this.data.indices[7] = "1,1,0";
        this.data.indices[8] = "1,1,1";
        this.data.indices[9] = "2,1,0";
        this.data.indices[10] = "2,1,1";
        this.data.indices[11] = "2,2,1";
    }

    public final void setSymmetry(int symmetry) {
        data.symmetry = symmetry;
    }

    /**
     * The accessors do no bounds check, so i must lie in 0 to count minus 1.
     */
    public final String getFileName(int i) {
        return data.fileNames[i];
    }

    public final String getNote(int i) {
        return data.notes[i];
    }

    public final String getHeader(int i) {
        return data.headers[i];
    }

    public final boolean isSelected(int i) {
        return data.selected[i];
    }

    public final double getStartValue(int i) {
        return data.startValues[i];
    }

    public final double getEndValue(int i) {
        return data.endValues[i];
    }

    public final boolean isEnabled(int i) {
        return data.enabled[i];
    }

    public final void setFileName(int i, String value) {
        data.fileNames[i] = value;
    }

    public final void setNote(int i, String value) {
        data.notes[i] = value;
    }

    public final void setHeader(int i, String value) {
        data.headers[i] = value;
    }

    public final void setSelected(int i, boolean value) {
        data.selected[i] = value;
    }

    /**
     * Example: "1,1" is kept and "11" becomes empty. A null value throws NullPointerException.
     */
    public final void setIndices(int i, String value) {
        // anything shorter than "h,k" style text is stored as empty
        if (value.length() < 3) {
            data.indices[i] = "";
            return;
        }
        data.indices[i] = value;
    }

    public final void setScaleFactor(int i, double value) {
        data.scaleFactors[i] = value;
    }

    public final void setStartValue(int i, double value) {
        data.startValues[i] = value;
    }

    public final void setEndValue(int i, double value) {
        data.endValues[i] = value;
    }

    public final void setEnabled(int i, boolean value) {
        data.enabled[i] = value;
    }

    /**
     * The first read's result is discarded. If that read set loaded, a second read replaces data
     * and drops any values set earlier.
     */
    public final ConditionData load() {
        this.conditionFile.read();
        if (this.conditionFile.loaded) {
            data = this.conditionFile.read();
        }
        return data;
    }
}
