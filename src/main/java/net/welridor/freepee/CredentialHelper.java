/*
 * Signs the user in and out through a Google Play services client and the app server. The
 * constructor builds the client with this object registered for both callback interfaces; a caller
 * sets login or logout and then calls connect. onConnected then either runs logoutUser, which
 * posts a logout and on success clears stored keys and User, or copies the profile into User and
 * fetches a token in the background for changeUserToken to post. Failed connections go through
 * resolveSignInError only while MainActivity.loginButtonClicked is set.
 */
package net.welridor.freepee;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.a;
import com.google.android.gms.auth.b;
import com.google.android.gms.auth.d;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.common.api.t;
import com.google.android.gms.common.e;
import com.google.android.gms.plus.c;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CredentialHelper extends Activity implements
		s,
		t{
	
	/**
	 * Request code for the GET_ACCOUNTS prompt, matched again in onRequestPermissionsResult.
	 */
	private static final int ACCOUNT_PERMISSION = 123;
	/**
	 * Request code for the sign-in resolution, checked in onActivityResult.
	 */
	private static final int RC_SIGN_IN = 0;
	/**
	 * With the post-increment check, counters 0, 1 and 2 each resend, giving three resends; the
	 * fourth consecutive error resets the counter to 0.
	 */
	private static final int MAX_RESENDS = 3;
	private int loginResends, logoutResends;
	/**
	 * True while a resolution started by resolveSignInError is open; during that time
	 * onConnectionFailed does not replace mConnectionResult.
	 */
	private boolean mIntentInProgress;
	private ConnectionResult mConnectionResult;
	public boolean logout = false;
	public boolean login = false;
	/**
	 * Shared by changeUserToken and logoutUser and read by their getParams overrides, which use
	 * the field rather than a copy.
	 */
	Map<String, String> params;

	Activity activity;
	q mGoogleApiClient;
	Settings settings;
	String id;

	public CredentialHelper(Activity activity){
		this.activity = activity;
		settings = new Settings(activity);
		mGoogleApiClient = new r(activity)
				.a((s) this)
				.a((t) this)
				.a(c.c)
				.a(c.e)
				.b();
	}

	/**
	 * Stores the token as the login key right after queuing, before the server replies. Without a
	 * token nothing is sent or stored.
	 */
	final void changeUserToken(final String token){
		if (token == null) {
			return;
		}
		params = new HashMap<String, String>();
		params.put("login", "true");
		params.put("gid", User.gid);
		params.put("key", token);
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.appserver.example/app/handler.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyLog.v("Message", "Logged in, response: " + response);
						// A success clears the resend count, and only a success sets the loggedin
						// flag.
						loginResends = 0;
						settings.set("loggedin", "true");
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// An error resends at once with the same token, at most MAX_RESENDS times in a row.
				if (loginResends++ < MAX_RESENDS) {
					changeUserToken(token);
				} else {
					loginResends = 0;
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return Util.checkParams(params);
			}
		};
		ApplicationController.getInstance().addToRequestQueue(postRequest, "login");
		settings.set("loginkey", token);
	}

	final String getToken() {
		// Any of the three failures leaves the token null, which changeUserToken then ignores.
		String token = null;

		try {
			token = b.a(
					activity.getApplicationContext(),
					c.g.c(mGoogleApiClient),
					"audience:server:client_id:YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
		} catch (IOException transientEx) {
		} catch (d authEx) {
		} catch (a authEx) {
		}

		return token;
	}

	/**
	 * Sends the stored login key; local state is cleared only after the server answers, so after
	 * the last failed resend nothing local is removed.
	 */
	final void logoutUser(){
		params = new HashMap<String, String>();
		params.put("logout", "true");
		params.put("gid", User.gid);
		params.put("key", settings.get("loginkey"));
		StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.appserver.example/app/handler.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						MyLog.v("Message", "Logout response: " + response);
						logoutResends = 0;
						// Removes all six achievement keys so the next user starts with none
						// earned.
						settings.remove(Achievements.WELCOME);
						settings.remove(Achievements.FIRST_STEP);
						settings.remove(Achievements.THREE_ADDED);
						settings.remove(Achievements.FIRST_RATE);
						settings.remove(Achievements.GOOD_TOILET);
						settings.remove(Achievements.FREE_PEE_ER);
						settings.remove("loginkey");
						settings.remove("loggedin");
						c.g.b(mGoogleApiClient);

                        c.g.a(mGoogleApiClient);
						mGoogleApiClient.g();
						mGoogleApiClient.e();
						User.clear();
						MainActivity.refresh = true;
						Toast.makeText(activity, activity.getResources().getString(R.string.logged_out), Toast.LENGTH_LONG).show();
						activity.finish();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                MyLog.v("Message", "Logout error " + error.toString());
				// On error the whole logout is resent, again at most MAX_RESENDS times in a row.
				if (logoutResends++ < MAX_RESENDS) {
					logoutUser();
				} else {
					logoutResends = 0;
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return Util.checkParams(params);
			}
		};
		ApplicationController.getInstance().addToRequestQueue(postRequest, "logout");
	}

	/**
	 * Expects mConnectionResult to have been set by onConnectionFailed; when its a() is false,
	 * nothing is started and mIntentInProgress stays false.
	 */
	private void resolveSignInError() {
		MyLog.v("Message", "Resolving...");
		if (mConnectionResult.a()) {
			try {
				mIntentInProgress = true;
				mConnectionResult.a(activity, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				mIntentInProgress = false;
				// If the resolution cannot be sent, the flag is cleared and the client's e() is
				// called again.
				mGoogleApiClient.e();
			}
		}
	}
	
	/**
	 * When login is set and j() is false, resolution follows at once using the last stored result.
	 */
	public void connect(){
		mGoogleApiClient.e();
		if(login) {
			if(!mGoogleApiClient.j()) {
				MyLog.v("Message", "Resolving sign in errors");
				resolveSignInError();
			}
		}
		MyLog.v("Message","Connecting");
	}

    protected void onActivityResult(int requestCode, int responseCode,
            Intent intent) {
        if (requestCode == RC_SIGN_IN) {
        	// A cancelled or failed sign-in clears loginButtonClicked, so onConnectionFailed stops
        	// starting new resolutions; mIntentInProgress is then cleared so later failures are
        	// stored again.
        	if (responseCode != RESULT_OK) {
				MainActivity.loginButtonClicked = false;
			}
        	
            mIntentInProgress = false;
            
            if (!mGoogleApiClient.j()) {
            	MyLog.v("Message", "Activity result, connecting again");
                mGoogleApiClient.e();
            }
        }
    }

	@Override
	public void onConnected(Bundle connectionHint) {
		// While i() is false the logout flag stays set, so a later onConnected call retries the
		// logout.
		if (logout) {
			if (mGoogleApiClient.i()) {
				logoutUser();
				logout = false;
				MyLog.v("Message", "Logged out");
			}
		} else {

			if (mGoogleApiClient.i()) {
				// Without a profile nothing changes and no token is requested.
				if(c.f.a(mGoogleApiClient) != null) {
					MyLog.v("Message", "Connected");
					User.clear();
					com.google.android.gms.plus.a.a.a person = c.f
							.a(mGoogleApiClient);
					String name;
					String surname;
					id = person.f();
					name = person.e();
					surname = person.h().e();

					// Missing or empty names are replaced with a fallback string.
					if (name == null || name.equals("")) {
						name = activity.getResources().getString(R.string.unknown_name);
					}
					if (surname == null || surname.equals("")) {
						surname = activity.getResources().getString(R.string.unknown_name);
					}

					// The profile replaces User's fields right after User.clear(), so no values
					// from an earlier user remain.
					User.gid = id;
					User.gname = name;
					User.gfname = surname;
					User.gpic_url = person.g().e();

					AsyncTask<Void, Void, String> updateTask = new AsyncTask<Void, Void, String>() {
						@Override
						protected String doInBackground(Void... params) {
							String token = null;
							// On API 23 and up the token is fetched only when GET_ACCOUNTS is
							// granted; otherwise the prompt is shown and null is returned, and
							// onRequestPermissionsResult fetches and sends the token once access
							// is granted.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								int hasPermissions = android.support.v4.b.c.checkSelfPermission(activity,
										Manifest.permission.GET_ACCOUNTS);
										/*
										* Ask permission
										* */
								if (hasPermissions != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(activity,
											new String[]{Manifest.permission.GET_ACCOUNTS},
											ACCOUNT_PERMISSION);
								} else {
									token = getToken();
								}
							} else {
								token = getToken();
							}
							return token;
						}

						@Override
						protected void onPostExecute(String token) {
							MyLog.v("Message", "Token received: " + (token != null));
							// A null token is neither sent nor stored.
							changeUserToken(token);
						}
					};

					// execute does not wait, so the lines below run before the token is posted.
					updateTask.execute();

					// A login run finishes the activity and asks MainActivity to refresh; any
					// other connection calls MainActivity.reloadDrawer instead.
					if (login) {
						activity.finish();
						login = false;
						MainActivity.refresh = true;
						MyLog.v("Message", "Logged in");
					}else{
						//Refreshing header
						MainActivity.reloadDrawer();
					}
				}
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		MyLog.v("Message", "Services can't connect");

		// When a() is false, the object e.a returns for the result's c() is shown with request
		// code 0; otherwise the result is kept for resolveSignInError.
		if (!result.a()) {
			e.a(result
					.c(), activity, 0).show();
		} else {
			if (!mIntentInProgress) {
				mConnectionResult = result;
				if (MainActivity.loginButtonClicked) {
					MyLog.v("Message", "Connection failed, reattempting");
					resolveSignInError();
				}
			}
		}
	}

	
	@Override
	public void onConnectionSuspended(int cause) {
		// A suspension is answered by calling e() on the client again.
		mGoogleApiClient.e();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case ACCOUNT_PERMISSION: {
				// An empty result or a denial sends nothing, so no new login key is stored.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					changeUserToken(getToken());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        // The client's e() runs on each start; onStop calls g() only while i() reports true.
        mGoogleApiClient.e();
    }

    @Override
    protected void onStop() {
    	super.onStop();
        if (mGoogleApiClient.i()) {
        	mGoogleApiClient.g();
        }
    }
}
