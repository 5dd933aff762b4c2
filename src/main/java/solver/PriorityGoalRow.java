/*
 * Holds a solver goal row as a list of variables kept in ascending id order. Each variable carries
 * nine coefficients, which are compared as a priority vector with index 8 weighing most. mergeRow
 * takes another row's pivot coefficients, scaled by each entry's value, and adds them to variables
 * already listed or sets them on newly added ones; a listed variable is dropped when all nine
 * coefficients fall to near zero. pickEntering then scans the list for the smallest vector. One
 * shared cursor points at whichever variable is being handled.
 */
package solver;

import java.util.Arrays;

import helpers.HashHelper;

public final class PriorityGoalRow extends SolverRow {
  /**
   * This is a scratch pointer that pickEntering, mergeRow and toString each overwrite, so it
   * carries nothing between calls.
   */
  public final Cursor2 cursor;
  public int count;
  /**
   * A scratch buffer for the re-sort in addVariable; only its first count slots mean anything.
   */
  public SolverVariable[] sortedVariables;
  /**
   * The goal variables occupy the first count slots, in ascending id order.
   */
  public SolverVariable[] variables;

  public PriorityGoalRow(SolverCache solverCache) {
    super(solverCache);
    // There is room for 128 variables at first; addVariable doubles the storage when it fills.
    SolverVariable[] initialVariables = new SolverVariable[128];
    this.variables = initialVariables;
    this.sortedVariables = new SolverVariable[initialVariables.length];
    this.count = 0;
    this.cursor = new Cursor2();
  }

  // The first candidate must have a negative highest non-zero coefficient; later candidates
  // win when their coefficients, compared from index 8 downwards, are smaller than the best one.
  @Override
  public final SolverVariable pickEntering(boolean[] disallowedVars) {
    boolean isLess;
    int bestIndex = -1;
    for (int i = 0; i < this.count; i++) {
      SolverVariable var = this.variables[i];
      // Variables flagged in disallowedVars are skipped, so the array must be indexed by id and be
      // long enough for every listed id.
      if (!disallowedVars[var.id]) {
        this.cursor.variable = var;
        if (bestIndex == -1) {
          int j = 8;
          while (true) {
            if (j >= 0) {
              float v = this.cursor.variable.coefficients[j];
              isLess = false;
              if (v > 0.0f) {
                break;
              }
              // A zero is inconclusive, so the scan drops to the next lower index.
              if (!(v < 0.0f)) {
                j--;
              } else {
                isLess = true;
                break;
              }
            } else {
              isLess = false;
              break;
            }
          }
          if (isLess) {
            bestIndex = i;
          }
        } else {
          SolverVariable bestVar = this.variables[bestIndex];
          int j2 = 8;
          while (true) {
            if (j2 >= 0) {
              float min = bestVar.coefficients[j2];
              float val = this.cursor.variable.coefficients[j2];
              // Example: if both vectors hold 0 at index 8, the best has -2 at index 7 and the
              // candidate has -3, then the candidate wins. Fully equal vectors keep the earlier
              // variable. Because the best vector's leading non-zero is negative, any smaller
              // vector also leads with a negative value.
              if (val == min) {
                j2--;
              } else {
                isLess = val < min;
                break;
              }
            } else {
              isLess = false;
              break;
            }
          }
          if (isLess) {
            bestIndex = i;
          }
        }
      }
    }
    // The result is null when no allowed variable qualified.
    if (bestIndex == -1) {
      return null;
    }
    return this.variables[bestIndex];
  }

  @Override
  public final boolean isEmpty() {
    return this.count == 0;
  }

