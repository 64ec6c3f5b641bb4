package net.welridor.freepee;

public class Markers {
    public int id;
    public double lat, lng;
    public String approx_address, description, sponsored, userid;
    public int date, upvotes, downvotes, total_votes, not_free, not_exist, other_error;
    // Distance from the user in meters
    public int distance;
    // Drawable resource of a marker with its own icon; null uses the default WC icon
    public Integer icon;

    /**
     * Rounds half up to the given decimal places: round(52.123456, 4) is 52.1235.
     */
    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }
}
