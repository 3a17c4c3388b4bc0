/*
 * Option whose boolean default is passed unchanged to the BaseOption constructor.
 */
package unnamed;

public final class BooleanOption extends BaseOption {

  public BooleanOption(boolean default_) {
    super(default_);
  }

}
