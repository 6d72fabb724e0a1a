/*
 * Converts latitude/longitude pairs between WGS-84, GCJ-02 and BD09 and measures distance on a
 * sphere. WGS-84 to GCJ-02 adds an offset from calculateDelta, which scales the
 * polynomial-plus-sine series of transformLat and transformLng into degrees. GCJ-02 to WGS-84
 * subtracts that offset, either once or by bisection in the exact variant. BD09 conversions go
 * through GCJ-02 using a small rotation and shift. Every returned array holds latitude at index 0
 * and longitude at index 1, and the WGS-84/GCJ-02 conversions return points outside a fixed
 * bounding box unchanged.
 */
package com.valtaria.ihome.util;

public class CoordTransform {
    private static double PI = 3.14159265358979324;
    private static double SEMI_MAJOR_AXIS = 6378245.0;
    private static double ECCENTRICITY_SQ = 0.00669342162296594323;
    /**
     * Static fields initialize in textual order, so PI must stay above this line; X_PI is PI
     * scaled by 3000/180 and is used inside the BD09 sine and cosine terms.
     */
    private static double X_PI = PI * 3000.0 / 180.0;

    /**
     * GCJ-02 to BD09
     * @param gj_lat 纬度
     * @param gj_lon 经度
     */
    public static double[] bd09Encrypt(double gj_lat, double gj_lon){
        // Treats the GCJ-02 point as a vector with x as longitude and y as latitude. It stretches
        // the length by a tiny sine of the latitude and turns the angle by a tiny cosine of the
        // longitude, then adds 0.006 to latitude and 0.0065 to longitude.
        double[] bd09 = new double[2];
        double x = gj_lon, y = gj_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        bd09[0] = z * Math.sin(theta) + 0.006;
        bd09[1] = z * Math.cos(theta) + 0.0065;
        return bd09;
    }

    /**
     * BD09 to GCJ-02
     */
    public static double[] bd09Decrypt(double bd_lat, double bd_lon){
        // Despite the local names, gj_lat holds the BD09 longitude minus 0.0065 and gj_lon the
        // BD09 latitude minus 0.006. The steps below reverse bd09Encrypt by subtracting the same
        // kinds of perturbation, computed from the shifted BD09 values.
        double gj_lat = bd_lon - 0.0065;
        double gj_lon = bd_lat - 0.006;
        double[] gps = new double[2];
        double x = gj_lat, y = gj_lon;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // sin(theta) carries the latitude component, so index 0 is latitude, as in bd09Encrypt.
        gps[0] = z * Math.sin(theta);
        gps[1] = z * Math.cos(theta);
        return gps;
    }

    /**
     * BD09 to WGS-84
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] bd09ToWgs84(double lat, double lon){
        // Strips the BD09 shift first, then removes the GCJ-02 offset with the single-step
        // approximation rather than the bisection one.
        double[] gcj02 = bd09Decrypt(lat, lon);
        return gcj02ToWgs84(gcj02[0], gcj02[1]);
    }

    /**
     * WGS-84 TO BD09
     */
    public static double[] wgs84ToBd09(double lat, double lon){
        // Applies the GCJ-02 offset before the BD09 shift, the reverse order of bd09ToWgs84.
        double[] gcj02 = wgs84ToGcj02(lat, lon);
        return bd09Encrypt(gcj02[0], gcj02[1]);
    }

