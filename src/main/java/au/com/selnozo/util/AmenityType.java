package au.com.selnozo.util;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The kinds of amenity the app shows on the map, each with its marker icon. An amenity's type in
 * the centre data is the lower-case name of one of these.
 */
public enum AmenityType {
    TOILETS("Toilets", R.drawable.amenity_toilets),
    PARENTS_ROOM("Parents room", R.drawable.amenity_parents_room),
    ATM("ATM", R.drawable.amenity_atm),
    INFORMATION("Information", R.drawable.amenity_information),
    LIFT("Lift", R.drawable.amenity_lift);

    private final String name;
    private final int icon;

    AmenityType(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * The type's name in the centre search.
     */
    public String getName() {
        return name;
    }

    /**
     * A PNG drawable, decoded as a bitmap for the map marker.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * The type for an amenity's type code, or null for a code the app does not know.
     */
    public static AmenityType getAmenityType(String type) {
        for (AmenityType amenityType : values()) {
            if (amenityType.name().equalsIgnoreCase(type)) {
                return amenityType;
            }
        }
        return null;
    }
}
