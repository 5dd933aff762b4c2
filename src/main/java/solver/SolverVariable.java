/*
 * Represents one solver variable with a nine-entry coefficient vector and a list of the rows that
 * reference it, so changes can be pushed to each of those rows. Fixing a value substitutes it into
 * every client row. Handing over a defining row merges that row into every client. Both operations
 * then empty the client list. reset returns the object to a blank state so it can be reused.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable {
    public boolean inGoal;
    public float constantValue;
    /**
     * The value -1 marks that no id has been assigned; reset restores it.
     */
    public int id = -1;
    public int definitionId = -1;
    public int usageCount = 0;
    public boolean valueFixed = false;
    public final float[] coefficients;
    public SolverRow[] clientRows;
    public int clientCount;
    public int clientIndex;
    public final float[] spare;
    public int kind;

    public SolverVariable(int type) {
        float[] spareValues = new float[9];
        this.spare = spareValues;
        this.coefficients = new float[9];
        this.clientRows = new SolverRow[16];
        this.clientCount = 0;
        this.clientIndex = 0;
        this.kind = type;
    }

    /**
     * Adding a row that is already present does nothing, so each row appears at most once. The
     * array starts at 16 slots and doubles when full.
     */
    public final void addRow(SolverRow solverRow) {
        int i = 0;
        while (i < this.clientCount) {
            if (this.clientRows[i] != solverRow) {
                i++;
            } else {
                return;
            }
        }
        SolverRow[] solverRowArr = this.clientRows;
        int length = solverRowArr.length;
        int i2 = this.clientCount;
        if (i2 >= length) {
            this.clientRows = Arrays.copyOf(solverRowArr, solverRowArr.length * 2);
        }
        SolverRow[] solverRowArr2 = this.clientRows;
        int i3 = this.clientCount;
        solverRowArr2[i3] = solverRow;
        this.clientCount = i3 + 1;
    }

    /**
     * Later rows are shifted down so the order is kept; a row that is not present leaves the list
     * unchanged.
     */
    public final void removeRow(SolverRow solverRow) {
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.clientRows[i2] == solverRow) {
                for (int i3 = i2; i3 < i - 1; i3++) {
                    SolverRow[] solverRowArr = this.clientRows;
                    solverRowArr[i3] = solverRowArr[i3 + 1];
                }
                this.clientCount--;
                return;
            }
        }
    }

    public final void reset() {
        // kind becomes 5 here, whatever type was passed to the constructor.
        this.kind = 5;
        this.usageCount = 0;
        this.id = -1;
        this.definitionId = -1;
        this.constantValue = 0.0f;
        this.valueFixed = false;
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            // Slots are set to null so the array keeps no references to the old rows.
            this.clientRows[i2] = null;
        }
        this.clientCount = 0;
        this.clientIndex = 0;
        this.inGoal = false;
        Arrays.fill(this.coefficients, 0.0f);
    }

    public final void setValueAndUpdate(LinearSystem linearSystem, float value) {
        this.constantValue = value;
        this.valueFixed = true;
        int i = this.clientCount;
        this.definitionId = -1;
        for (int i2 = 0; i2 < i; i2++) {
            // The count is captured before the loop and cleared after it, so each current client
            // is updated once and the variable ends with no client rows.
            this.clientRows[i2].substituteVariable(linearSystem, this, false);
        }
        this.clientCount = 0;
    }

    public final void updateReferences(LinearSystem linearSystem, SolverRow solverRow) {
        int i = this.clientCount;
        for (int i2 = 0; i2 < i; i2++) {
            // As in setValueAndUpdate, each current client merges the given row once, and the
            // client list is then emptied.
            this.clientRows[i2].mergeRow(linearSystem, solverRow, false);
        }
        this.clientCount = 0;
    }

    @Override
    public final String toString() {
        return "" + this.id;
    }
}
