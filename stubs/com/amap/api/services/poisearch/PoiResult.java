// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): a page of POI search results. The app
// only names the type (in an empty OnPoiSearchListener method) and never searches for POIs.
package com.amap.api.services.poisearch;

public class PoiResult {
}
