/*
 * Immutable pair of a period id and a creation key, kept together as one value.
 */
package unnamed;

public final class ComponentPair {

  public final PeriodId first;
  public final CreationKey second;

  public ComponentPair(PeriodId first, CreationKey second) {
    this.first = first;
    this.second = second;
  }
}
