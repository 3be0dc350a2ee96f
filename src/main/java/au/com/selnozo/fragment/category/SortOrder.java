package au.com.selnozo.fragment.category;

/**
 * The order of a category's store tiles.
 */
public enum SortOrder {
    ALPHABETIC, NEAREST
}
