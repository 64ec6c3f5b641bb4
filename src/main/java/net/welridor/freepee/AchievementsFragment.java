/*
 * Shows the six achievements in a ListView and opens a dialog with an item's details on tap.
 * onCreateView inflates the layout, publishes the fragment in a static field, starts the server
 * check and fills the list from stored keys. Achievements.levelUp later calls loadView again
 * through that static field once a new achievement is stored.
 */
package net.welridor.freepee;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class AchievementsFragment extends Fragment {

	/**
	 * Set in onCreateView via findFragmentById; it stays null when no fragment is found under
	 * R.id.fragment_achievements, and levelUp then skips the list refresh.
	 */
	public static AchievementsFragment mAchievementsFragment;
	Settings settings;
	ListView lv_goals;
	ArrayList<AchievementItem> goals;
	/**
	 * Rebuilds the list from Settings on each call; lv_goals must already be set, so this cannot
	 * run before onCreateView assigns it.
	 */
	public void loadView(){
		Achievements achievements = new Achievements(getActivity());
		goals = new ArrayList<AchievementItem>();
        goals.add(new AchievementItem(getString(R.string.achievements_welcome),getString(R.string.achievements_welcome_desc), achievements.isFinished(Achievements.WELCOME)));
		goals.add(new AchievementItem(getString(R.string.achievements_first_step),getString(R.string.achievements_first_step_desc), achievements.isFinished(Achievements.FIRST_STEP)));
        goals.add(new AchievementItem(getString(R.string.achievements_three_added),getString(R.string.achievements_three_added_desc), achievements.isFinished(Achievements.THREE_ADDED)));
        goals.add(new AchievementItem(getString(R.string.achievements_first_rate),getString(R.string.achievements_first_rate_desc), achievements.isFinished(Achievements.FIRST_RATE)));
		goals.add(new AchievementItem(getString(R.string.achievements_good_toilet),getString(R.string.achievements_good_toilet_desc), achievements.isFinished(Achievements.GOOD_TOILET)));
		goals.add(new AchievementItem(getString(R.string.achievements_free_pee_er),getString(R.string.achievements_free_pee_er_desc), achievements.isFinished(Achievements.FREE_PEE_ER)));
		lv_goals.setAdapter(new AchievementsAdapter(getActivity(), R.layout.row_achievement, goals));
		lv_goals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// pos indexes goals, which loadView replaces before installing this listener, so
				// the tapped row and the dialog data match.
				new AlertDialog.Builder(getActivity())
						.setIcon(goals.get(pos).getIcon())
						.setTitle(goals.get(pos).getTitle())
						.setMessage(goals.get(pos).getDescription())
						.setCancelable(true)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_achievements, container,
				false);

		mAchievementsFragment = (AchievementsFragment) getFragmentManager().findFragmentById(R.id.fragment_achievements);
		if(mAchievementsFragment==null){
			MyLog.v("Message", "Achievements fragment (in fragment) is null");
		}
		settings = new Settings(getActivity().getApplicationContext());
		// The check runs asynchronously; its level-ups arrive after the list below has been drawn
		// from stored state.
		Achievements achievements = new Achievements(getActivity());
		achievements.checkAchievements();
		lv_goals = (ListView)rootView.findViewById(R.id.lv_achievements);
		loadView();
		return rootView;
	}
}
