package au.com.selnozo.model;

import au.com.selnozo.model.map.NavPoint;
import au.com.selnozo.util.AmenityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shopping centre as the centre server sends it. The list getters hand back the centre's own
 * lists, which callers sort and change in place.
 */
public class Centre implements Serializable {
    private String id;
    private String name;
    private Location location;
    private Contact contact;
    private Images images;
    private String termsAndConditions;
    private String giftCardContent;
    private String vipContent;
    private ArrayList<OpeningHours> openingHours = new ArrayList<OpeningHours>();
    private ArrayList<Level> levels = new ArrayList<Level>();
    private ArrayList<Store> stores = new ArrayList<Store>();
    private ArrayList<Amenity> amenities = new ArrayList<Amenity>();
    private ArrayList<CarPark> carParks = new ArrayList<CarPark>();
    private ArrayList<NewsEvent> events = new ArrayList<NewsEvent>();
    private ArrayList<NewsEvent> news = new ArrayList<NewsEvent>();
    private ArrayList<Offer> offers = new ArrayList<Offer>();
    private ArrayList<NavPoint> navPoints = new ArrayList<NavPoint>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public Contact getContact() {
        return contact;
    }

    public Images getImages() {
        return images;
    }

    /**
     * HTML.
     */
    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * HTML about the centre's gift cards; blank when it has none.
     */
    public String getGiftCardContent() {
        return giftCardContent;
    }

    /**
     * HTML about the centre's VIP club; blank when it has none.
     */
    public String getVipContent() {
        return vipContent;
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    public List<Level> getLevels() {
        return levels;
    }

    public List<Store> getStores() {
        return stores;
    }

    public List<Amenity> getAmenities() {
        return amenities;
    }

    /**
     * The amenities of a type the app knows, which the map and navigation show with its icon.
     */
    public List<Amenity> getFilteredAmenities() {
        List<Amenity> filtered = new ArrayList<Amenity>();
        for (Amenity amenity : amenities) {
            if (AmenityType.getAmenityType(amenity.getType()) != null) {
                filtered.add(amenity);
            }
        }
        return filtered;
    }

    public List<CarPark> getCarParks() {
        return carParks;
    }

    public List<NewsEvent> getEvents() {
        return events;
    }

    public List<NewsEvent> getNews() {
        return news;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * The stores, offers, events, news and car parks: the items a user can favourite or search for.
     */
    public List<Favourable> getFavourables() {
        List<Favourable> items = new ArrayList<Favourable>();
        items.addAll(stores);
        items.addAll(offers);
        items.addAll(events);
        items.addAll(news);
        items.addAll(carParks);
        return items;
    }

    /**
     * The walking graph of the centre's levels, for route finding.
     */
    public List<NavPoint> getNavPoints() {
        return navPoints;
    }
}
