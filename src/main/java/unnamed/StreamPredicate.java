package unnamed;

import org.jsoup.nodes.Element;

import java.util.function.Predicate;

/** Tests an element of root's subtree against an evaluator, as filterItems streams them. */
public final class StreamPredicate implements Predicate<Element> {
    public final FilterPredicate predicate;
    public final Element root;
    public final int mode;

    public StreamPredicate(FilterPredicate predicate, Element root, int mode) {
        this.predicate = predicate;
        this.root = root;
        this.mode = mode;
    }

    @Override
    public boolean test(Element element) {
        return predicate.matches(root, element);
    }
}
