package com.norvavel.statistic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * The last known location for the app row (app_location, uploaded as "lo"), e.g. "86.0090E,13.8982N".
 */
public class LocationUtils {
	private static LocationUtils instance = new LocationUtils();

	public static LocationUtils getInstance() {
		return instance;
	}

	/**
	 * The newest last known location of the enabled providers, or null when there is none or the
	 * location permission is missing.
	 */
	public Location getLocation(Context context) {
		Location location = null;
		try {
			LocationManager lm = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return location;
	}

	/**
	 * Longitude then latitude, four decimals each, with E/W and N/S.
	 */
	public String locationToString(Location location) {
		double lon = location.getLongitude();
		double lat = location.getLatitude();
		return String.format(Locale.US, "%.4f%s,%.4f%s", Math.abs(lon), lon < 0 ? "W" : "E",
				Math.abs(lat), lat < 0 ? "S" : "N");
	}
}
