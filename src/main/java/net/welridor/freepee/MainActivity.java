/*
 * The start screen. It shows WCs on a map around the user, a header with the signed-in user's
 * name, and buttons for adding a WC, achievements, settings and sign-in. Static fields are shared
 * with other screens: the parsed WC list, the map, the refresh flag that triggers a reload in
 * onResume, and the network state that error listeners read. A tapped marker opens the WC screen
 * with its index into the static list, so that list and markerIndexes must be rebuilt together.
 */
package net.welridor.freepee;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The map with the WCs near the user, the header with the signed-in user, and the entries to the other screens.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Holds the parsed WCs in server order. Each position is the index a marker tap sends to the
	 * WC screen, so this list is only cleared together with markerIndexes.
	 */
	public static ArrayList<Markers> markers = new ArrayList<Markers>();
	public static GoogleMap map;
	/**
	 * Other screens set this after a change; onResume clears it and reloads once.
	 */
	public static boolean refresh = false;
	public static boolean loginButtonClicked = false;
	/**
	 * Updated on each resume. Error listeners show a message only when it is true, so failures
	 * while offline stay quiet.
	 */
	public static boolean networkConnected = false;
	/**
	 * The live activity, so that reloadDrawer can refresh its header from outside.
	 */
	static MainActivity mMainActivity;
	Settings settings;
	CredentialHelper credentialHelper;
	/**
	 * The last GPS fix from the latest loadWCs, or null; it is passed to Util.populateMarker for
	 * each WC.
	 */
	Location location;
	TextView tv_header;
	Button b_login;
	/**
	 * The form body of the WC request, which its getParams reads when the request is sent.
	 */
	Map<String, String> params;
	/**
	 * Maps each WC marker to its position in markers; any marker not in this map is left to the
	 * map's own handling.
	 */
	HashMap<Marker, Integer> markerIndexes = new HashMap<Marker, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered as the live activity for reloadDrawer; onDestroy clears it only if it still
		// points here.
		mMainActivity = this;
		settings = new Settings(this);
		tv_header = (TextView) findViewById(R.id.tv_header);
		b_login = (Button) findViewById(R.id.b_login);
		map = ((MapFragment) getFragmentManager().findFragmentById(R.id.main_map)).b();
		// Hybrid is chosen whenever a map_mode setting exists at all, whatever its value, and
		// normal otherwise.
		map.setMapType(settings.exists(Settings.map_mode) ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Integer index = markerIndexes.get(marker);
				// Returning false lets the map handle taps on markers that aren't WCs.
				if (index == null) {
					return false;
				}
				Intent intent = new Intent(MainActivity.this, ViewAddWCActivity.class);
				intent.putExtra("net.welridor.freepee.markerIndex", index.intValue());
				startActivity(intent);
				return true;
			}
		});
		findViewById(R.id.b_add_wc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.isLoggedIn()) {
					startActivity(new Intent(MainActivity.this, LoginActivity.class));
					return;
				}
				// The new WC starts at the map's centre, which follows the user's location when known
				Intent intent = new Intent(MainActivity.this, ViewAddWCActivity.class);
				intent.putExtra("net.welridor.freepee.location", new double[]{map.b().a.a, map.b().a.b});
				startActivity(intent);
			}
		});
		findViewById(R.id.b_achievements).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(R.id.fragment_achievements, new AchievementsFragment());
			}
		});
		findViewById(R.id.b_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(R.id.fragment_settings, new SettingsFragment());
			}
		});
		b_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
		});

		// Restores a signed-in user without asking
		credentialHelper = new CredentialHelper(this);
		credentialHelper.connect();

		// If fine location is missing, it is requested here; the answer comes back to
		// onRequestPermissionsResult, which loads the WCs again.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Settings.location_request_code);
		}
		reloadDrawer();
		// This runs at once, with or without the permission, so a first load happens before the
		// user answers.
		loadWCs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No active network counts as offline.
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkConnected = networkInfo != null && networkInfo.isConnected();
		// The flag is cleared before reloading so one change triggers one reload.
		if (refresh) {
			refresh = false;
			reloadDrawer();
			loadWCs();
		}
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, so it is cleared only
		// when it still points here.
		if (mMainActivity == this) {
			mMainActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any answer to the location request reloads, granted or not, because loadWCs checks the
		// permission itself. Other request codes belong to the credential helper.
		if (requestCode == Settings.location_request_code) {
			loadWCs();
		} else {
			credentialHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	void showFragment(int containerId, Fragment fragment) {
		// Adding to the back stack lets Back remove the fragment again.
		getFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
	}

	/**
	 * Refreshes the header with the signed-in user's name and the sign in / sign out entry.
	 */
	public static void reloadDrawer() {
		// Nothing to update when no MainActivity is alive.
		if (mMainActivity == null) {
			return;
		}
		mMainActivity.tv_header.setText(User.isLoggedIn() ? User.gname : mMainActivity.getString(R.string.not_signed_in));
		mMainActivity.b_login.setText(User.isLoggedIn() ? R.string.sign_out : R.string.sign_in);
	}

	/**
	 * Loads the WCs near the user's last known location, else near the map's centre, onto the map.
	 */
	void loadWCs() {
		// Reset here so a missing permission or fix gives null rather than a location left from an
		// earlier load.
		location = null;
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Only the GPS provider's cached fix is read, and it can be null.
			location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location != null) {
			map.a(com.google.android.gms.maps.b.a(new LatLng(location.getLatitude(), location.getLongitude()), 14.0f));
		} else if (!settings.exists(Settings.location_dialog)) {
			// Shown on each load with no fix unless a location_dialog setting exists. OK opens the
			// system location settings; Cancel just closes the dialog.
			new AlertDialog.Builder(this)
					.setTitle(R.string.location_off_title)
					.setMessage(getString(R.string.location_off_text))
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						}
					})
					.show();
		}
		// The map is filled before queueing, because getParams reads this field when Volley sends
		// the request.
		params = new HashMap<String, String>();
		params.put("get_wcs", "true");
		params.put("lat", Double.toString(map.b().a.a));
		params.put("lng", Double.toString(map.b().a.b));
		StringRequest wcsRequest = new StringRequest(Request.Method.POST, "http://www.wcfinder.example/freepee/appr/handler.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// The reply is parsed before anything is cleared, so a malformed reply
							// leaves the old markers in place. An error in a later entry cuts the
							// new list short at that entry.
							JSONArray jsonArray = new JSONArray(response);
							markers.clear();
							markerIndexes.clear();
							map.d();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								Markers marker = new Markers();
								// id, lat and lng are required; a missing one throws and ends the
								// loop there.
								marker.id = obj.getInt("id");
								marker.lat = obj.getDouble("lat");
								marker.lng = obj.getDouble("lng");
								// The remaining fields are filled from the JSON object, using
								// location, which may be null.
								Util.populateMarker(marker, obj, location);
								markers.add(marker);
								// i matches the WC's position in markers because both are added in
								// the same step.
								markerIndexes.put(map.a(new MarkerOptions()
										.a(new LatLng(marker.lat, marker.lng))
										.a(b.a(R.drawable.nearbywc))), i);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (networkConnected) {
					Toast.makeText(MainActivity.this, R.string.error_try_later, Toast.LENGTH_SHORT).show();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		// The request is queued under the get_wcs tag.
		ApplicationController.getInstance().addToRequestQueue(wcsRequest, "get_wcs");
	}
}
