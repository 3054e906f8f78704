// Stand-in for the Baidu geocoder's GeoCodeResult: the answer to an address search (never asked here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
