/*
 * Stand-in for the Google Maps SDK for Work (m4b), a map renderer that no registry serves. Written
 * from the app's calls; not the vendor's SDK.
 */
package com.google.android.m4b.maps;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.GroundOverlay;
import com.google.android.m4b.maps.model.GroundOverlayOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the markers, ground overlays, camera and listeners the app gives it, and draws them as
 * plain child views of the SupportMapFragment's FrameLayout, placed by a linear projection of the
 * camera (256 * 2^zoom pixels per 360 degrees, bearing and tilt ignored):
 * <ul>
 * <li>ground overlays: ImageViews filling their bounds, under the markers;</li>
 * <li>visible markers: clickable ImageViews of their icon, tag = the Marker, content description =
 * its title. A click goes to the OnMarkerClickListener; when that returns false (or there is none)
 * the marker's info window is shown. A long click on a draggable marker starts a drag: the touch
 * moves it, and lifting the finger ends it;</li>
 * <li>the shown info window: the InfoWindowAdapter's view (getInfoWindow, else getInfoContents, else
 * a TextView with the title) above its marker, clickable to the OnInfoWindowClickListener;</li>
 * <li>with the my-location layer on: a blue dot at the last fix of the LocationSource, and a
 * "Locate" button (content description "My Location") for the OnMyLocationButtonClickListener.</li>
 * </ul>
 * A tap on the map's background (a touch that lifts where it went down) hides the info window and
 * goes to the OnMapClickListener with the point the projection gives.
 */
