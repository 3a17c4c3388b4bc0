package unnamed;

/** What a view model request loads: a site's home, a category page, search results or a title's detail. */
public enum SearchEvent {
    HOME, CATEGORY, RESULT, DETAIL
}
