// Stand-in for the Baidu map SDK's DrivingRouteResult: a driving route answer (never asked for here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
