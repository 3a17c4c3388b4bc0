package unnamed;

import org.jsoup.select.Evaluator;

/**
 * An evaluator that tests elements through another one (delegate) against a root element.
 */
public class ElementMapper {
    public final Evaluator delegate;

    public ElementMapper(Evaluator delegate) {
        this.delegate = delegate;
    }
}