    /**
     * WGS84 to GCJ-02
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {
        double mgLat, mgLon;
        double[] res = new double[2];
        if (isOutOfChina(lat, lon)) {
            res[0] = lat;
            res[1] = lon;
            return res;
        }
        // Worked example: at latitude 35, longitude 105 the series give raw values -100 and 300,
        // which calculateDelta scales to about -0.0009 degrees of latitude and +0.0033 degrees of
        // longitude.
        double[] delta = calculateDelta(lat, lon);
        mgLat = lat + delta[0];
        mgLon = lon + delta[1];
        res[0] = mgLat;
        res[1] = mgLon;
        return res;
    }


    /**
     * GCJ-02 to WGS-84
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] gcj02ToWgs84(double lat, double lon) {
        double gps[] = new double[2];
        if (isOutOfChina(lat, lon)) {
            gps[0] = lat;
            gps[1] = lon;
            return gps;
        }
        // The offset is evaluated at the GCJ-02 point rather than at the unknown WGS-84 one, so
        // the result is approximate; gcj02ToWgs84Exact refines it.
        double[] delta = calculateDelta(lat, lon);
        gps[0] = lat - delta[0];
        gps[1] = lon - delta[1];
        return gps;
    }

    /**
     * GCJ-02 to WGS-84  精确（二分极值法）
     *
     * @param gcjLat 纬度
     * @param gcjLon 经度
     */
    public static double[] gcj02ToWgs84Exact(double gcjLat, double gcjLon) {
        // Bisects each axis separately. The bracket starts 0.01 degrees either side of the input,
        // each midpoint is pushed forward through wgs84ToGcj02, and the half that overshoots is
        // dropped.
        double initDelta = 0.01;
        double threshold = 0.000000001;
        double dLat = initDelta, dLon = initDelta;
        double mLat = gcjLat - dLat, mLon = gcjLon - dLon;
        double pLat = gcjLat + dLat, pLon = gcjLon + dLon;
        double wgsLat = 0, wgsLon = 0, i = 0;
        // Stops when both forward errors are under 1e-9 degrees, or after 10001 passes through the
        // counter below; the last midpoint is returned in either case.
        while (true) {
            wgsLat = (mLat + pLat) / 2;
            wgsLon = (mLon + pLon) / 2;
            // Outside the bounding box wgs84ToGcj02 returns its input, so the search converges on
            // the input itself.
            double[] tmp = wgs84ToGcj02(wgsLat, wgsLon);
            dLat = tmp[0] - gcjLat;
            dLon = tmp[1] - gcjLon;
            if (Math.abs(dLat) < threshold && Math.abs(dLon) < threshold)
                break;

            // A positive error means the forward image lies past the target, so the midpoint
            // becomes the upper bound; otherwise it becomes the lower bound.
            if (dLat > 0) pLat = wgsLat; else mLat = wgsLat;
            if (dLon > 0) pLon = wgsLon; else mLon = wgsLon;

            if (++i > 10000) break;
        }
        return new double[]{wgsLat, wgsLon};
    }

    /**
     * 根据经纬度，计算距离，单位米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Applies the spherical law of cosines with a radius of 6371000 m. Example: (0, 0) to (1,
        // 0) gives cos(1°), an angle of about 0.017453 rad, which is about 111195 m.
        double radLat1 = lat1 * PI / 180.0;
        double radLat2 = lat2 * PI / 180.0;
        double cosAngle = Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((lng1 - lng2) * PI / 180.0) + Math.sin(radLat1) * Math.sin(radLat2);
        // acos 的参数限制在 [-1, 1] 内
        double clamped = cosAngle > 1.0 ? 1.0 : cosAngle;
        // Rounding can push cosAngle slightly past 1 for identical or very close points, and acos
        // would then return NaN; clamping yields 0 m instead.
        double s_cos = Math.acos(clamped < -1.0 ? -1.0 : clamped);
        s_cos = s_cos * 6371000;
        return s_cos;
    }

    public static double[] calculateDelta(double lat, double lon) {
        double dLat = 0, dLon = 0;
        // The series take offsets from longitude 105 and latitude 35 as input.
        double y = lat - 35., x = lon - 105.;
        dLat = transformLat(x, y);
        dLon = transformLng(x, y);
        // magic is 1 - e²·sin²(lat). The latitude offset is divided by the meridian radius of
        // curvature a(1-e²)/magic^1.5, and the longitude offset by the prime-vertical radius
        // a/√magic times cos(lat); both are turned into degrees through 180/PI.
        double radLat = lat / 180. * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    public static double transformLat(double x, double y) {
        // At x = 0, y = 0 every sine and the square root vanish, leaving -100; transformLng gives
        // 300 at the same point.
        double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        lat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        lat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return lat;
    }

    public static double transformLng(double x, double y) {
        double lng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        lng += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lng += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lng += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0
                * PI)) * 2.0 / 3.0;
        return lng;
    }

    public static boolean isOutOfChina(double lat, double lon) {
        // This is a plain rectangle test, and a point exactly on an edge counts as inside.
        // Example: longitude 140 is out, so the conversions leave it as is.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
