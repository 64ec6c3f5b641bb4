package net.welridor.freepee;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Achievements {
	public Settings settings;
	/**
	 * Each key is this prefix plus a name that must also exist as a string resource, because
	 * levelUp looks the title up by the key itself.
	 */
	public final static String ACHIEVEMENT_BASE = "achievements_";
    public final static String WELCOME = ACHIEVEMENT_BASE + "welcome";
	public final static String FIRST_STEP = ACHIEVEMENT_BASE + "first_step";
    public final static String THREE_ADDED = ACHIEVEMENT_BASE + "three_added";
    public final static String FIRST_RATE = ACHIEVEMENT_BASE + "first_rate";
	public final static String GOOD_TOILET = ACHIEVEMENT_BASE + "good_toilet";
	public final static String FREE_PEE_ER = ACHIEVEMENT_BASE + "free_pee_er";
	/**
	 * Rebuilt on each checkAchievements call and read by the request's getParams override.
	 */
	Map<String, String> params;
	Context context;
	public Achievements(Context context){
		this.context = context;
		settings = new Settings(context);
	}
	public void checkAchievements(){
		if(User.isLoggedIn()) {
			params = new HashMap<String, String>();
			params.put("check_achievements", "true");
			params.put("userid", User.gid);
			params.put("key", settings.get("loginkey"));
			StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.appserver.example/app/handler.php", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					MyLog.v("Message", "Achievement response is" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONArray jsonArray = jsonObject.getJSONArray("achievements");
						Achievements achievements = new Achievements(context);
						// The array is positional, and indexes 0 to 5 map to WELCOME through
						// FREE_PEE_ER in declaration order; e.g. [1,0,0,1,0,0] levels up WELCOME
						// and FIRST_RATE.
						if (jsonArray.getInt(0) == 1) //welcome
							achievements.levelUp(WELCOME);
						if (jsonArray.getInt(1) == 1) //step
							achievements.levelUp(FIRST_STEP);
                        if (jsonArray.getInt(2) == 1) //added 3 toilets
                            achievements.levelUp(THREE_ADDED);
                        if (jsonArray.getInt(3) == 1) //first rate
                            achievements.levelUp(FIRST_RATE);
                        if (jsonArray.getInt(4) == 1) //good toilet
                            achievements.levelUp(GOOD_TOILET);
                        if (jsonArray.getInt(5) == 1) //free pee er
                            achievements.levelUp(FREE_PEE_ER);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}) {
				@Override
				protected Map<String, String> getParams()
				{
					return params;
				}
			};
			ApplicationController.getInstance().addToRequestQueue(postRequest, "checkachievements");
		}
	}
	/**
	 * Returns a drawable id rather than a boolean; a key counts as earned as soon as it is stored.
	 */
	public int isFinished(String key){
		if(settings.exists(key))
            return R.drawable.achievement_done;
		else
            return R.drawable.achievement_todo;
	}
	public void levelUp(String ach){
		// Keys that are already stored are skipped, so repeated server reports show the dialog
		// only once; nothing happens while logged out.
		if(!settings.exists(ach) && User.isLoggedIn()) {
			settings.set(ach, "true");
			// getIdentifier resolves a key such as achievements_welcome to the string resource of
			// that name; a key without one gives id 0, and getText then throws.
			Spanned message = Html.fromHtml(context.getString(R.string.achievements_levelup_before) + "<b>" + context.getResources().getText(context.getResources().getIdentifier(ach, "string", "net.welridor.freepee")) + "</b>" + context.getString(R.string.achievements_levelup_after));
			new AlertDialog.Builder(context)
					.setIcon(R.drawable.achievement_done)
					.setTitle(R.string.achievements_levelup_title)
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					})
					.show();
			// The list reloads only when the static fragment reference is set and added; the key
			// is already stored, so a later loadView shows it either way.
			if (AchievementsFragment.mAchievementsFragment == null || !AchievementsFragment.mAchievementsFragment.isAdded()) {
				MyLog.v("Message", "Achievements fragment is null");
			} else {
				AchievementsFragment.mAchievementsFragment.loadView();
			}
		}
	}
}
