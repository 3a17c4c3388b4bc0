package unnamed;

import org.jsoup.select.Evaluator;

/**
 * An element evaluator ExceptionLinker.filterItems selects with; strict ones are tested one way
 * and others another (both through StreamPredicate); reset() clears state kept between elements.
 */
public abstract class FilterPredicate extends Evaluator {
    public boolean isStrict() {
        return false;
    }

    @Override
    public void reset() {
        super.reset();
    }
}
