package au.com.selnozo.fragment.map;

import au.com.selnozo.model.CarPark;

/**
 * Listens for car parks to be selected from a map fragment.
 */
public interface CarParkSelectionListener {

    /**
     * Show car park.
     *
     * @param carPark the car park
     * @param fromMap the from map
     */
    public void showCarPark(CarPark carPark, boolean fromMap);
}
