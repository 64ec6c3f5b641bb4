/*
 * Binds AchievementItem rows for the achievements list. It inflates a row view or reuses one,
 * fills in its title, description and icon, and dims unearned items to 20% opacity.
 */
package net.welridor.freepee;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AchievementsAdapter extends ArrayAdapter<AchievementItem> {
    private Context context;
    private int layoutResource;
    private List<AchievementItem> achievementList;
    /**
     * These hold the views of the last row bound; getView reassigns them on every call, so they
     * carry no per-row state.
     */
    private TextView title;
    private ImageView icon;
    private TextView desc;
    public AchievementsAdapter(Context context, int layoutResource, List<AchievementItem> achievementList) {
        super(context, layoutResource, achievementList);

        this.context = context;
        this.layoutResource = layoutResource;
        this.achievementList = achievementList;
    }

    @Override
    public int getCount() {
        // Count and items come from the list passed in, which is the same list given to the
        // superclass.
        return achievementList.size();
    }

    @Override
    public AchievementItem getItem(int pos) {
        return achievementList.get(pos);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        if (view == null) {
            // The cast requires the adapter's context to be an Activity; AchievementsFragment
            // passes getActivity().
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            view = inflater.inflate(layoutResource, parent, false);
        }

        AchievementItem achievementItem = achievementList.get(position);
        // dimmed when the achievement is not yet earned
        if(achievementItem.getIcon() == R.drawable.achievement_todo)
            view.setAlpha(.2f);
        else
            view.setAlpha(1f);
        // Views are looked up again on each call, recycled rows included, because no holder is
        // kept.
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) view.findViewById(R.id.desc);
        icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageDrawable(view.getResources().getDrawable(achievementItem.getIcon()));
        title.setText(achievementItem.getTitle());
        desc.setText(achievementItem.getDescription());

        return view;
    }

}
