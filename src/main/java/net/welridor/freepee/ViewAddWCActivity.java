/*
 * Shows one toilet pin on a map, either to place a new one or to view an existing one, and chooses
 * the mode in onCreate from the launching intent. Add mode takes coordinates from an extra. View
 * mode takes a marker from MainActivity.markers or, for an http link, asks the server for the pin
 * by id. addMarkerToMap sets up the map once. Rating, reporting, deleting, sharing and description
 * edits run through the options menu, dialogs and listener classes that get this activity. The
 * fields params, twcid, privaterating and privatereason are filled before rate() or getMyRating()
 * builds a request.
 */
package net.welridor.freepee;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d;
import com.google.android.gms.ads.e;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.a_2;
import com.google.android.gms.maps.model.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewAddWCActivity extends AppCompatActivity {
    Markers marker;
    GoogleMapOptions mapOptions;
    GoogleMap map;
    Button add_wc;
    TextView tv_location, tv_rating_up, tv_rating_down, tv_report_wc;
    ProgressBar pb;
    EditText et_description;
    TextView tv_description_view;
    ImageView iv_edit_description;
    Settings settings;
    Map<String, String> params;
    double latitude, longitude;
    /**
     * twcid is the pin id sent by rate() and put in the share link; setWcView fills it from the
     * marker.
     */
    int myrating, twcid;
    private String type;
    /**
     * Set in setWcView when the pin's creator id differs from the logged-in user's id; it hides
     * the delete menu item and blocks the delete action.
     */
    private boolean user_not_create = false;
    /**
     * True from editDescription until cancelEditDescription, so the back key can leave edit mode
     * instead of closing the screen.
     */
    private boolean clickedEditDescription = false;
    private ImageView touch_hack;
    ScrollView sv;
    /**
     * Shares of the downvotes that gave each reason, computed in setWcView and passed to
     * Util.wcHasProblems.
     */
    double not_free_ratio, not_exist_ratio;
    Menu menu;
    /**
     * privaterating is 1 for a rating, -1 for a report and 0 otherwise; rate() sends it and
     * privatereason.
     */
    int privaterating, privatereason;
    private AdView adview;

    @Override
    public void onBackPressed() {
        // Only in view mode with the editor open does back undo the edit; in any other case the
        // activity closes as usual.
        if (type == "view" && clickedEditDescription) {
            cancelEditDescription();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_add_wc);
        overridePendingTransition(R.anim.activity_open_translate, 0);
        mapOptions = new GoogleMapOptions();
        myrating = -2;
        adview = (AdView) findViewById(R.id.adview);
        settings = new Settings(getBaseContext());
        sv = (ScrollView) findViewById(R.id.sv);
        touch_hack = (ImageView) findViewById(R.id.touch_hack);
        touch_hack.setOnTouchListener(new MapTouchListener(this));
        tv_report_wc = (TextView) findViewById(R.id.tv_report_wc);
        tv_report_wc.setVisibility(View.GONE);
        add_wc = (Button) findViewById(R.id.btn_add_wc);
        tv_location = (TextView) findViewById(R.id.mapaddress_text);
        CardView mapaddress = (CardView) findViewById(R.id.mapaddress);
        tv_rating_up = (TextView) findViewById(R.id.tv_rating_up);
        tv_rating_down = (TextView) findViewById(R.id.tv_rating_down);
        et_description = (EditText) findViewById(R.id.et_description);
        tv_description_view = (TextView) findViewById(R.id.tv_description_view);
        iv_edit_description = (ImageView) findViewById(R.id.iv_edit_description);
        ImageView btn_like = (ImageView) findViewById(R.id.btn_like);
        ImageView btn_dislike = (ImageView) findViewById(R.id.btn_dislike);
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Uri data = intent.getData();
        // Add mode is chosen only when there is no marker index (no extras, or the index is -1)
        // and no data URI. An opened link carries a data URI and so always goes to view mode.
        if ((extras == null || extras.getInt("net.welridor.freepee.markerIndex", -1) == -1) && data == null) {
            // Add a new wc pin
            type = "add";
            setTitle(R.string.action_add_wc);
            // The location extra holds latitude at index 0 and longitude at index 1.
            latitude = extras.getDoubleArray("net.welridor.freepee.location")[0];
            longitude = extras.getDoubleArray("net.welridor.freepee.location")[1];
            // Coordinates rounded to four decimals show at once, before the address lookup started
            // by getCoordAddress finishes.
            tv_location.setText(Markers.round(latitude, 4) + ", " + Markers.round(longitude, 4));
            getCoordAddress(latitude, longitude);
            mapaddress.setVisibility(View.GONE);
            iv_edit_description.setVisibility(View.GONE);
            tv_description_view.setVisibility(View.GONE);
            // A null marker is allowed here because addMarkerToMap checks the add mode before it
            // reads marker.icon.
            addMarkerToMap(null);
        } else {
            type = "view";
            setTitle(R.string.action_view_wc);
            // contains("http") also accepts the https scheme.
            if (data != null && data.getScheme().contains("http")) {
                // Url recieved
                List<String> params = data.getPathSegments();
                // For a path like /freepee/m/wc/123 the segments are freepee, m, wc, 123, so index
                // 3 is the id. The limit of one to nine digits keeps Integer.parseInt within int
                // range, since 999999999 is less than 2147483647.
                if (params.size() < 4 || !params.get(3).matches("\\d{1,9}")) {
                    // a wc link has four path segments, the last one being the wc id (a number),
                    // so exit activity
                    finish();
                    return;
                }
                MyLog.v("Message", "URL params: " + params.get(3));
                // In this path marker stays null here, so the description editor is hidden until
                // the server reply comes back.
                et_description.setVisibility(View.GONE);
                getWcInfo(Integer.parseInt(params.get(3)));
            } else {
                int markerIndex = extras.getInt("net.welridor.freepee.markerIndex");
                // An empty or absent shared list leaves no marker to show, so the screen closes.
                if (MainActivity.markers == null || MainActivity.markers.size() <= 0) {
                    finish();
                    return;
                }
                marker = MainActivity.markers.get(markerIndex);
                setWcView(marker);
            }
            d adRequest = new e().b(d.a).a();
            adview.a(adRequest);
        }
        if (settings.exists("noads") || type.equals("add")) {
            adview.setVisibility(View.GONE);
        }
        btn_like.setOnLongClickListener(new LikeHintListener(this));
        btn_like.setOnClickListener(new LikeClickListener(this));
        btn_dislike.setOnLongClickListener(new DislikeHintListener(this));
        btn_dislike.setOnClickListener(new DislikeClickListener(this));
    }

    @Override
    public void onPause() {
        if (adview != null) {
            adview.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adview != null) {
            adview.a();
        }
    }

    @Override
    public void onDestroy() {
        if (adview != null) {
            adview.c();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only in view mode. Returning false shows no menu when the shared marker
        // list is empty, as can happen when the screen is opened from a link.
        if (type.equals("view")) {
            if (MainActivity.markers == null || MainActivity.markers.size() == 0) {
                return false;
            }
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_view_wc, menu);
            this.menu = menu;
            // invalidateOptionsMenu in setWcView rebuilds the menu, so the delete item is hidden
            // once user_not_create is known.
            getMyRating();
            if (user_not_create) {
                menu.findItem(R.id.menu_delete).setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset on every item so a stale value from an earlier action is not sent.
        privaterating = 0;
        // Reporting and rating need a logged-in user; otherwise the login screen opens and nothing
        // else happens for this tap.
        if (item.getItemId() == R.id.menu_report_wc || item.getItemId() == R.id.menu_rate) {
            if (!User.isLoggedIn()) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                return super.onOptionsItemSelected(item);
            }
        }
        if (item.getItemId() == R.id.menu_report_wc) {
            privaterating = -1;
            // The dialog listener gets the chosen index: 0 for does not exist, 1 for paid, 2 for
            // other.
            CharSequence[] dislikeReasonOptions = {
                    getResources().getString(R.string.dislike_option_wc_doesnt_exist),
                    getResources().getString(R.string.dislike_option_its_a_paid_wc),
                    getResources().getString(R.string.dislike_option_other)};
            AlertDialog.Builder dislikeReasonDlg = new AlertDialog.Builder(this)
                    .setSingleChoiceItems(dislikeReasonOptions, -1, new DislikeReasonListener(this))
                    .setCancelable(true);
            dislikeReasonDlg.show();
        } else if (item.getItemId() == R.id.menu_rate) {
            privaterating = 1;
            privatereason = -1;
            rate();
        } else if (item.getItemId() == R.id.menu_delete && !user_not_create) {
            AlertDialog.Builder delete_dlg = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.confirm))
                    .setMessage(getResources().getString(R.string.confirm_delete_wc))
                    .setNegativeButton(getResources().getString(R.string.no), new DeleteCancelListener(this))
                    .setPositiveButton(getResources().getString(R.string.yes), new DeleteConfirmListener(this))
                    .setCancelable(true);
            delete_dlg.show();
        } else if (item.getItemId() == R.id.menu_share_wc) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The link has the same four-segment shape that onCreate accepts, with twcid as the
            // fourth segment.
            String shareBody = "http://www.wcfinder.example/freepee/m/wc/" + twcid;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
        }
        return super.onOptionsItemSelected(item);
    }

    private void getMyRating() {
        // Does nothing when the user is not logged in or no marker was loaded. The request carries
        // the login key and the marker id.
        if (User.isLoggedIn() && marker != null) {
            params = new HashMap<String, String>();
            params.put("myrating", "true");
            params.put("userid", User.gid);
            params.put("key", settings.get("loginkey"));
            params.put("wc_id", Integer.toString(marker.id));
            // params is held in a field rather than passed to the constructor, so it is rebuilt
            // before each request is made.
            MyRatingRequest myrateReq = new MyRatingRequest(this, Request.Method.POST, "https://www.wcfinder.example/freepee/appr/handler.php",
                    new MyRatingResponseListener(this), new MyRatingErrorListener(this));
            ApplicationController.getInstance().addToRequestQueue(myrateReq, "myrating");
        }
    }

    /**
     * The caller sets privaterating and privatereason first. For example, the rate menu item sends
     * rating "1" and reason "-1". twcid must already hold the pin id from setWcView.
     */
    public void rate() {
        params = new HashMap<String, String>();
        params.put("rate", "true");
        params.put("userid", User.gid);
        params.put("key", settings.get("loginkey"));
        params.put("wc_id", Integer.toString(twcid));
        params.put("rating", Integer.toString(privaterating));
        params.put("reason", Integer.toString(privatereason));
        RateRequest rateReq = new RateRequest(this, Request.Method.POST, "https://www.wcfinder.example/freepee/appr/handler.php",
                new RateResponseListener(this), new RateErrorListener(this));
        ApplicationController.getInstance().addToRequestQueue(rateReq, "rate");
    }

    /**
     * Fills every view-mode widget from one marker, then places the map marker.
     */
    final void setWcView(final Markers marker) {
        TextView tv_label_rating_up = (TextView) findViewById(R.id.tv_label_rating_up);
        TextView tv_label_rating_down = (TextView) findViewById(R.id.tv_label_rating_down);
        if (!marker.userid.equals(User.gid)) {
            user_not_create = true;
            invalidateOptionsMenu();
        }
        twcid = marker.id;
        // With zero downvotes both ratios are 0, so there is no division by zero. For example, 10
        // downvotes with 3 not_free gives a not_free_ratio of 0.3.
        if (marker.downvotes != 0) {
            not_free_ratio = (double) marker.not_free / (double) marker.downvotes;
            not_exist_ratio = (double) marker.not_exist / (double) marker.downvotes;
        } else {
            not_free_ratio = not_exist_ratio = 0;
        }
        if (Util.wcHasProblems(marker.downvotes, not_free_ratio, not_exist_ratio)) {
            tv_report_wc.setVisibility(View.VISIBLE);
            tv_report_wc.setOnClickListener(new ProblemsClickListener(this));
        }
        tv_rating_up.setText(Integer.toString(marker.upvotes));
        // Downvotes are shown as a negative number, so 5 downvotes shows as "-5".
        tv_rating_down.setText(Integer.toString(marker.downvotes * (-1)));

        latitude = marker.lat;
        longitude = marker.lng;
        // Rounded coordinates are used when the marker has no approximate address.
        String has_wc = marker.approx_address == null ? Markers.round(latitude, 4) + ", " + Markers.round(longitude, 4) : marker.approx_address;
        has_wc += "\n\n";
        // At 1000 or more the distance is divided by 1000 and given in km; below that it is given
        // in meters, so 850 shows as "850 meters away".
        if (marker.distance >= 1000) {
            has_wc += marker.distance / 1000 + "km";
        } else {
            has_wc += marker.distance + " " + "meters";
        }
        has_wc += " away";
        Spannable wordtoSpan = new SpannableString(has_wc);
        // The span runs from the first blank line to the end, so the distance line is drawn at 88%
        // of the address size.
        wordtoSpan.setSpan(new RelativeSizeSpan(0.88f), has_wc.indexOf("\n\n"), has_wc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_location.setText(wordtoSpan);
        tv_label_rating_up.setText(R.string.rating_up);
        tv_label_rating_down.setText(R.string.rating_down);
        tv_description_view.setText(marker.description);
        et_description.setVisibility(View.GONE);
        add_wc.setVisibility(View.GONE);
        // Sponsored pins keep their description locked by hiding the edit icon; its listeners are
        // still attached below but cannot be reached.
        if (!marker.sponsored.equals("")) {
            iv_edit_description.setVisibility(View.GONE);
        }

        iv_edit_description.setOnLongClickListener(new EditDescriptionHintListener(this));
        iv_edit_description.setOnClickListener(new EditDescriptionClickListener(this));
        addMarkerToMap(marker);
    }

    private void addMarkerToMap(Markers marker) {
        // The map is looked up only on the first call. Later calls return here, so the map setup
        // and the add-button listener happen only once.
        if (map == null) {
            map = ((MapFragment) getFragmentManager().findFragmentById(R.id.my_map)).b();
        } else {
            return;
        }
        setupAddButton();
        // The default drawable is used in add mode or when the marker has no icon. The
        // short-circuit means marker is never read in add mode, where it is null.
        a_2 iconUsed = type.equals("add") || marker.icon == null ? b.a(R.drawable.nearbywc) : b.a(marker.icon);
        map.a(com.google.android.gms.maps.b.a(new LatLng(latitude, longitude), 17.0f));
        map.e().d(false);
        // In add mode a camera change listener gets this activity. In view mode the fixed centre
        // marker view is hidden and a MarkerOptions built from the stored position and iconUsed is
        // added instead.
        if (type.equals("add")) {
            map.e().c(true);
            map.a(new AddWcCameraChangeListener(this));
        } else {
            findViewById(R.id.marker).setVisibility(View.GONE);
            map.a(new MarkerOptions()
                            .a(new LatLng(latitude, longitude))
                            .a(iconUsed)
                            .a(0.5f, 0.5f)
            );
        }
        map.e().a(true);
        map.e().b(false);
        map.e().e(false);
        map.b(true);
        // The mapmode setting only needs to exist to choose the hybrid map; otherwise the normal
        // map is used.
        if (settings.exists("mapmode")) {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        }  else {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public void getCoordAddress(double lat, double lng) {
        // The lookup runs as an async task with latitude first, then longitude.
        new GetAddress(this, this).execute(lat, lng);
    }

    private void setupAddButton() {
        add_wc.setOnClickListener(new AddWcClickListener(this));
    }

    private void getWcInfo(int wcid) {
        // The id goes in the query string of a GET request, unlike the POST bodies used for
        // rating.
        String URL = "?get_wc=true&wc_id=" + wcid;
        StringRequest wcInfoReq = new StringRequest(Request.Method.GET, "http://www.wcfinder.example/freepee/appr/handler.php" + URL,
                new WcInfoResponseListener(this), new WcInfoErrorListener(this));
        ApplicationController.getInstance().addToRequestQueue(wcInfoReq, "get_wc_info");
    }

    /**
     * Clears the shared marker list and sets MainActivity.refresh before closing this screen.
     */
    final void removedMarker() {
        if (MainActivity.markers != null)    MainActivity.markers.clear();
        if (MainActivity.map != null)    MainActivity.map.d();
        MainActivity.refresh = true;
        finish();
    }

    /**
     * Needs a non-null marker, since it copies marker.description into the editor. The hidden add
     * button is reused as a save button by swapping its text and click listener.
     */
    final void editDescription() {
        clickedEditDescription = true;
        iv_edit_description.setVisibility(View.GONE);
        tv_description_view.setVisibility(View.GONE);
        et_description.setVisibility(View.VISIBLE);
        et_description.setText(marker.description);
        et_description.requestFocus();
        add_wc.setVisibility(View.VISIBLE);
        add_wc.setText(R.string.btn_save);
        add_wc.setOnClickListener(new SaveDescriptionClickListener(this));
    }

    /**
     * Restores the read-only view. The add button is only hidden, and its save listener stays
     * attached until editDescription sets it again.
     */
    public void cancelEditDescription() {
        clickedEditDescription = false;
        iv_edit_description.setVisibility(View.VISIBLE);
        tv_description_view.setVisibility(View.VISIBLE);
        et_description.setVisibility(View.GONE);
        add_wc.setVisibility(View.GONE);
    }

}
