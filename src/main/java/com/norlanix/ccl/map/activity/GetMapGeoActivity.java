/*
 * Lets the user pick a point on a map and returns its coordinates to the activity that started it.
 * onCreate starts the shared map manager, reads the optional extras, adds a my-location overlay
 * and registers for location updates. Pressing submit reads the map centre, converts it from
 * integer microdegrees to degrees and returns it as a result before finishing. onDestroy undoes
 * the listener, overlay and manager setup from onCreate.
 */
package com.norlanix.ccl.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.utils.AppConstants;

/**
 * 地图上选点.
 */
public class GetMapGeoActivity extends MapActivity implements View.OnClickListener,
        AppConstants {
    MapView mapView = null;
    MKSearch search = null;
    MKSearch backupSearch = null;
    LocationListener locationListener = null;

    double longitude;
    double latitude;
    int cityId;
    boolean isUpdate;

    ImageButton submitButton;
    ImageButton backButton;

    MKLocationManager locationManager;
    BMapManager mapManager;
    MyLocationOverlay myLocationOverlay;

    String label;
    String address;

    /**
     * Returns false because this screen never shows a route.
     */
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sumit:
                // The chosen point is the map centre, not a tapped point, so the user pans the map
                // under the centre to choose.
                GeoPoint center = mapView.getMapCenter();
                Intent i = getIntent();
                // GeoPoint holds degrees times one million as an int, so dividing by 1E6 gives
                // degrees: 39915000 becomes 39.915.
                double la = center.getLatitudeE6() / 1E6;
                double lon = center.getLongitudeE6() / 1E6;
                i.putExtra("la", la);
                i.putExtra("lo", lon);

                // Result code 10003 carries the "la" and "lo" extras on the intent this activity
                // was started with.
                setResult(10003, i);
                finish();

                break;
            case R.id.image_back:
                // Back finishes without calling setResult, so the caller gets no coordinates.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getmap_geo);

        // The manager must be started before initMapActivity and before the search is initialised
        // with it.
        mapManager = BaseApplication.getMapManager();
        mapManager.start();
        super.initMapActivity(mapManager);
        search = new MKSearch();
        search.init(mapManager, new GeoSearchListener(this));
        locationManager = mapManager.getLocationManager();
        // getExtras is dereferenced directly, so the starting intent must carry at least one
        // extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("city_id")) {
            cityId = bundle.getInt("city_id");
        }

        if (bundle.containsKey("lo")) {
            longitude = bundle.getDouble("lo");
        }

        if (bundle.containsKey("la")) {
            latitude = bundle.getDouble("la");
        }

        if (bundle.containsKey("is_update")) {
            isUpdate = bundle.getBoolean("is_update");
        }

        mapView = (MapView) findViewById(R.id.mapview_getmap);

        submitButton = (ImageButton) findViewById(R.id.btn_sumit);
        backButton = (ImageButton) findViewById(R.id.image_back);
        myLocationOverlay = new MyLocationOverlay(this, mapView);
        mapView.getOverlays().add(myLocationOverlay);
        locationListener = new GetMapGeoLocationListener(this);
        locationManager.requestLocationUpdates(locationListener);
        myLocationOverlay.enableMyLocation();
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown reverses onCreate: remove the location listener, turn off the overlay, then
        // stop the manager.
        super.onDestroy();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        myLocationOverlay.disableMyLocation();
        mapManager.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the activity. Repeated events from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