public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /** How far (px) a touch may move and still count as a tap. */
    private static final int TAP_SLOP = 16;
    private static final int DOT_SIZE = 16;

    FrameLayout view;
    private FrameLayout overlayLayer;
    private FrameLayout markerLayer;
    private FrameLayout topLayer;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, ImageView> markerViews = new HashMap<>();
    private final List<GroundOverlayOptions> overlays = new ArrayList<>();
    private final Marker.Owner owner = this::onMarkerChanged;
    private Marker infoWindowMarker;
    private Marker dragged;
    private boolean quiet;
    private float downX;
    private float downY;

    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private LocationSource activeSource;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener locationListener = location -> {
        myLocation = location;
        draw();
    };

    GoogleMap() {
    }

    /**
     * Draws into the given view from now on (called by SupportMapFragment for each view it makes).
     */
    void attach(FrameLayout mapView) {
        view = mapView;
        overlayLayer = new FrameLayout(mapView.getContext());
        markerLayer = new FrameLayout(mapView.getContext());
        topLayer = new FrameLayout(mapView.getContext());
        mapView.addView(overlayLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.addView(markerLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.addView(topLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        markerViews.clear();
        mapView.setOnTouchListener(this::onMapTouch);
        mapView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (r - l != oldR - oldL || b - t != oldB - oldT) {
                v.post(this::draw);
            }
        });
        draw();
        postMapLoaded();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Applies the update, then tells the OnCameraChangeListener, as after every camera change.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.target.from(this);
        draw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /**
     * Applies at once, with no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, owner);
        markers.add(marker);
        draw();
        return marker;
    }

    /**
     * The returned GroundOverlay is made with no link to the options kept here, so nothing done
     * through it moves or removes the drawn overlay, unlike the SDK's handle.
     */
    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        overlays.add(options);
        draw();
        return new GroundOverlay();
    }

    /**
     * Removes every marker and ground overlay; the camera, listeners and my-location layer stay.
     */
    public void clear() {
        quiet = true;
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        overlays.clear();
        quiet = false;
        draw();
    }

    /**
     * Ignores the flag and always returns true without drawing any indoor maps, whereas the SDK
     * turns indoor maps on or off as asked.
     */
    public boolean setIndoorEnabled(boolean enabled) {
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
        draw();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        updateLocationSource();
    }

    /**
     * The last fix the LocationSource gave, or null.
     */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * The callback is posted once the map has its view.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (view != null) {
            postMapLoaded();
        }
    }

    private void postMapLoaded() {
        final OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    /** The source is active exactly while the my-location layer is on and a source is set. */
    private void updateLocationSource() {
        // With the layer on but no source set, nothing is activated and no fix or dot ever
        // appears, whereas the SDK then falls back to its own location provider.
        LocationSource wanted = myLocationEnabled ? locationSource : null;
        if (wanted != activeSource) {
            if (activeSource != null) {
                activeSource.deactivate();
            }
            activeSource = wanted;
            if (activeSource != null) {
                activeSource.activate(locationListener);
            }
        }
    }

    private void onMarkerChanged(Marker marker) {
        if (marker.isRemoved()) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
        } else if (marker.isInfoWindowShown() && infoWindowMarker != marker) {
            Marker previous = infoWindowMarker;
            infoWindowMarker = marker;
            if (previous != null) {
                previous.hideInfoWindow();
            }
        } else if (!marker.isInfoWindowShown() && infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        draw();
    }

    private boolean onMapTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < TAP_SLOP && Math.abs(event.getY() - downY) < TAP_SLOP) {
            if (infoWindowMarker != null) {
                infoWindowMarker.hideInfoWindow();
            }
            if (mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
        }
        // Every touch on the background is consumed, but only a tap does anything. A drag or pinch
        // never moves the camera, unlike the SDK's map, whose gestures pan and zoom it by default.
        return true;
    }

    private double scale() {
        // The projection is linear in latitude as well as longitude, so north–south spacing is not
        // stretched as on the SDK's Mercator map. For example, at zoom 2 one degree is 256 * 4 /
        // 360 ≈ 2.84 px.
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    private int screenX(double longitude) {
        return (int) Math.round(view.getWidth() / 2.0 + (longitude - camera.target.longitude) * scale());
    }

    private int screenY(double latitude) {
        return (int) Math.round(view.getHeight() / 2.0 - (latitude - camera.target.latitude) * scale());
    }

    private LatLng fromScreen(float x, float y) {
        return new LatLng(camera.target.latitude - (y - view.getHeight() / 2.0) / scale(),
                camera.target.longitude + (x - view.getWidth() / 2.0) / scale());
    }

    private static void place(View child, int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        child.setLayoutParams(params);
    }

    private void draw() {
        if (view == null || quiet) {
            return;
        }
        overlayLayer.removeAllViews();
        for (GroundOverlayOptions overlay : overlays) {
            ImageView image = new ImageView(view.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.getImage().applyTo(image);
            image.setAlpha(1f - overlay.getTransparency());
            LatLngBounds bounds = overlay.getBounds();
            int left = screenX(bounds.southwest.longitude);
            int top = screenY(bounds.northeast.latitude);
            place(image, left, top, screenX(bounds.northeast.longitude) - left, screenY(bounds.southwest.latitude) - top);
            overlayLayer.addView(image);
        }

        for (Iterator<Map.Entry<Marker, ImageView>> it = markerViews.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Marker, ImageView> entry = it.next();
            if (!markers.contains(entry.getKey()) || !entry.getKey().isVisible()) {
                markerLayer.removeView(entry.getValue());
                it.remove();
            }
        }
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            ImageView image = markerViews.get(marker);
            if (image == null) {
                image = markerView(marker);
                markerViews.put(marker, image);
                markerLayer.addView(image);
            }
            int width = image.getLayoutParams().width;
            int height = image.getLayoutParams().height;
            place(image, Math.round(screenX(marker.getPosition().longitude) - marker.getAnchorU() * width),
                    Math.round(screenY(marker.getPosition().latitude) - marker.getAnchorV() * height), width, height);
        }

        topLayer.removeAllViews();
        ImageView anchor = infoWindowMarker == null ? null : markerViews.get(infoWindowMarker);
        View infoWindow = anchor == null ? null : infoWindow(infoWindowMarker);
        if (infoWindow != null) {
            FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) anchor.getLayoutParams();
            place(infoWindow, at.leftMargin + at.width / 2 - infoWindow.getMeasuredWidth() / 2,
                    at.topMargin - infoWindow.getMeasuredHeight(), infoWindow.getMeasuredWidth(), infoWindow.getMeasuredHeight());
            topLayer.addView(infoWindow);
        }
        if (myLocationEnabled) {
            if (myLocation != null) {
                View dot = new View(view.getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.rgb(41, 121, 255));
                dot.setBackground(circle);
                place(dot, screenX(myLocation.getLongitude()) - DOT_SIZE / 2, screenY(myLocation.getLatitude()) - DOT_SIZE / 2,
                        DOT_SIZE, DOT_SIZE);
                topLayer.addView(dot);
            }
            topLayer.addView(myLocationButton());
        }
    }

    private ImageView markerView(final Marker marker) {
        ImageView image = new ImageView(view.getContext());
        marker.getIcon().applyTo(image);
        image.setContentDescription(marker.getTitle());
        image.setTag(marker);
        image.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        image.setLayoutParams(new FrameLayout.LayoutParams(image.getMeasuredWidth(), image.getMeasuredHeight()));
        image.setOnClickListener(v -> {
            // When the listener returns false, the stub only opens the info window. The SDK by
            // default also moves the camera to centre the marker.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        if (marker.isDraggable()) {
            image.setOnLongClickListener(v -> {
                dragged = marker;
                if (markerDragListener != null) {
                    markerDragListener.onMarkerDragStart(marker);
                }
                return true;
            });
            image.setOnTouchListener((v, event) -> {
                if (dragged != marker) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    marker.setPosition(fromScreen(v.getLeft() + event.getX(), v.getTop() + event.getY()));
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDrag(marker);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    dragged = null;
                    v.setPressed(false);
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDragEnd(marker);
                    }
                }
                return true;
            });
        }
        return image;
    }

    /** The info window view, measured, or null when there is nothing to show. */
    private View infoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // A getInfoContents view is used bare as the whole window, whereas the SDK places
                // it inside its default info-window frame.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.WHITE);
            text.setPadding(12, 8, 12, 8);
            window = text;
        }
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            // The window is added as a live view, while the SDK draws an image of it. Here its
            // child views stay interactive, and each draw rebuilds it from the adapter.
            window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            window.setOnClickListener(v -> {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            });
        }
        return window;
    }

    private View myLocationButton() {
        TextView button = new TextView(view.getContext());
        button.setText("Locate");
        button.setContentDescription("My Location");
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        button.setPadding(12, 8, 12, 8);
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        place(button, view.getWidth() - button.getMeasuredWidth() - 8, 8, button.getMeasuredWidth(), button.getMeasuredHeight());
        button.setOnClickListener(v -> {
            if ((myLocationButtonClickListener == null || !myLocationButtonClickListener.onMyLocationButtonClick())
                    && myLocation != null) {
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
            }
        });
        return button;
    }
}
