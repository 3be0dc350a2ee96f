package au.com.selnozo.model;

/**
 * An item the user can mark as a favourite: a store, an offer, a news item or event, or a car park.
 * FavouritesRepository keeps them by their favourite type and id.
 */
public interface Favourable {

    /**
     * Text shown for the favourite, e.g. in the "added to favourites" toast.
     */
    String getText();

    /**
     * Identifies the item among favourites of the same type.
     */
    String getFavouriteId();

    Class<?> getFavouriteType();

    boolean isFavourited();

    void setFavourited(boolean favourited);
}
