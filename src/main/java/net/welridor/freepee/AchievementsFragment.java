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

/**
 * The static reference lets Achievements.levelUp refresh this list from outside.
 */
public class AchievementsFragment extends Fragment {

	public static AchievementsFragment mAchievementsFragment;
	Settings settings;
	ListView lv_goals;
	ArrayList<AchievementItem> goals;
	/**
	 * Rebuilds all six rows from Settings; the order here sets the row positions used by the click
	 * handler.
	 */
	public void loadView(){
		Achievements achievements = new Achievements(getActivity());
		goals = new ArrayList<AchievementItem>();
        goals.add(new AchievementItem(getString(2131165252),getString(2131165253), achievements.isFinished(Achievements.WELCOME)));
		goals.add(new AchievementItem(getString(2131165241),getString(2131165242), achievements.isFinished(Achievements.FIRST_STEP)));
        goals.add(new AchievementItem(getString(2131165250),getString(2131165251), achievements.isFinished(Achievements.THREE_ADDED)));
        goals.add(new AchievementItem(getString(2131165239),getString(2131165240), achievements.isFinished(Achievements.FIRST_RATE)));
		goals.add(new AchievementItem(getString(2131165245),getString(2131165246), achievements.isFinished(Achievements.GOOD_TOILET)));
		goals.add(new AchievementItem(getString(2131165243),getString(2131165244), achievements.isFinished(Achievements.FREE_PEE_ER)));
		// Each call installs a fresh adapter rather than updating the old one.
		lv_goals.setAdapter(new AchievementsAdapter(getActivity(), 2130903065, goals));
		lv_goals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// Tapping a row shows its icon, title and description in a dialog that can be
				// dismissed.
				new AlertDialog.Builder(getActivity())
						.setIcon(goals.get(pos).getIcon())
						.setTitle(goals.get(pos).getTitle())
						.setMessage(goals.get(pos).getDescription())
						.setCancelable(true)
						.setPositiveButton(2131165297, new DialogInterface.OnClickListener() {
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
		View rootView = inflater.inflate(2130903080, container,
				false);

		// May be null if the fragment is not found by this id; levelUp then skips the refresh.
		mAchievementsFragment = (AchievementsFragment) getFragmentManager().findFragmentById(R.id.fragment_achievements);
		if(mAchievementsFragment==null){
			MyLog.v("Message", "Achievements fragment (in fragment) is null");
		}
		settings = new Settings(getActivity().getApplicationContext());
		Achievements achievements = new Achievements(getActivity());
		// The check is asynchronous, so loadView below first shows local state and levelUp reloads
		// it when results arrive.
		achievements.checkAchievements();
		// The list view must be assigned before loadView, which uses it.
		lv_goals = (ListView)rootView.findViewById(R.id.lv_achievements);
		loadView();
		return rootView;
	}
}
