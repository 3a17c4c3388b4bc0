package unnamed;

/** What a view model request loads: a site's home, a category page or search results. */
public enum SearchEvent {
    HOME, CATEGORY, RESULT
}
