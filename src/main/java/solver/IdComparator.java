/*
 * Orders solver variables by ascending id by subtracting one id from the other.
 */
package solver;

import java.util.Comparator;

public final class IdComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    return ((SolverVariable) obj).id - ((SolverVariable) obj2).id;
  }
}
