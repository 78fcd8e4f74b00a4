// Stand-in for the AMap search SDK (com.amap.api.services.core): one point of interest. The app only names
// the type (in an empty OnPoiSearchListener method) and never searches for POIs.
package com.amap.api.services.core;

public class PoiItem {
}
