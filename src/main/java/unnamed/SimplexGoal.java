/*
 * Keeps the objective of a linear solver as a list of SolverVariable entries, each carrying a
 * value vector whose slots 0 to 8 are used. addVariable and updateFromRow add or combine entries
 * through the shared VariableCursor, and an entry whose vector cancels to zero drops out.
 * pickPivot then scans the list for the most negative vector, comparing slot 8 first and slot 0
 * last.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public class SimplexGoal extends SolverRow {
    public int size = 0;
    public SolverVariable[] rows = new SolverVariable[128];
    public int capacity = 128;
    public SolverVariable[] sortedRows = new SolverVariable[128];
    public VariableCursor cursor;

    public SimplexGoal(SolverContext cache) {
        super(cache);
        cursor = new VariableCursor(this);
    }

    @Override
    public void clear() {
        // Only the count and the constant are reset; later addRow calls overwrite the old slots.
        size = 0;
        constant = 0;
    }

    public final void addRow(SolverVariable variable) {
        if (size + 1 > rows.length) {
            rows = Arrays.copyOf(rows, rows.length * 2);
            sortedRows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[size] = variable;
        size++;
        if (size > 1 && rows[size - 1].id > variable.id) {
            for (int i = 0; i < size; i++) {
                sortedRows[i] = rows[i];
            }
            Arrays.sort(sortedRows, 0, size, new Comparator<SolverVariable>() {
                @Override
                public int compare(SolverVariable o1, SolverVariable o2) {
                    return o1.id - o2.id;
                }
            });
            for (int i = 0; i < size; i++) {
                rows[i] = sortedRows[i];
            }
        }
        // Marks membership, so the cursor's addScaled accumulates into this variable instead of
        // overwriting it.
        variable.inGoal = true;
        variable.addedTo(this);
    }

    public final void removeVariable(SolverVariable variable) {
        // Removes the first match by shifting later entries left, keeping their order; an absent
        // variable is a no-op and leaves inGoal untouched.
        for (int i = 0; i < size; i++) {
            if (rows[i] == variable) {
                for (int j = i; j < size - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                size--;
                variable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public String toString() {
        String str = " goal -> (" + constant + ") : ";
        for (int i = 0; i < size; i++) {
            SolverVariable variable = rows[i];
            cursor.setCurrent(variable);
            str += cursor + " ";
        }

        return str;
    }

    @Override
    public SolverVariable pickPivot(LinearSolver tableau, boolean[] mDontUse) {
        int s = -1;
        for (int i = 0; i < size; i++) {
            SolverVariable v = rows[i];
            // A variable flagged by id in mDontUse is never chosen.
            if (mDontUse[v.id]) {
                continue;
            }
            cursor.setCurrent(v);
            // The first negative entry seeds the choice, and after that any entry smaller from
            // slot 8 down replaces it; anything smaller than a negative vector is itself negative.
            // Example: with slot 8 zero everywhere, vectors with -1 and -3 in slot 7 yield the -3
            // one.
            if (s == -1) {
                if (cursor.isNegative()) {
                    s = i;
                }
            } else {
                if (cursor.isSmaller(rows[s])) {
                    s = i;
                }
            }
        }
        if (s == -1) {
            return null;
        }
        return rows[s];
    }

    @Override
    public void addVariable(SolverVariable variable) {
        cursor.setCurrent(variable);
        // The vector is wiped and only slot variable.index is set to 1 before the variable joins
        // the goal.
        cursor.clearCurrent();
        variable.values[variable.index] = 1;
        addRow(variable);
    }

    @Override
    public void updateFromRow(SolverRow entry, boolean pushEntry) {
        SolverVariable pivot = entry.pivot;
        if (pivot == null) {
            return;
        }
        Variables variables = entry.variables;
        int sv = variables.size();
        // Substitutes the row into the goal: each row variable gets the pivot's vector scaled by
        // its coefficient, new variables are appended, and entry.constant times each coefficient
        // is added to constant, after which the pivot is removed.
        for (int i = 0; i < sv; i++) {
            SolverVariable v = variables.variable(i);
            float value = variables.value(i);
            cursor.setCurrent(v);
            if (cursor.addScaled(pivot, value)) {
                addRow(v);
            }
            constant += entry.constant * value;
        }
        removeVariable(pivot);
    }

    /**
     * One cursor serves every method, and each use starts with setCurrent, because its calls read
     * and write whichever variable was set last.
     */
    public class VariableCursor implements Comparable {
        public SolverVariable current;

        public VariableCursor(SimplexGoal goal) {
        }

        public void setCurrent(SolverVariable variable) {
            current = variable;
        }

        public final boolean isSmaller(SolverVariable other) {
            // Compares lexicographically from slot 8 down: the first unequal slot decides, and
            // equal vectors are not smaller.
            for (int i = 8; i >= 0; i--) {
                float v = other.values[i];
                float c = current.values[i];
                if (c == v) {
                    continue;
                }
                if (c < v) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public int compareTo(Object o) {
            SolverVariable v = (SolverVariable) o;
            return current.id - v.id;
        }

        @Override
        public String toString() {
            String result = "[ ";
            if (current != null) {
                for (int i = 0; i < 9; i++) {
                    result += current.values[i] + " ";
                }
            }

            result += "] " + current;
            return result;
        }

        public boolean addScaled(SolverVariable rowVariable, float value) {
            // Already in the goal: adds the scaled pivot vector in place and snaps any result
            // under 0.0001 in magnitude to zero, so 0.5 plus 1 times -0.49995 leaves 0.00005,
            // which is stored as 0. If all nine slots end at zero, the variable leaves the goal.
            // Returns false because nothing new needs to be added.
            if (current.inGoal) {
                boolean patch = true;
                for (int i = 0; i < 9; i++) {
                    current.values[i] += rowVariable.values[i] * value;
                    if (Math.abs(current.values[i]) < 0.0001F) {
                        current.values[i] = 0;
                    } else {
                        patch = false;
                    }
                }
                if (patch) {
                    removeVariable(current);
                }
                return false;
            } else {
                // Not yet in the goal: overwrites the variable's vector with the scaled pivot
                // vector and returns true so the caller appends it.
                for (int i = 0; i < 9; i++) {
                    float v = rowVariable.values[i];
                    if (v == 0) {
                        current.values[i] = 0;
                        continue;
                    }
                    float rv = v * value;
                    if (Math.abs(rv) < 0.0001F) {
                        rv = 0f;
                    }
                    current.values[i] = rv;
                }
                return true;
            }
        }

        public void clearCurrent() {
            Arrays.fill(current.values, 0);
        }

        public final boolean isNegative() {
            // The sign of the highest non-zero slot decides, and an all-zero vector is not
            // negative.
            for (int i = 8; i >= 0; i--) {
                if (current.values[i] > 0) {
                    return false;
                }
                if (current.values[i] < 0) {
                    return true;
                }
            }
            return false;
        }
    }
}
