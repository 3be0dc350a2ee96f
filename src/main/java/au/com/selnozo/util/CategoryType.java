package au.com.selnozo.util;

import com.colonial.cfsgam.elizabeth.R;

/**
 * The store categories, in the order the home screen shows their tiles. A store's category in the
 * centre data is the name of one of these.
 */
public enum CategoryType {
    FASHION("Fashion", R.drawable.category_fashion),
    FOOD("Food", R.drawable.category_food),
    HEALTH_BEAUTY("Health & Beauty", R.drawable.category_health_beauty),
    HOME("Home", R.drawable.category_home),
    SERVICES("Services", R.drawable.category_services);

    private final String name;
    private final int icon;

    CategoryType(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
