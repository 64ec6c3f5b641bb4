/*
 * Static helpers: fill a marker from a server JSON object and measure its distance from a
 * reference point, replace null request parameters with empty strings, and decide whether a
 * place's votes mark it as having problems.
 */
package net.welridor.freepee;

import android.content.Context;
import android.location.Location;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static void checkDebugging(Context context) {
	}

	public static void populateMarker(Markers marker, JSONObject obj, Location reference) {
		try {
			// A missing or mistyped key throws JSONException, which is caught below, leaving any
			// fields set so far in place and the rest untouched.
			marker.approx_address = obj.getString("approx_address");
			marker.description = obj.getString("description");
			marker.sponsored = obj.getString("sponsored");
			marker.date = obj.getInt("date");
			marker.userid = obj.getString("userid");
			marker.upvotes = obj.getInt("upvotes");
			// Stores downvotes as a positive count whatever the sign in the JSON.
			marker.downvotes = Math.abs(obj.getInt("downvotes"));
			marker.total_votes = obj.getInt("total_score");
			marker.not_free = obj.getInt("not_free");
			marker.not_exist = obj.getInt("not_exist");
			marker.other_error = obj.getInt("other_error");

			// Distance between user and marker
			float[] results = new float[3];

			// Without a reference location the distance is 0; marker.lat and marker.lng must
			// already be set, as they are read but not filled here.
			if (reference == null) {
				results[0] = 0;
			} else {
				Location.distanceBetween(reference.getLatitude(), reference.getLongitude(),
						marker.lat, marker.lng, results);
			}

			// distanceBetween puts metres in results[0]; 1234.6 m is rounded to 1235.
			marker.distance = Math.round(results[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static Map<String, String> checkParams(Map<String, String> params) {
		// Check parameters for null as Volley doesn't like them
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				// put on an existing key only replaces its value, so the loop can update the map
				// it is iterating; the same map is returned.
				params.put(e.getKey(), "");
			}
		}

		return params;
	}

	public static boolean wcHasProblems(int votes, double not_free, double not_exist) {
		// Return true if enough people voted and the not-free or not-exist share is too high
		return (votes > Settings.minimum_people_threshold &&
			(not_free > Settings.error_threshold || not_exist > Settings.error_threshold));
	}
}