  @Override
  public final void mergeRow(LinearSystem linearSystem, SolverRow solverRow, boolean flag) {
    // A row without a pivot contributes nothing, and this row is left unchanged.
    SolverVariable solverVariable = solverRow.pivot;
    if (solverVariable == null) {
      return;
    }
    SolverRow.Variables variablesEntries = solverRow.entries;
    int size = variablesEntries.size();
    for (int i = 0; i < size; i++) {
      SolverVariable variable = variablesEntries.getVariable(i);
      float value = variablesEntries.getValue(i);
      this.cursor.variable = variable;
      boolean inGoal = variable.inGoal;
      float[] pivotCoefficients = solverVariable.coefficients;
      boolean shouldAdd = true;
      // A variable already in the goal accumulates the pivot coefficient times the entry value.
      // For example, 0.5 plus (-1 × 0.5) gives 0. Results under 1e-4 in magnitude are cleared, and
      // a variable whose nine entries all end at zero is removed.
      if (inGoal) {
        boolean isEmpty = true;
        for (int index = 0; index < 9; index++) {
          float current = this.cursor.variable.coefficients[index];
          float updated = (pivotCoefficients[index] * value) + current;
          float[] coefficients = this.cursor.variable.coefficients;
          coefficients[index] = updated;
          if (Math.abs(updated) < 1.0E-4f) {
            this.cursor.variable.coefficients[index] = 0.0f;
          } else {
            isEmpty = false;
          }
        }
        if (isEmpty) {
          SolverVariable solverVariable2 = this.cursor.variable;
          removeVariable(solverVariable2);
        }
        shouldAdd = false;
      } else {
        // A variable not yet in the goal has its coefficients overwritten with the scaled pivot
        // vector, with tiny products set to zero. It is added even if all nine end at zero.
        for (int index = 0; index < 9; index++) {
          float pivotValue = pivotCoefficients[index];
          if (pivotValue == 0.0f) {
            this.cursor.variable.coefficients[index] = 0.0f;
          } else {
            float scaled = pivotValue * value;
            if (Math.abs(scaled) < 1.0E-4f) {
              scaled = 0.0f;
            }
            this.cursor.variable.coefficients[index] = scaled;
          }
        }
      }
      if (shouldAdd) {
        addVariable(variable);
      }
      // The merged row's constant, scaled by the entry value, is added once for each entry.
      this.constant = (solverRow.constant * value) + this.constant;
    }
    // After all entries are merged, the pivot is taken off the goal list and its inGoal flag is
    // cleared.
    removeVariable(solverVariable);
  }

  // Appends the variable to the goal list and registers this row with it.
  public final void addVariable(SolverVariable variable) {
    int newCount = this.count + 1;
    SolverVariable[] current = this.variables;
    // When the array is full, variables doubles in size and sortedVariables is sized to twice
    // that, so it can always hold a full copy.
    if (newCount > current.length) {
      SolverVariable[] grown = Arrays.copyOf(current, current.length * 2);
      this.variables = grown;
      this.sortedVariables = Arrays.copyOf(grown, grown.length * 2);
    }
    SolverVariable[] all = this.variables;
    int index = this.count;
    all[index] = variable;
    int updatedCount = index + 1;
    this.count = updatedCount;
    // A re-sort runs only when the new id is below the previous last one. Example: with ids 3 and
    // 7 listed, adding 5 copies 3, 7, 5 into the buffer, sorts it to 3, 5, 7 and copies that back.
    if (updatedCount > 1 && all[updatedCount - 2].id > variable.id) {
      int copyIndex = 0;
      int total;
      while (true) {
        total = this.count;
        if (copyIndex >= total) {
          break;
        }
        this.sortedVariables[copyIndex] = this.variables[copyIndex];
        copyIndex++;
      }
      Arrays.sort(this.sortedVariables, 0, total, new IdComparator());
      for (int i = 0; i < this.count; i++) {
        this.variables[i] = this.sortedVariables[i];
      }
    }
    // The flag lets mergeRow recognise the variable later, and registering this row lets the
    // variable's updates call back into it.
    variable.inGoal = true;
    variable.addRow(this);
  }

  /**
   * Later entries are shifted down one slot to close the gap, so the id order is kept. A variable
   * that is not listed leaves the list and its flag untouched.
   */
  public final void removeVariable(SolverVariable variable) {
    for (int i = 0; i < this.count; i++) {
      if (this.variables[i] == variable) {
        int total;
        while (true) {
          total = this.count;
          if (i >= total - 1) {
            break;
          }
          SolverVariable[] all = this.variables;
          int next = i + 1;
          all[i] = all[next];
          i = next;
        }
        this.count = total - 1;
        variable.inGoal = false;
        return;
      }
    }
  }

  @Override
  public final String toString() {
    // The text is built with the cursor placed on each variable in turn; each one prints its nine
    // coefficients and then its id.
    String text = " goal -> (" + this.constant + ") : ";
    for (int i = 0; i < this.count; i++) {
      SolverVariable solverVariable = this.variables[i];
      this.cursor.variable = solverVariable;
      text = text + this.cursor + " ";
    }
    return text;
  }

  /**
   * The cursor compares by id against a SolverVariable passed in directly, not against another
   * cursor.
   */
  public final class Cursor2 implements Comparable {
    public SolverVariable variable;

    public Cursor2() {
    }

    @Override
    public final int compareTo(Object obj) {
      return this.variable.id - ((SolverVariable) obj).id;
    }

    @Override
    public final String toString() {
      String text = "[ ";
      if (this.variable != null) {
        for (int i = 0; i < 9; i++) {
          text = HashHelper.builderOf(text).append(this.variable.coefficients[i]).append(" ").toString();
        }
      }
      // A null variable prints as empty brackets followed by "null".
      return text + "] " + this.variable;
    }
  }
}
