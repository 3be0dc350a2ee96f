package au.com.selnozo.activity;

import au.com.selnozo.fragment.map.CarParkSelectionListener;
import au.com.selnozo.model.CarPark;

// SHELL: written in full by issue 11.
public class SaveCarParkActivity extends CentreActivity implements CarParkSelectionListener {
    public boolean isSaveCarPark() { return false; }
    public boolean isViewOnly() { return false; }
    public String getCarParkName() { return null; }
    public void setCarParkName(String carParkName) { }
    public boolean isMapClicked() { return false; }
    public void setMapClicked(boolean mapClicked) { }
    public void setmViewMySpot(boolean viewMySpot) { }
    public void returnToChooseCarPark() { }
    @Override
    public void showCarPark(CarPark carPark, boolean fromMap) { }
}
