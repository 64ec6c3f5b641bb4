/*
 * Builds the settings screen: onCreateView shows either a login prompt or the signed-in user's
 * name with a circular profile picture, makes each settings row toggle its checkbox, and fills in
 * the web link and app version. onResume then binds three checkboxes to preference keys through
 * Settings, loading the stored state and writing it back on every change. The ads and satellite
 * switches store a key only while on, whereas the location switch stores a key only while off.
 * onResume relies on view and settings, which are set in onCreateView.
 */
package net.welridor.freepee;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.GoogleMap;

/**
 * @class SettingsFragment
 *
 * This class ensures that the settings fragment displays correctly
 *
 */

public class SettingsFragment extends Fragment {
    /**
     * Set in onCreateView; iv_pic receives the rounded profile picture once the download
     * completes.
     */
    ImageView iv_pic;
    View view;
    Settings settings;
    /**
     * Assigned in onResume, so the row click handlers set up in onCreateView only work after the
     * fragment has resumed.
     */
    AppCompatCheckBox cb_ads, cb_map, cb_location;
    TextView tv_ads;

    /**
     * @method getBitmapFromURL
     *
     * This method downloads the user's profile picture
     *
     */
    public void getBitmapFromURL(String url, final int size) {
        // Volley's ImageLoader can call onResponse first with no bitmap when the image is not
        // cached and again when it arrives, so the bitmap is checked before use.
        ApplicationController.getInstance().
                getImageLoader().
                get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the server's response body when there is one, otherwise the
                        // error's own text.
                        MyLog.v("Message", "Error downloading profile photo: " +
                                (error.networkResponse != null ? new String(error.networkResponse.data) : error.toString()));
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null) {
                            MyLog.v("Message", "Picture downloaded");
                            // getResources throws once the fragment is detached, so a late
                            // download is dropped instead of applied.
                            if (isAdded() == true) {
                                MyLog.v("Message", "Profile picture downloaded successfully");
                                Bitmap bitmapRounded = getRoundedShape(response.getBitmap(), size);
                                iv_pic.setBackground(new BitmapDrawable(getResources(), bitmapRounded));
                            }
                        }
                    }
                });
    }

    /**
     * @method getRoundedShape
     *
     * This method creates a rounded shape for the profile picture
     *
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage, int targetWidth) {
        // The output is a square of targetWidth pixels, the same size passed to the download
        // request.
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetWidth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        // Source and destination use the same rectangle, so the picture is copied pixel for pixel
        // without scaling.
        Rect rect = new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight());

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(scaleBitmapImage.getWidth() / 2, scaleBitmapImage.getHeight() / 2,
                scaleBitmapImage.getWidth() / 2, paint);

        // With SRC_IN, the following draw keeps source pixels only where the opaque circle already
        // is, cutting the picture to a disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmapImage, rect, rect, paint);
        return targetBitmap;
    }

    public SettingsFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_v2, container, false);

        // Pointers to layout objects
        settings = new Settings(getActivity().getApplicationContext());
        iv_pic = (ImageView) view.findViewById(R.id.iv_profilepic);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout ll_profile = (LinearLayout) view.findViewById(R.id.ll_profile);

        // Show/hide the login button based on user status
        LinearLayout ll_login = (LinearLayout) view.findViewById(R.id.ll_login);
        // Hidden by default and shown again only for a user who is not logged in.
        ll_login.setVisibility(View.GONE);

        // If user not logged in, setup the login button accordingly
        if (!User.isLoggedIn()) {
            // Logged-out users get the login button and lose the profile block instead.
            ll_login.setVisibility(View.VISIBLE);

            Button b_login = (Button) view.findViewById(R.id.b_loginnow);
            b_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });

            // Change the visibility of the account details so that they won't be shown on the UI
            ll_profile.setVisibility(View.GONE);
        } else {
            // Set the user's name and profile picture
            tv.setText(User.gname);

            // Converts the dp size to pixels for this screen; at a density of 2.0, 48 dp becomes
            // 96 px.
            int picWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Settings.profile_picture_size, getResources().getDisplayMetrics());
            // The pixel size is added as an extra query parameter (96 gives "&sz=96"), and the
            // same value sets the rounded bitmap's size.
            getBitmapFromURL(User.gpic_url + "&sz=" + picWidth, picWidth);
        }

        // Ad settings
        LinearLayout ll_ao = (LinearLayout) view.findViewById(R.id.ll_adsoff);
        ll_ao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and fires its change listener, so tapping
                // anywhere on the row acts like tapping the box.
                cb_ads.performClick();
            }
        });

        // Map style settings
        LinearLayout ll_sm = (LinearLayout) view.findViewById(R.id.ll_satellite);
        ll_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_map.performClick();
            }
        });

        // Location settings
        LinearLayout ll_sl = (LinearLayout) view.findViewById(R.id.ll_location);
        ll_sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_location.performClick();
            }
        });

        // Webpage link
        TextView tv_web = (TextView) view.findViewById(R.id.tv_web);
        // LinkMovementMethod below makes the anchor tappable; without it the link would render but
        // not open.
        tv_web.setText(Html.fromHtml("Free Pee <a href=\"" + Settings.wbase_secure + "\">on the web</a>"));
        tv_web.setMovementMethod(LinkMovementMethod.getInstance());

        // App version setup
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);

        PackageInfo pi;
        try {
            // Reads versionName from the package manager; "1.2" is shown as "v1.2".
            pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pi.versionName;

            tv_version.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // Version text stays empty
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stored state is applied before this resume's listener is attached, so loading it does
        // not trigger a write on the first resume.
        cb_ads = (AppCompatCheckBox) view.findViewById(R.id.cb_ads);
        if (settings.get(Settings.no_ads) != null) {
            cb_ads.setChecked(true);
        } else {
            cb_ads.setChecked(false);
        }
        // Turning ads off needs confirmation in a dialog that cannot be dismissed by tapping
        // outside, while turning them back on takes effect at once.
        cb_ads.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String display_name;
                    // Falls back to "Hi" when no first name is known, giving "Hi, " followed by
                    // the message text.
                    if (User.gfname != null) {
                        display_name = User.gfname;
                    } else {
                        display_name = "Hi";
                    }

                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.turnoffads_title)
                            .setMessage(display_name + ", " + getResources().getString(R.string.turnoffads_text_alt))
                            .setCancelable(false)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Unchecking from checked fires this listener again with
                                    // false, so the else branch also runs and removes the key.
                                    cb_ads.setChecked(false);
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Turn off ads
                                    settings.set(Settings.no_ads, "true");

                                    // The box is already checked at this point, so this call
                                    // changes nothing and fires no listener.
                                    cb_ads.setChecked(true);
                                }
                            }).show();
                } else {
                    // Turning ads back on only removes the key, because get returning null is what
                    // counts as ads shown.
                    settings.remove(Settings.no_ads);
                    cb_ads.setChecked(false);
                }
            }
        });


        cb_map = (AppCompatCheckBox) view.findViewById(R.id.cb_sm);
        if (settings.get(Settings.map_mode) != null) {
            cb_map.setChecked(true);
        } else {
            cb_map.setChecked(false);
        }
        cb_map.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settings.set(Settings.map_mode, "true");
                    // Changes the live map's type right away, besides saving the choice.
                    MainActivity.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                } else {
                    settings.remove(Settings.map_mode);
                    MainActivity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }

                // isChecked already matches the box, so this sets no new state and does not fire
                // the listener again.
                buttonView.setChecked(isChecked);
            }
        });

        cb_location = (AppCompatCheckBox) view.findViewById(R.id.cb_sl);
        // Inverted flag: a stored key means the location dialog is off, so the box is checked only
        // when the key is absent.
        if (settings.get(Settings.location_dialog) != null) {
            cb_location.setChecked(false);
        } else {
            cb_location.setChecked(true);
        }
        cb_location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    settings.remove(Settings.location_dialog);
                } else {
                    // Any non-null value works, since only the key's presence is checked.
                    settings.set(Settings.location_dialog, "off");
                }

                buttonView.setChecked(isChecked);
            }
        });
    }
}
